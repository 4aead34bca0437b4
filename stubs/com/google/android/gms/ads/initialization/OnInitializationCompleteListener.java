package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's initialisation listener (the stand-in MobileAds never calls it). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
