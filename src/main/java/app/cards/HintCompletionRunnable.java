/*
 * Runs on the UI thread after a hint move is chosen. It does nothing if the activity is finishing;
 * otherwise it reports the start time to onHintComputed, logs the cancelled flag and runs
 * onComplete only for a request that was not cancelled.
 */
package app.cards;

import com.briteren.android.cards.PlayActivity;

import logging.Logger;

public final class HintCompletionRunnable implements java.lang.Runnable {
    public final HintComputeThread hintTask;
    public final long startTime;
    public final java.lang.Runnable onComplete;

    public HintCompletionRunnable(HintComputeThread hintTask, long startTime, java.lang.Runnable onComplete) {
        this.hintTask = hintTask;
        this.startTime = startTime;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        HintRequest task = this.hintTask.hintRequester;
        // Checked again here because the activity may start finishing between posting and running.
        if (((PlayActivity) task.activity).isFinishing()) {
            return;
        }
        ((PlayActivity) task.activity).onHintComputed(this.startTime);
        Logger.log("HintManager", "finished hint task cancelled: " + task.cancelled);
        // onHintComputed runs either way, but onComplete runs only when not cancelled.
        if (!task.cancelled) {
            this.onComplete.run();
        }
    }
}
