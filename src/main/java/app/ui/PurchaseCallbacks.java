package app.ui;

import app.ads.MultiSourceHolder;
import calsavo.TaskRunnable;

/**
 * Holds a holder and a Runnable; RemoveAdsCheck builds two with identical contents per request.
 */
public final class PurchaseCallbacks {
    public final MultiSourceHolder callback;
    public final Runnable onFailure;

    public PurchaseCallbacks(MultiSourceHolder callback, TaskRunnable onFailure) {
        this.callback = callback;
        this.onFailure = onFailure;
    }
}
