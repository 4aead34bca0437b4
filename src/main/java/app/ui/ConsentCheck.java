/*
 * Decides after a consent-info update whether to show the consent form or go straight to
 * play-services setup.
 */
package app.ui;

import app.ads.ConsentManager;
import com.briteren.android.spades.SpadesApplication;

/**
 * Runs after the consent information update.
 */
public final class ConsentCheck implements Runnable {
    public final Object target;
    public final Object argument;

    /**
     * The fields are typed Object and cast back in run, so they must stay these two types.
     */
    public ConsentCheck(PlayServicesActivity target, ConsentManager argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        PlayServicesActivity playServicesActivity = (PlayServicesActivity) target;
        ConsentManager multiSourceHolder = (ConsentManager) argument;
        // Both values are read from the app component at run time, not when this object is built.
        boolean adsRemoved = SpadesApplication.appComponent.getAdChoice() == AdType.REMOVE_ADS;
        boolean entitlementRequired = SpadesApplication.appComponent.getAdConsent() == EntitlementState.REQUIRED;

        // The consent form is shown only when ads are not removed and an entitlement
        // is required; every other case continues straight to play services setup.
        if (!adsRemoved && entitlementRequired) {
            // After the form, control passes to RemoveAdsCheck kind 1 instead of
            // onPlayServicesReady.
            multiSourceHolder.showConsentForm(playServicesActivity, new RemoveAdsCheck(playServicesActivity, 1));
        } else {
            playServicesActivity.onPlayServicesReady();
        }
    }
}
