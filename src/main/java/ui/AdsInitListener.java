/*
 * Receives the single callback the ads SDK sends when its setup ends and writes one debug log
 * line, without reading the status object it is given.
 */
package ui;

import com.briteren.android.spades.SpadesApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told by MobileAds when the ads SDK has finished setting up; it only logs.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        SpadesApplication.log.debug("ads initialized");
    }
}
