package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the UMP consent SDK's entry point (not served by any registry): no consent form can
 * be loaded, unless a test set ConsentInformation.formAvailable.
 */
public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener, OnConsentFormLoadFailureListener failureListener) {
        if (ConsentInformation.formAvailable) {
            // The form a test asked for: shown, it closes at once with the status the test set.
            successListener.onConsentFormLoadSuccess((activity, listener) -> listener.onConsentFormDismissed(null));
            return;
        }
        // Fails at once with this fixed error, where UMP would fetch a form.
        failureListener.onConsentFormLoadFailure(new FormError(1, "No consent form available."));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
