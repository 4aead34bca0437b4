/*
 * Owns the interstitial ad state shared with InterstitialLoadCallback and InterstitialAdListener.
 * requestAd starts a load unless one is already in progress. loadAd sets the mute flag and passes
 * a new callback to the loader, the callback stores the loaded ad, and the listener clears it and
 * requests the next one. canShowAd allows an ad only after a one-minute pause and a minimum time
 * since install.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.SystemClock;

import analytics.Analytics;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdManager {
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(InterstitialAdManager.class);
    public final Activity activity;
    // interstitial ad variables
    public final String adUnitId;
    public final AudioManager audioManager;
    public boolean requestInProgress = false;
    public final Analytics adsConsent;
    public InterstitialAd interstitialAd;
    public boolean ready = false;
    /**
     * Run once and then cleared by InterstitialAdListener.j.
     */
    public Runnable pendingAction;
    /**
     * An elapsed-realtime mark that the current time must pass in canShowAd; the listener sets it
     * 60000 ms ahead.
     */
    public long lastShownTime;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        adsConsent = Analytics.getInstance();
        // Starting at the construction time lets canShowAd pass as soon as elapsed time moves past
        // it.
        this.lastShownTime = SystemClock.elapsedRealtime();

        // ad unit id and test devices for the request configuration
        String interstitialAdUnitId = activity.getString(R.string.google_interstitial_ad_unit_id);
        adUnitId = interstitialAdUnitId;
        List<String> testDeviceIds = Arrays.asList(activity.getResources().getStringArray(R.array.google_ad_test_devices));
        ArrayList<String> testDeviceIds2 = new ArrayList<>();
        testDeviceIds2.clear();
        if (testDeviceIds != null) {
            testDeviceIds2.addAll(testDeviceIds);
        }
        // Test device ids are applied globally through MobileAds, so they hold for the loads that
        // follow.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds2).build());
    }

    public boolean canShowAd() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime > lastShownTime) {

            // install the app at least 7 minutes ago
            PackageManager packageManager = activity.getPackageManager();
            long firstInstallTime = 0L;
            try {
                firstInstallTime = packageManager.getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                // unknown install time counts as installed long ago
            }
            // firstInstallTime is wall-clock time, so it is compared with currentTimeMillis rather
            // than elapsed time. Ads need 420000 ms after install: an install at 1000000 allows
            // ads after 1420000. If the package is not found, the time stays 0 and the check
            // passes.
            return (System.currentTimeMillis() > (firstInstallTime + 420000L));
        } else return false;
    }

    public void loadAd() {
        // Ads are muted unless sound effects are on (default true) and the ad choice is
        // INTERSTITIAL_WITH_AUDIO.
        boolean muted = !SpadesApplication.appComponent.prefs.getBoolean("soundEffects", true)
                || SpadesApplication.appComponent.getAdChoice() != AdType.INTERSTITIAL_WITH_AUDIO;

        MobileAds.setAppMuted(muted);

        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, request, new InterstitialLoadCallback(this));
    }

    public void requestAd() {
        LOG.debug("requesting interstitial ad: requestInProgress {}", requestInProgress);
        // Only onAdLoaded resets this flag, so calls made while a load is pending are dropped.
        if(!requestInProgress) {
            requestInProgress = true;
            loadAd();
        }
    }
}
