/*
 * Runs one step on the host fragment chosen by selector: 1 applies and 2 sends the pending move, 3
 * sets pending, 4 applies the pending move and then clears pending, 11 shows the pass dialog, and
 * every other value advances the step.
 */
package app.cards;

public final class GameStepRunnable implements Runnable {

	public final int selector;
public final CardGameFragment host;

	public GameStepRunnable(CardGameFragment host, int selector) {
		this.selector = selector;
		this.host = host;
	}

	@Override
	public final void run() {
		switch(selector) {
			case 5 -> host.advanceStep();
			case 7 -> host.advanceStep();
			case 10 -> host.advanceStep();
			case 0 -> host.advanceStep();
			case 2 -> host.sendMove(host.getPendingMove());
			case 6 -> host.advanceStep();
			case 1 -> host.applyMove(host.getPendingMove());
			case 4 -> {
				host.applyMove(host.getPendingMove());
				host.setPending(false);
			}
			case 3 -> host.setPending(true);
			case 11 -> host.passDialog.show();
				default -> host.advanceStep();
		}
	}
}
