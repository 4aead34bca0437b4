/*
 * Turns the chosen hand into a move for the active player and sends it through host: selector 1
 * always sends a PassCardsMove, any other selector sends a PassCardsMove during
 * bidBidExchangeCards and a KittyMove otherwise.
 */
package app.cards;

import app.cards2.Hand;
import cards.game.state.DetailedState;
import com.briteren.cards.game.move.KittyMove;
import com.briteren.cards.game.move.PassCardsMove;

public final class MoveCallback implements ResultCallback {

    public final int selector;
	public final CardGameFragment host;

	public MoveCallback(CardGameFragment host, int selector) {
		this.selector = selector;
		this.host = host;
	}

	@Override
	public final void onResult(Hand data) {
		switch(selector) {
			case 1 -> {
				host.sendMove(new PassCardsMove(host.getActivePlayer(), host.table.state, data));
			}
			default -> {
				host.sendMove(host.table.state == DetailedState.bidBidExchangeCards?
					new PassCardsMove(host.getActivePlayer(), host.table.state, data)
					: new KittyMove(host.getActivePlayer(), host.table.state, data));
			}
		}
	}

}
