package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for UMP's ConsentInformation: the update succeeds at once, consent is not required and
 * no form is available. Only a test may set status or formAvailable to another answer.
 */
public final class ConsentInformation {
    /**
     * Static, so every instance answers alike.
     */
    public static int status = ConsentStatus.NOT_REQUIRED;
    public static boolean formAvailable = false;

    /**
     * Succeeds at once without a request, ignoring params and failureListener; UMP asks its server
     * first.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
