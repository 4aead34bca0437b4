/*
 * Forwards a chosen hand to next. When checkPolicy is set, nothing is pending and play hints are
 * WHEN_DIFFERENT, it hands a DeleteDialog to game.defer instead, and that runnable later forwards
 * the hand.
 */
package app.cards;

import app.cards2.Hand;
import app.ui.ShowPolicy;

public final class DeferredCallback implements ResultCallback {
	public final CardGameFragment game;
	public final ResultCallback next;
	public boolean pending;

	/**
	 * Used for when the step is to show pass dialog.
	 * @param game table.
	 */
	public DeferredCallback(CardGameFragment game, MoveCallback next, boolean check) {
		this.game = game;
		this.next = next;
		checkPolicy = check;
		pending = false;
	}

	public final boolean checkPolicy;

	final class DeleteDialog implements Runnable {

		private final Hand data;

		DeleteDialog(Hand data) {
			this.data = data;
		}

		@Override
		public final void run() {
			pending = false;
			next.onResult(data);
			// Cleared only after next has run, on both paths.
			game.passDialog = null;
		}
	}

	@Override
	public final void onResult(Hand data) {
		if (!pending && checkPolicy && game.getPreferences().getPlayHints().equals(ShowPolicy.WHEN_DIFFERENT)) {
			game.defer(new DeleteDialog(data));
		} else {
			next.onResult(data);
			game.passDialog = null;
		}
	}
}
