package app.cards;

import app.cards2.Hand;
import com.briteren.cards.game.move.MoveType;
import com.briteren.cards.game.move.PassCardsMove;
import com.briteren.cards.game.move.PlayerMove;

/**
 * Handles the cards chosen by the player, checking them against the hint when one was shown.
 *
 */
public final class SelectionCallback implements ResultCallback {

	public final CardGameFragment game;

	public final boolean hintShown;

	public final int playerIndex;

	public SelectionCallback(CardGameFragment table, boolean hint, int player) {
		game = table;
		hintShown = hint;
		playerIndex = player;
	}

	@Override
	public final void onResult(Hand data) {
		if (hintShown) {
			int playerIndex1 = game.getActivePlayer();
			CardGameFragment.LOG.debug("player cards {}, hint {}, whenDifferentHintShown {}",
					data, game.getPendingMove(), game.whenDifferentHintShown);
			// Only claims, card plays and passes are checked against the hint
			boolean validated = (game.getPendingMove() instanceof PlayerMove
					&& ((PlayerMove) game.getPendingMove()).type == MoveType.claim
					|| game.getPendingMove().isPlayCard() || game.getPendingMove() instanceof PassCardsMove)
					&& game.isValidSelection(game.getPendingMove().playerIndex, data,
					new Hand(game.getLegalCards(game.getPendingMove())));
			// A selection that misses the hint, when no when-different hint was shown, applies the
			// hint move instead.
			if (validated || game.whenDifferentHintShown) {
				// Uses the round's current player index, not the constructor's, and sends only the
				// first chosen card.
				PlayerMove pm = new PlayerMove(playerIndex1, game.table.state, data.firstCard());
				game.sendMove(pm);
			} else {
				// The held-back card is unselected, so that a tap selects it again.
				game.getCardTableLayout().getHandLayout(playerIndex).setSelectedCards(java.util.Collections.emptyList());
				game.applyMove(game.getPendingMove());
				game.setPending(false);
			}
		} else {
			PlayerMove pm = new PlayerMove(playerIndex, game.table.state, data.firstCard());

			game.sendMove(pm);
		}
	}

}
