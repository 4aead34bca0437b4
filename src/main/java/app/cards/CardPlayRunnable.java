/*
 * Plays a card from a hand onto the table's trick in two passes chosen by selector. Selector 0
 * only posts a copy with selector 1 to the main looper. Any other selector adds move to the trick,
 * redraws the trick views, removes the card at index from the hand layout and then runs callback
 * if one was given.
 */
package app.cards;

import android.os.Handler;
import android.os.Looper;

import app.cards2.Card;
import app.cards2.Trick;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.cards.layout.TrickLayout;

import java.util.ArrayList;
import java.util.List;

public final class CardPlayRunnable implements Runnable {

	public final int selector;
	public final BaseGameTableLayout table;
	public final Card move;
	public final HandLayout layout;
	public final int index;
	public final Runnable callback;

	public CardPlayRunnable(BaseGameTableLayout table, Card move, HandLayout layout, int index, Runnable callback, int selector) {
		this.selector = selector;
		this.table = table;
		this.move = move;
		this.layout = layout;
		this.index = index;
		this.callback = callback;
	}

	@Override
	public final void run() {
		switch(selector) {
			// Reposts itself as selector 1 through a Handler on the main looper, so
			// the play runs in a later message.
			case 0 -> {
				new Handler(Looper.getMainLooper()).post(new CardPlayRunnable(table, move, layout, index, callback, 1));
			}
			default -> {
				TrickLayout trickLayout = table.trickLayout;
				Trick trickState = (Trick)trickLayout.trickState;
				trickState.addCard(move);
				trickLayout.updateCardViews(true);
				HandLayout arrangement = layout;
				List<Card> cards = arrangement.getCards();
				// The hand is rebuilt from a copy and set back rather than changed in place.
				List<Card> removeState = new ArrayList<Card>(cards);
				// remove(int) drops by position, not by value, so index must still point at move
				// in the current hand; e.g. index 2 in a five-card hand leaves four cards.
				removeState.remove(index);
				arrangement.setCards(removeState);
				if (callback != null) {
					callback.run();
				}
			}
		}
	}
}
