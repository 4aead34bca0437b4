/*
 * Keeps the UMP consent information in state and uses it for two jobs: showConsentForm loads and
 * shows the consent form, when one is available, before running the caller's action, and
 * saveConsentType records the current consent status in preferences. state is typed Object and
 * cast on every use, so only a ConsentInformation may be stored there. saveConsentType does not
 * fill state itself, so state must be set before it is called.
 */
package app.ads;

import android.app.Activity;

import app.ui.EntitlementState;

import callbacks.ConsentCallback;

import com.briteren.android.spades.SpadesApplication;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The ad-consent manager (SpadesApplication.cacheManager). state is the UMP ConsentInformation
 * once RemoveAdsCheck has set it.
 */
public final class ConsentManager {
    public Object state;

    /**
     * With no form available, runnable runs at once and nothing is shown. Otherwise the form is
     * loaded and shown; a form that fails to load also just runs runnable.
     */
    public void showConsentForm(Activity activity, Runnable runnable) {
        if (this.state == null) {
            // Asked before the start-up consent check (RemoveAdsCheck, 300 ms after onCreate) or
            // with ads removed, where that check never sets it.
            this.state = UserMessagingPlatform.getConsentInformation(activity);
        }
        if (((ConsentInformation)this.state).isConsentFormAvailable()) {
            // This is the form-load listener; the error listener beside it still runs runnable, so
            // a failed load does not stop the caller's flow.
            ConsentCallback callback = new ConsentCallback(this, activity, runnable, 6);
            UserMessagingPlatform.loadConsentForm(activity, callback, formError -> runnable.run());
        } else {
            runnable.run();
        }
    }

    public void saveConsentType() {
        EntitlementState entitlementState = EntitlementState.UNKNOWN;
        // Status 0 or unset stays UNKNOWN. 1 maps to NOT_REQUIRED, 2 to REQUIRED and 3 to
        // OBTAINED; any other value also stays UNKNOWN.
        if (((ConsentInformation)this.state).getConsentStatus() != 0) {
            if (((ConsentInformation)this.state).getConsentStatus() == 2) {
                entitlementState = EntitlementState.REQUIRED;
            } else if (((ConsentInformation)this.state).getConsentStatus() == 1) {
                entitlementState = EntitlementState.NOT_REQUIRED;
            } else if (((ConsentInformation)this.state).getConsentStatus() == 3) {
                entitlementState = EntitlementState.OBTAINED;
            }
        }
        // Stored as the enum name, e.g. "OBTAINED". apply() writes asynchronously.
        SpadesApplication.appComponent.prefs.edit().putString("adConsentType", entitlementState.toString()).apply();
    }
}
