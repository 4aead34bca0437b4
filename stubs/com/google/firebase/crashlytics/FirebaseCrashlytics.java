/*
 * All calls discard their input, unlike Crashlytics, which records them for crash reports.
 */
package com.google.firebase.crashlytics;

/** Stand-in for Firebase Crashlytics (not served by any registry): breadcrumbs, keys and exceptions go nowhere. */
public final class FirebaseCrashlytics {
    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics();
    }

    public void log(String message) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, boolean value) {
    }

    public void recordException(Throwable throwable) {
    }
}
