package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.RemoteException;
import android.os.SystemClock;

import app.analytics.Analytics;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import x2.j2_2;
import x2.u2_2;

/**
 * Loads one interstitial at a time and gates showing on the last close time and on how old the
 * install is.
 */
public final class InterstitialAdManager {
    public static final k9.b_2 LOG = k9.d_2.b(InterstitialAdManager.class);
    public final Activity activity;
    // interstitial ad variables
    public final String adUnitId;
    public final AudioManager audioManager;
    /**
     * Set by requestAd and cleared only when a load succeeds; while it is true, requestAd does
     * nothing.
     */
    public boolean requestInProgress = false;
    public final Analytics adsConsent;
    public a3.a_2 interstitialAd;
    public boolean ready = false;
    public Runnable pendingAction;
    /**
     * Earliest elapsedRealtime at which canShowAd allows an ad.
     */
    public long lastShownTime;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        adsConsent = Analytics.getInstance();
        // Starting at construction time blocks ads until the clock moves past this moment.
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
        q2.p requestConfiguration = new q2.p(-1, -1, null, testDeviceIds2);

        j2_2 mobileAdsInstance = j2_2.e();
        // The new configuration is always stored. It is pushed to the SDK only when a connection
        // exists and the previous values were not both -1.
        synchronized (mobileAdsInstance.d) {
            q2.p previousConfiguration = (q2.p) mobileAdsInstance.h;
            mobileAdsInstance.h = requestConfiguration;
            if (mobileAdsInstance.f == null) {
                return;
            }
            if (previousConfiguration.a == -1 && previousConfiguration.b == -1) {
                return;
            }
            try {
                ((x2.c1_2) mobileAdsInstance.f).u2(new u2_2(requestConfiguration));
            } catch (RemoteException e) {
                z2.a0_2.i(6);
            }
        }
    }

    /**
     * Two gates apply. The monotonic clock must be past lastShownTime, and the wall clock must be
     * more than 420000 ms (7 minutes) past first install.
     */
    public boolean canShowAd() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime > lastShownTime) {

            // install the app at least 7 minutes ago
            PackageManager packageManager = activity.getPackageManager();
            // If the package lookup fails, this stays 0, so only the first gate limits ads.
            long firstInstallTime = 0L;
            try {
                firstInstallTime = packageManager.getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                // unknown install time counts as installed long ago
            }
            // Example: installed at time T, the call returns true only after T + 420000.
            return (System.currentTimeMillis() > (firstInstallTime + 420000L));
        } else return false;
    }

    public void loadAd() {
        // The ad is muted when sound effects are off or when the ad type is anything other than
        // INTERSTITIAL_WITH_AUDIO.
        boolean muted = !SpadesApplication.appComponent.preferences.getBoolean("soundEffects", true)
                || SpadesApplication.appComponent.getAdType() != AdType.INTERSTITIAL_WITH_AUDIO;

        j2_2 instance = j2_2.e();
        synchronized (instance.d)
        {
            // Per the check's message, the ads SDK must already be initialized here.
            f6.y0_2.m("MobileAds.initialize() must be called prior to setting app muted state.", instance.f != null);
            try
            {
                ((x2.c1_2) instance.f).U3(muted);
            }
            catch (RemoteException e)
            {
                z2.a0_2.i(6);
            }
        }

        e.q0_2 builder = new e.q0_2(14);
        q2.f_2 request = new q2.f_2(builder);
        // The result arrives in InterstitialLoadCallback, which stores the ad and clears
        // requestInProgress on success.
        a3.a_2.a(activity, adUnitId, request, new InterstitialLoadCallback(this));
    }

    public void requestAd() {
        LOG.f(requestInProgress, "requesting interstitial ad: requestInProgress {}");
        // Prevents overlapping loads; callers may request freely.
        if(!requestInProgress) {
            requestInProgress = true;
            loadAd();
        }
    }
}
