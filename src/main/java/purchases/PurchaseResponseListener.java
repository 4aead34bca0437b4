/*
 * Acts as the callback for one purchase's consume or acknowledge request. It updates the data
 * source's per-SKU LiveData only when the billing result code is 0, BillingResponseCode.OK.
 */
package purchases;

import androidx.lifecycle.MutableLiveData;

import app.billing.SkuState;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.briteren.android.cards.billing.BillingDataSource;

/**
 * Result of consuming or acknowledging one purchase: a consumed product can be bought again, an
 * acknowledged one stays purchased.
 */
public final class PurchaseResponseListener implements ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    public final BillingDataSource dataSource;
    public final Purchase purchase;

    public PurchaseResponseListener(BillingDataSource dataSource, Purchase purchase) {
        this.dataSource = dataSource;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The purchase leaves purchasesInProgress whatever the result; the acknowledge path does
        // not touch that set.
        dataSource.purchasesInProgress.remove(purchase);
        if (billingResult.getResponseCode() == 0) {
            setState(SkuState.SKU_STATE_UNPURCHASED);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // A failed acknowledge leaves every SKU state as it was.
        if (billingResult.getResponseCode() == 0) {
            setState(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
        }
    }

    /**
     * Every SKU of the purchase gets the same state; SKUs with no entry in skuStateMap are skipped
     * rather than added.
     */
    public void setState(SkuState state) {
        for (String sku : purchase.getSkus()) {
            MutableLiveData skuState = (MutableLiveData) dataSource.skuStateMap.get(sku);
            if (skuState != null) {
                skuState.setValue(state);
            }
        }
    }
}
