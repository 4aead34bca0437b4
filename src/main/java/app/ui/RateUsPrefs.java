/*
 * Static helpers for the rate-us prompt. One sends a "rate_us" analytics event carrying a content
 * string. The others write the do-not-show flag, or the current time in epoch milliseconds,
 * through the caller's editor.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import analytics.Analytics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RateUsPrefs {
    public static final Logger LOG = LoggerFactory.getLogger(RateUsPrefs.class);

    public static void logRateUsEvent(String str) {
        Analytics analytics = Analytics.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("content", str);
        analytics.logEvent(bundle, "rate_us");
    }

    public static void setDontShowAgain(SharedPreferences.Editor editor) {
        LOG.info("setting do not show again to true");
        // apply() writes asynchronously, so callers need not apply the editor themselves.
        editor.putBoolean("PREF_RATE_US_DONT_SHOW_AGAIN", true).apply();
    }

    public static void setLastPromptDate(SharedPreferences.Editor editor) {
        LOG.info("setting last prompt date to now");
        editor.putLong("PREF_RATE_US_LAST_PROMPT_DATE", System.currentTimeMillis());
        editor.apply();
    }
}
