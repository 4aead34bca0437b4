package app.ui;

import app.ads.MultiSourceHolder;

/**
 * Pairs a holder with a follow-up Runnable; both are fixed at construction.
 */
public final class PendingAction {
    public final MultiSourceHolder callback;
    public final Runnable onDone;

    public PendingAction(MultiSourceHolder callback, Runnable onDone) {
        this.callback = callback;
        this.onDone = onDone;
    }
}
