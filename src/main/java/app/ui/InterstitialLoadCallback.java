/*
 * Receives the result of one interstitial load for its manager. Success stores the ad and lets
 * requestAd load again; failure schedules another load one minute later.
 */
package app.ui;

import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdManager.LOG.debug("ad loaded successfully");
        manager.requestInProgress = false;
        manager.interstitialAd = interstitialAd;
        manager.adsConsent.logEvent("ad_interstitial_loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialAdManager.LOG.debug("ad failed to load {}", loadAdError.getMessage());

        // Delay one minute and re-request
        InterstitialAdManager.LOG.debug("delay request interstitial ad, retrying in {} millis", 60000L);
        // The no-argument Handler uses the calling thread's Looper. The retry calls loadAd
        // directly, so requestInProgress stays true and requestAd calls are ignored until a load
        // succeeds.
        Handler h = new Handler();
        h.postDelayed(manager::loadAd, 60000L);
    }
}
