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

	public final GameTable game;

	public final boolean hintShown;

	public final int playerIndex;

	public SelectionCallback(GameTable table, boolean hint, int player) {
		game = table;
		hintShown = hint;
		playerIndex = player;
	}

	@Override
	public final void onResult(Hand data) {
		if (hintShown) {
			int playerIndex1 = game.roundState.playerIndex;
			GameTable.LOG.log("player cards {}, hint {}, whenDifferentHintShown {}",
					data, game.moveHolder.move, game.whenDifferentHintShown);
			// Only claims, card plays and passes are checked against the hint
			boolean validated = (game.moveHolder.move instanceof PlayerMove
					&& ((PlayerMove) game.moveHolder.move).type == MoveType.claim
					|| game.moveHolder.move.isPlayCard() || game.moveHolder.move instanceof PassCardsMove)
					&& game.validateCards(game.moveHolder.move.playerIndex, data,
					new Hand(game.getCandidateCards(game.moveHolder.move)));
			// A selection that misses the hint, when no when-different hint was shown, applies the
			// hint move instead.
			if (validated || game.whenDifferentHintShown) {
				// Uses the round's current player index, not the constructor's, and sends only the
				// first chosen card.
				PlayerMove pm = new PlayerMove(playerIndex1, game.roundState.state, data.firstCard());
				game.sendMove(pm);
			} else {
				game.applyMove(game.moveHolder.move);
				game.setPending(false);
			}
		} else {
			PlayerMove pm = new PlayerMove(playerIndex, game.roundState.state, data.firstCard());

			game.sendMove(pm);
		}
	}

}
