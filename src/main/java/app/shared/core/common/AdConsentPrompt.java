package app.shared.core.common;

import android.app.Activity;

import app.ads.ConsentManager;
import callbacks.ConsentCallback;

import com.briteren.android.spades.SpadesApplication;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The ad consent form, opened from settings as the main menu's consent item opens it: shown when
 * one is available, else nothing happens.
 */
public final class AdConsentPrompt {
    public final Activity activity;

    public AdConsentPrompt(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        ConsentManager manager = SpadesApplication.instance.cacheManager;
        // The start-up consent check sets the state; settings may open before it has run.
        if (manager.state == null) {
            manager.state = UserMessagingPlatform.getConsentInformation(activity);
        }
        manager.showConsentForm(activity, new ConsentCallback(1));
    }
}
