/*
 * Selector 0 resets the table's trick layout to an empty no-trump trick with no trick in progress
 * and dealer offset 0, redraws it and runs callback. Any other selector runs callback only if it
 * is still in table.pendingHandSet, then removes it, so a repeat run does nothing unless it is
 * added again.
 */
package app.cards;

import app.cards2.Strain;
import app.cards2.Trick;
import com.briteren.android.cards.layout.TrickLayout;

import java.util.HashSet;

public final class LayoutResetRunnable implements Runnable {

	public final int selector;
	public final BaseGameTableLayout table;
	public final Runnable callback;

	public LayoutResetRunnable(BaseGameTableLayout table, Runnable callback, int selector) {
		this.selector = selector;
		this.table = table;
		this.callback = callback;
	}

	@Override
	public final void run() {
		switch(selector) {
			case 0 -> {
				TrickLayout trickLayout = table.trickLayout;
				Trick trickState = new Trick(0, Strain.NOTRUMP, false);
				trickLayout.trickInProgress = false;
				trickLayout.trickState = trickState;
				trickLayout.dealerOffset = 0;
				trickLayout.updateCardViews(false);
				callback.run();
			}
			default -> {
				HashSet<Runnable> set = table.pendingHandSet;
				if (set.contains(callback)) {
					callback.run();
					set.remove(callback);
				}
			}
		}
	}
}
