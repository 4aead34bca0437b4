/*
 * Wraps a single in-app product, the remove-ads id. The constructor creates one BillingDataSource
 * for just that id and derives adFreeData from its state stream, and purchaseRemoveAds starts the
 * purchase flow for the same id.
 */
package ads;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.ui.EnumParser;
import com.briteren.android.cards.billing.BillingDataSource;

/**
 * The remove-ads purchase over BillingDataSource. adFreeData is true once the remove-ads product
 * is bought and acknowledged. Built before the preferences exist, so it reads none.
 */
public final class AdsHelper {
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public final BillingDataSource billingDataSource;
    public final LiveData<Boolean> adFreeData;

    public AdsHelper(Application application) {
        billingDataSource = new BillingDataSource(application, new String[]{SKU_REMOVE_ADS});
        // The state stream is looked up by the same id that was passed to BillingDataSource above.
        // The mapped Boolean updates only while adFreeData has an active observer.
        adFreeData = Transformations.map((LiveData) billingDataSource.skuStateMap.get(SKU_REMOVE_ADS), new EnumParser(0));
    }

    public void purchaseRemoveAds(Activity activity) {
        billingDataSource.launchBillingFlow(activity, SKU_REMOVE_ADS);
    }
}
