/*
 * Decides how PlayServicesActivity reaches onPlayServicesReady. In mode 0, unless the ad choice is
 * REMOVE_ADS, it first requests a consent information update and leaves the next step to
 * ConsentCheck, which both callbacks run. With ads removed, or in any other mode, it calls
 * onPlayServicesReady at once.
 */
package app.ui;

import app.ads.ConsentManager;
import com.briteren.android.spades.SpadesApplication;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class RemoveAdsCheck implements Runnable  {
    public final int mode;
    public final PlayServicesActivity host;

    public RemoveAdsCheck(PlayServicesActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // ads not removed: run the asynchronous request before continuing
                if (SpadesApplication.appComponent.getAdChoice() != AdType.REMOVE_ADS) {
                    final ConsentManager holder = SpadesApplication.instance.cacheManager;
                    final ConsentCheck runnable = new ConsentCheck(host, holder);
                    final ConsentRequestParameters authOption = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
                    ConsentInformation coroutine = UserMessagingPlatform.getConsentInformation(host);
                    // The holder keeps the consent information as its state before the update is
                    // requested.
                    holder.state = coroutine;
                    // Both callback objects share the same holder and ConsentCheck.
                    PurchaseCallbacks callbacks = new PurchaseCallbacks(holder, runnable);
                    PurchaseCallbacks callbacks2 = new PurchaseCallbacks(holder, runnable);
                    // On success the consent type is saved before ConsentCheck runs; on failure
                    // ConsentCheck runs directly. Either way, the flow continues however the
                    // update ends.
                    coroutine.requestConsentInfoUpdate(host, authOption, callbacks, callbacks2);
                } else {
                    // With REMOVE_ADS no consent request is made, and readiness follows directly.
                    host.onPlayServicesReady();
                }
                break;
            default:
                host.onPlayServicesReady();
                break;
        }
    }
}
