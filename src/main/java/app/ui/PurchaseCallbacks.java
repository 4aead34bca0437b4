package app.ui;

import app.ads.ConsentManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Holds a holder and a Runnable; RemoveAdsCheck builds two with identical contents per request,
 * one as the success and one as the failure listener of the consent information update. Success
 * saves the consent type first; both then run the Runnable.
 */
public final class PurchaseCallbacks implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager callback;
    public final Runnable onFailure;

    public PurchaseCallbacks(ConsentManager callback, Runnable onFailure) {
        this.callback = callback;
        this.onFailure = onFailure;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        callback.saveConsentType();
        onFailure.run();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        onFailure.run();
    }
}
