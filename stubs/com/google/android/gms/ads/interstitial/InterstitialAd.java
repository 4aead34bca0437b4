package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for AdMob's InterstitialAd: no ad is ever loaded, so load never calls back. */
public abstract class InterstitialAd {
    /**
     * Never calls back, unlike AdMob's load.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }
}
