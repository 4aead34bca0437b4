/*
 * Toggles a tapped card's selection within the hand's allowed count, then reports the current
 * selection.
 */
package app.ui;

import android.view.View;

import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;

/**
 * A tap on a card of a hand: selects it (with one card to choose, the choice moves to it and stays
 * on it) or, with more to choose, unselects it, then hands the selected cards to the hand's
 * activeTouch.
 */
public final class CardTapListener implements View.OnClickListener {
    public final HandLayout hand;

    public CardTapListener(HandLayout hand) {
        this.hand = hand;
    }

    @Override
    public void onClick(View view) {
        CardView cardView = (CardView) view;
        // With a one-card choice, tapping another card first clears the selection. The size check
        // below then sees 0 < 1 and selects the new card.
        if (!cardView.selected && hand.selectedCount == 1) {
            hand.setSelectedCards(java.util.Collections.emptyList());
        }
        // A selected card unselects only when the choice is not one card. An unselected card
        // selects only while below the count. For example, with a count of 3 and 3 chosen, tapping
        // a fourth does nothing.
        if (cardView.selected ? hand.selectedCount != 1 : hand.getSelectedCards().size() < hand.selectedCount) {
            cardView.setCardSelected(!cardView.selected);
            hand.requestLayout();
        }
        if (hand.activeTouch != null) {
            // The result is sent on every tap, even when nothing changed.
            hand.activeTouch.onResult(hand.getSelectedCards());
        }
    }
}
