package app.ui;

import android.os.Handler;

public final class InterstitialLoadCallback extends a3.b_2 {
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void s(Object object) {
        a3.a_2 interstitialAd = (a3.a_2) object;
        InterstitialAdManager.LOG.h("ad loaded successfully");
        // Only success clears the flag. The failure path below leaves requestInProgress set.
        manager.requestInProgress = false;
        manager.interstitialAd = interstitialAd;
        manager.adsConsent.logEvent("ad_interstitial_loaded");
    }

    @Override
    public void r(q2.l_2 loadAdError) {
        InterstitialAdManager.LOG.f(loadAdError.b, "ad failed to load {}");

        // Delay one minute and re-request
        InterstitialAdManager.LOG.f(60000L, "delay request interstitial ad, retrying in {} millis");
        // The no-argument Handler binds to the calling thread's looper, so this callback must
        // arrive on a looper thread.
        Handler h = new Handler();
        // Retries after a fixed 60000 ms, with no limit on attempts.
        h.postDelayed(new androidx.activity.b_2(14, manager), 60000L);
    }
}
