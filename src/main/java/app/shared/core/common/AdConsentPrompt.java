/*
 * Opens the ad-consent form from the settings screen for the activity it holds.
 */
package app.shared.core.common;

import android.app.Activity;

import com.briteren.android.spades.SpadesApplication;

import callbacks.ConsentCallback;

/**
 * The settings screen's ad-consent entry (AdConsentPreference): shows the consent form through
 * the consent manager, as the main menu's consent item does.
 */
public final class AdConsentPrompt {
    public final Activity activity;

    public AdConsentPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Each call shows the form again. Nothing here checks whether consent was already given.
        SpadesApplication.instance.cacheManager.showConsentForm(activity, new ConsentCallback(1));
    }
}
