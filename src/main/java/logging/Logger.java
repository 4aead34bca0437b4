/*
 * Sends breadcrumbs to both the Android log and Crashlytics, and custom keys and non-fatal
 * exceptions to Crashlytics only. Every call goes through the shared FirebaseCrashlytics instance,
 * so nothing needs setting up here first.
 */
package logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The crash-report log: breadcrumbs and custom keys for Crashlytics, breadcrumbs also to the
 * Android log.
 */
public final class Logger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
        FirebaseCrashlytics.getInstance().log(tag + " " + message);
    }

    /**
     * String.valueOf turns a null value into the text "null" rather than failing.
     */
    public static void setValue(Object value, String key) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, String.valueOf(value));
    }

    public static void setFlag(String key, boolean value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void error(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
