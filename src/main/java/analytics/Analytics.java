/*
 * Keeps one lazily created Analytics and forwards each named event to FirebaseAnalytics, with a
 * parameter Bundle that defaults to empty; logMenuEvent sends its name unchanged.
 */
package analytics;

import android.os.Bundle;

import com.briteren.android.spades.SpadesApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's events (menu choices, ads, prompts) to Firebase Analytics.
 */
public final class Analytics {
    public static Analytics instance;

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(String name) {
        logEvent(new Bundle(), name);
    }

    public void logEvent(Bundle params, String name) {
        // The Firebase instance is fetched on every call with the application context, so no
        // screen's context is held.
        FirebaseAnalytics.getInstance(SpadesApplication.getAppContext()).logEvent(name, params);
    }

    public void logMenuEvent(String name) {
        logEvent(name);
    }
}
