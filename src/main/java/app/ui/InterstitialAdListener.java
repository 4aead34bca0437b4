/*
 * Reacts to interstitial ad events for one InterstitialAdManager by writing to its shared fields.
 * Each of the three methods clears or replaces state and calls requestAd, so the next ad starts
 * loading. j also restores sound, pushes lastShownTime one minute ahead and runs the manager's
 * pending action once.
 */
package app.ui;

import android.media.AudioManager;
import android.os.SystemClock;

import app.util.Logger;
import com.briteren.android.spades.SpadesApplication;

public final class InterstitialAdListener extends e.b_2 {
    public final InterstitialAdManager manager;

    public InterstitialAdListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void l() {
        InterstitialAdManager.LOG.h("interstitial ad show success");
        manager.interstitialAd = null;
        manager.requestAd(); // pre-load next ad
    }

    @Override
    public void k(q2.a_2 adError) {
        InterstitialAdManager.LOG.f(adError.b, "interstitial ad failed to show {}");
        manager.adsConsent.logEvent("ad_interstitial_failed_to_show");
        manager.interstitialAd = null;
        manager.requestAd(); // pre-load next ad
    }

    @Override
    public void j() {
        InterstitialAdManager.LOG.h("interstitial ad dismissed");
        manager.adsConsent.logEvent("ad_interstitial_closed");
        if (SpadesApplication.appComponent.getAdType() != AdType.INTERSTITIAL_WITH_AUDIO)
            manager.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        manager.requestAd(); // pre-load next ad
        // Sets the gate one minute ahead, so canShowAd returns false until that time has passed.
        // For example, a dismissal at elapsed time 100000 blocks ads until 160001.
        manager.lastShownTime = SystemClock.elapsedRealtime() + 60000L;

        Runnable r = manager.pendingAction;
        if (r != null) {
            r.run();
            // Cleared after running so that a later dismissal does not repeat the same action.
            manager.pendingAction = null;
        } else {
            Logger.log("InterstitialAdManager", "ad closed runnable null");
        }
    }
}
