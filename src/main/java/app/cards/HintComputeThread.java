/*
 * Computes a hint move off the UI thread by asking the request's picker to choose a move for its
 * table. It then posts a HintCompletionRunnable with the same start time and callback, unless the
 * activity is already finishing.
 */
package app.cards;

import com.briteren.android.cards.PlayActivity;

import cards.game.state.GameTable;
import cards.game.state.MovePicker;
import calsavo.TaskRunnable;

public final class HintComputeThread extends Thread {
    public final HintRequest hintRequester;
    public final long requestTime;
    public final Runnable onComplete;

    public HintComputeThread(HintRequest hintRequester, long requestTime, TaskRunnable onComplete) {
        this.hintRequester = hintRequester;
        this.requestTime = requestTime;
        this.onComplete = onComplete;
    }

    @Override
	public final void run() {
        HintRequest hintRequester = this.hintRequester;
        // The chosen move is stored in move before posting, so the UI-thread step can read it.
        hintRequester.move = ((MovePicker)hintRequester.picker).chooseFirstMove((GameTable)hintRequester.table);
        // When the activity is finishing, nothing is posted, although the move has already been
        // stored.
        if (((PlayActivity) hintRequester.activity).isFinishing()) {
            return;
        }
        ((PlayActivity) hintRequester.activity).runOnUiThread(new HintCompletionRunnable(this, requestTime, onComplete));
	}
}
