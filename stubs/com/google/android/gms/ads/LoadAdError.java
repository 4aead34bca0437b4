package com.google.android.gms.ads;

/** Stand-in for AdMob's LoadAdError, the error of a failed ad load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
