package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for AdMob's MobileAds (not served by any registry): the ads SDK is absent, so initialisation never completes and nothing is configured. */
public final class MobileAds {
    /**
     * Empty here; AdMob starts its SDK and calls the listener.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
