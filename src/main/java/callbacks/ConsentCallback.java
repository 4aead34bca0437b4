/*
 * One object acts as the form-load listener, the dismiss listener and a plain Runnable. When the
 * form loads, it is shown with this same object as its dismiss listener, so dismissal comes back
 * here. The dismiss handler then saves the consent type through the holder before running the
 * follow-up.
 */
package callbacks;

import android.app.Activity;

import app.ads.ConsentManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Consent form callbacks. Kind 6 (ConsentManager.showConsentForm) shows the loaded form and, once
 * it is dismissed, saves the consent type and runs the follow-up. Kind 1 is the follow-up of the
 * consent menu item, which has nothing left to do.
 */
public final class ConsentCallback implements Runnable, UserMessagingPlatform.OnConsentFormLoadSuccessListener, ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager holder;
    public final Activity activity;
    public final Runnable runnable;
    public final int kind;

    /**
     * The load and dismiss callbacks dereference activity, holder and runnable, so objects built
     * here are only for run().
     */
    public ConsentCallback(int kind) {
        this(null, null, null, kind);
    }

    public ConsentCallback(ConsentManager holder, Activity activity, Runnable runnable, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(activity, this);
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        holder.saveConsentType();
        runnable.run();
    }
}
