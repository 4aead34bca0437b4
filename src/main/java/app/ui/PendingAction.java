/*
 * Pairs a ConsentManager with a Runnable in two final fields and has no behavior of its own.
 */
package app.ui;

import app.ads.ConsentManager;

public final class PendingAction {
    public final ConsentManager callback;
    public final Runnable onDone;

    public PendingAction(ConsentManager callback, Runnable onDone) {
        this.callback = callback;
        this.onDone = onDone;
    }
}
