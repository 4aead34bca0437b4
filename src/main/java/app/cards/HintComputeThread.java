package app.cards;

import com.briteren.android.cards.PlayActivity;

import cards.game.state.GameTable;
import cards.game.state.MovePicker;
import calsavo.TaskRunnable;

/**
 * Chooses the hint move off the UI thread, then hands over through runOnUiThread.
 */
public final class HintComputeThread extends Thread {
    public final androidx.emoji2.text.t_2 hintRequester;
    public final long requestTime;
    public final Runnable onComplete;

    public HintComputeThread(androidx.emoji2.text.t_2 hintRequester, long requestTime, TaskRunnable onComplete) {
        this.hintRequester = hintRequester;
        this.requestTime = requestTime;
        this.onComplete = onComplete;
    }

    @Override
	public final void run() {
        androidx.emoji2.text.t_2 hintRequester = this.hintRequester;
        // The chosen move is stored in w before posting, so the UI-thread step can read it.
        hintRequester.w = ((MovePicker)hintRequester.u).chooseFirstMove((GameTable)hintRequester.t);
        // Nothing is posted once the activity is finishing.
        if (((PlayActivity) hintRequester.v).isFinishing()) {
            return;
        }
        ((PlayActivity) hintRequester.v).runOnUiThread(new HintCompletionRunnable(this, requestTime, onComplete));
	}
}
