package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for Firebase Analytics (not served by any registry): events go nowhere. */
public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    /**
     * Drops the event; Firebase logs it.
     */
    public void logEvent(String name, Bundle params) {
    }
}
