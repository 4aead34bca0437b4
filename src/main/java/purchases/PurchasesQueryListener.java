/*
 * Forwards a purchases query result to processPurchases together with the SKU list for its kind,
 * ignoring the billing result itself.
 */
package purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.briteren.android.cards.billing.BillingDataSource;

import java.util.List;

/**
 * Hands the purchases of one type to the data source: kind 0 in-app products, kind 1
 * subscriptions. Products of that type missing from the list are reset to unpurchased.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final BillingDataSource dataSource;
    public final int kind;

    public PurchasesQueryListener(BillingDataSource dataSource, int kind) {
        this.dataSource = dataSource;
        this.kind = kind;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Only kind 0 picks inappSkus; any other kind, not just 1, picks subscriptionSkus.
        dataSource.processPurchases(list, kind == 0 ? dataSource.inappSkus : dataSource.subscriptionSkus);
    }
}
