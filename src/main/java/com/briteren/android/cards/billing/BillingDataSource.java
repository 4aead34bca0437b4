package com.briteren.android.cards.billing;

import a2.b_2;
import a2.c_2;
import a2.g_2;
import a2.j_2;
import a2.k_2;
import a2.l_2;
import a2.n_2;
import a2.q_2;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.y_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import f3.d_2;

import purchases.LiveEvent;
import purchases.PurchaseResponseListener;
import purchases.PurchasesQueryListener;
import purchases.Security;
import purchases.SkuState;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the in-app billing API, which connects the Google Play Billing Library
 * with the rest of the app.
 * A list of the user's purchases is kept and managed in this class and a list of SkuDetails for
 * the list of SKUs that are passed into the constructor is maintained.
 */
public class BillingDataSource implements LifecycleObserver, j_2, c_2, l_2 {

    // Billing client, connection, cached data
    public final b_2 billingClient;
    /**
     * Set only after a successful setup callback. resume() queries purchases only while this is
     * true.
     */
    public boolean connected = false;

    // known sku lists
    public final List inappSkus;
    public final List subscriptionSkus;
    public final HashSet autoRenewSkus;

    // delay before retrying the billing connection; doubled after each failed attempt
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    /**
     * Retry delays run 1 s, 2 s, 4 s … 512 s, then stay at 900000 ms.
     */
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L; // 15 mins

    private static final long SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L;  // 4 hours

    /**
     * Bound to the main looper, so reconnect attempts run on the main thread. It is shared by all
     * instances.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    // Billing update signals
    public final HashMap skuStateMap;
    public final HashMap skuDetailsMap;
    public final HashSet purchasesInProgress;
    public final LiveEvent purchaseEvents;
    public final LiveEvent purchaseHistory;
    public final a0_2 loading;

    // Billing communication timing
    public long reconnectMilliseconds;
    public long lastSkuQueryTime;

    public static volatile BillingDataSource instance = null;

    public BillingDataSource(Application application, String[] skuList) {
        skuStateMap = new HashMap<>();
        skuDetailsMap = new HashMap<>();
        purchasesInProgress = new HashSet<>();
        purchaseEvents = new LiveEvent();
        purchaseHistory = new LiveEvent();
        loading = new a0_2();
        reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
        // Starting at minus the requery interval makes the last query look at least 14400000 ms (4
        // hours) old from the start.
        lastSkuQueryTime = -SKU_DETAILS_REQUERY_TIME;

        // A fixed-size view backed by the caller's array, so later writes to that array show
        // through.
        inappSkus = Arrays.asList(skuList);
        // Left empty here, so querySkuDetails makes no subs details request unless SKUs are added
        // later.
        subscriptionSkus = new ArrayList<>();
        autoRenewSkus = new HashSet<>();

        if (application != null) {
            billingClient = new b_2(application, this, true);
        } else {
            // A null application fails before any connection is started.
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Start connecting to the billing service
        billingClient.e(this);

        addSkus(inappSkus);
        addSkus(subscriptionSkus);
        loading.j(false);
    }

    /**
     * Purchases update callback: processes the purchases on success, otherwise clears the
     * loading flag.
     */
    @Override
    public final void d(g_2 billingResult, List purchaseList) {
        if (billingResult.t != 0 || purchaseList == null) {
            loading.h(false);
            return;
        }
        // No fresh SKU list is passed, so updates from this callback never reset a SKU to
        // unpurchased.
        processPurchases(purchaseList, null);
    }

    public final void addSkus(List skuList) {
        for (String sku : (List<String>) skuList) {
            a0_2 skuState = new a0_2();
            y_2 details = new y_2(this);
            skuStateMap.put(sku, skuState);
            skuDetailsMap.put(sku, details);
        }
    }

    /**
     * Receives the result from {@link #querySkuDetails()}.
     * <p>
     * Store the SkuDetails and post them in the {@link #skuDetailsMap}. This allows other parts
     * of the app to use the {@link SkuDetails} to show SKU information and make purchases.
     */
    @Override
    public final void e(g_2 billingResult, ArrayList skuDetailsList) {
        // skuDetailsList can be null

        int response = billingResult.t;
        String debugMessage = billingResult.u;
        switch (response) {
            case 0:
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    for (SkuDetails skuDetails : (ArrayList<SkuDetails>) skuDetailsList) {
                        String sku = skuDetails.b.optString("productId");
                        a0_2 details = (a0_2) skuDetailsMap.get(sku);
                        // Details for SKUs without a map entry are dropped.
                        if (details != null) {
                            details.h(skuDetails);
                        }
                    }
                }
                break;
            // Codes -1 through 6 are dropped silently. Any other code is logged as unexpected.
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                Log.wtf("BillingDataSource", "onSkuDetailsResponse: " + response + " " + debugMessage);
        }

        if (response == 0) {
            lastSkuQueryTime = SystemClock.elapsedRealtime();
        } else {
            // A failed query is not counted as recent, so the details stay due for requery.
            lastSkuQueryTime = -SKU_DETAILS_REQUERY_TIME;
        }
    }

    /**
     * Updates the SKU states from the given purchases; verified purchases are consumed or
     * acknowledged as needed.
     *
     * @param purchasesList  purchases to process, may be null
     * @param freshPurchases SKUs that are set to unpurchased when none of the purchases
     *                       contains them, may be null
     */
    public final void processPurchases(List purchasesList, List freshPurchases) {
        HashSet currentSkus = new HashSet();
        if (purchasesList != null) {
            for (Object obj : purchasesList) {
                Purchase purchase = (Purchase) obj;

                for (String sku : (ArrayList<String>) purchase.b()) {
                    a0_2 skuStateLiveData = (a0_2) skuStateMap.get(sku);
                    if (skuStateLiveData == null) {
                        // this sku is not tracked
                        continue;
                    }
                    // Tracked SKUs are recorded before the signature check. A purchase that later
                    // fails verification still keeps its SKUs out of the unpurchased reset below.
                    currentSkus.add(sku);
                }
                // a raw purchase state of 4 means pending (2), anything else purchased (1)
                int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (purchaseState == 1) {
                    // Only purchased entries are verified. Pending ones skip the check and only
                    // update SKU states.
                    if (!isSignatureValid(purchase)) {
                        continue;
                    }
                    updateSkuStates(purchase);
                    // consume each purchase only once
                    boolean foundAutoRenew = false;
                    // Consumption needs every SKU from the first auto-renew SKU to the end of the
                    // list to be in autoRenewSkus. A later non-auto-renew SKU cancels it.
                    for (Object skuObj : purchase.b()) {
                        String sku = (String) skuObj;
                        if (autoRenewSkus.contains(sku)) {
                            foundAutoRenew = true;
                        } else if (foundAutoRenew) {
                            purchase.b().toString();
                            foundAutoRenew = false;
                            break;
                        }
                    }
                    if (foundAutoRenew) {
                        // A purchase already in purchasesInProgress is not sent for consumption
                        // again.
                        if (!purchasesInProgress.contains(purchase)) {
                            purchasesInProgress.add(purchase);
                            consumePurchase(purchase);
                        }
                    } else if (!purchase.c.optBoolean("acknowledged", true)) {
                        acknowledgePurchase(purchase);
                    }
                } else {
                    updateSkuStates(purchase);
                }
            }
        }
        if (freshPurchases != null) {
            for (Object obj : freshPurchases) {
                String sku = (String) obj;
                // A SKU is marked unpurchased only when no processed purchase contains it.
                // Untracked SKUs are skipped.
                if (!currentSkus.contains(sku)) {
                    SkuState state = SkuState.SKU_STATE_UNPURCHASED;
                    a0_2 stateLiveData = (a0_2) skuStateMap.get(sku);
                    if (stateLiveData == null) {
                        continue;
                    }
                    stateLiveData.h(state);
                }
            }
        }
    }

    /**
     * Requests the details of the in-app and subscription SKUs; the results arrive in
     * {@link #e(g_2, ArrayList)}.
     */
    public final void querySkuDetails() {
        if (inappSkus != null && !inappSkus.isEmpty()) {
            k_2 query = new k_2();
            query.a = "inapp";
            query.b = new ArrayList(inappSkus);
            billingClient.d(query.a(), this);
        }
        if (subscriptionSkus != null && !subscriptionSkus.isEmpty()) {
            k_2 query = new k_2();
            query.a = "subs";
            query.b = new ArrayList(subscriptionSkus);
            billingClient.d(query.a(), this);
        }
    }

    @Override
    public final void c(g_2 billingResult) {
        int response = billingResult.t;
        // Any nonzero code schedules a reconnect with the growing delay.
        if (response != 0) {
            retryBillingConnection();
        } else  {  // success response
            // The billing client is ready.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

            connected = true;
            // After connecting, the SKU details and both purchase types are requested together.
            querySkuDetails();

            PurchasesQueryListener listener = new PurchasesQueryListener(this, 0);
            billingClient.c("inapp", listener);

            listener = new PurchasesQueryListener(this, 1);
            billingClient.c("subs", listener);
        }
    }

    public final void retryBillingConnection() {
        // The current delay is used first and doubled for the next attempt: 1000 ms now, 2000 ms
        // next, capped at 900000 ms.
        handler.postDelayed(new androidx.activity.b_2(15, this), reconnectMilliseconds);
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2L, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    public final void updateSkuStates(Purchase purchase) {
        for (String run : (ArrayList<String>) purchase.b()) {
            a0_2 skuStateLiveData = (a0_2) skuStateMap.get(run);
            if (skuStateLiveData == null) {
                continue;
            }
            // a raw purchase state of 4 means pending (2), anything else purchased (1)
            int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
            switch (purchaseState) {
                case 0:
                    skuStateLiveData.h(
                            SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case 1:  // purchased
                    // As in processPurchases, a missing acknowledged flag yields the acknowledged
                    // state.
                    if (purchase.c.optBoolean("acknowledged", true)) {
                        skuStateLiveData.h(
                                SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateLiveData.h(
                                SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                case 2:  // pending
                    skuStateLiveData.h(
                            SkuState.SKU_STATE_PENDING);
                    break;
                default:
                    purchase.c.optInt("purchaseState", 1);
            }
        }
    }

    /**
     * This is the lifecycle's onResume method.
     * <p>
     * If the app is connected to the billing service and nothing is loading, the in-app and
     * subscription purchases are queried again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Object value = loading.e;
        // The value mapped to null here, like a null value, counts as not loading.
        if (value == a0_2.k) {
            value = null;
        }
        Boolean isLoading = (Boolean) value;
        if (connected && (isLoading == null || !isLoading)) {
            // If the billing client is ready then we are able to query the purchases
            PurchasesQueryListener listener = new PurchasesQueryListener(this, 0);
            billingClient.c("inapp", listener);

            listener = new PurchasesQueryListener(this, 1);
            billingClient.c("subs", listener);
        }
    }

    /**
     * Consumes a purchase through the billing client.
     * @param purchase to be consumed
     */
    private void consumePurchase(Purchase purchase) {
        // A purchase without a token is rejected before any listener is created.
        String token = purchase.a();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        d_2 param = new d_2(0);
        param.s = token;
        PurchaseResponseListener listener = new PurchaseResponseListener(this, purchase);
        // When billingClient.a() returns false, the listener gets its result straight away and no
        // request is made.
        if (!billingClient.a()) {
            listener.b(q_2.l);
            return;
        }
        // A null result from j() is also reported straight to the listener.
        if (billingClient.j(new n_2(billingClient, param, listener, 2), 30000L, new androidx.appcompat.widget.j_2(listener, param, 11), billingClient.f()) == null) {
            listener.b(billingClient.h());
        }
    }

    /**
     * Acknowledges a purchase through the billing client.
     * @param purchase to be acknowledged
     */
    private void acknowledgePurchase(Purchase purchase) {
        String token = purchase.a();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        a2.a_2 param = new a2.a_2(null);
        param.t = token;
        PurchaseResponseListener listener = new PurchaseResponseListener(this, purchase);
        if (!billingClient.a()) {
            listener.a(q_2.l);
            return;
        }
        // An empty token fails through the listener, unlike a null token, which throws.
        if (TextUtils.isEmpty(param.t)) {
            int ignored = com.google.android.gms.internal.play_billing.p.a;
            Log.isLoggable("BillingClient", 5);
            listener.a(q_2.i);
            return;
        }
        // When billingClient.k is false, the listener gets its result without a request.
        if (!billingClient.k) {
            listener.a(q_2.b);
            return;
        }
        if (billingClient.j(new n_2(billingClient, param, listener, 3), 30000L, new androidx.activity.e_2(16, listener), billingClient.f()) == null) {
            listener.a(billingClient.h());
        }
    }

    /**
     * Verifies the purchase data against its signature with the app's public key.
     */
    private boolean isSignatureValid(Purchase purchase) {
        String signedData = purchase.a;
        String base64PublicKey = Security.base64PublicKey;
        String signature = purchase.b;
        // Empty data, key or signature counts as invalid, without attempting verification.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = Security.generatePublicKey(base64PublicKey);
            byte[] signatureBytes;
            try {
                // A malformed Base64 signature counts as invalid, not as an error.
                signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return false;
            }
            try {
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(key);
                // getBytes uses the platform default charset, UTF-8 on Android, so the bytes must
                // match what was signed.
                verifier.update(signedData.getBytes());
                return verifier.verify(signatureBytes);
            } catch (NoSuchAlgorithmException e) {
                // A missing SHA1withRSA provider is raised as an error rather than reported as an
                // invalid signature.
                throw new RuntimeException(e);
            } catch (InvalidKeyException | SignatureException e) {
                return false;
            }
        } catch (IOException e) {
            // A key that Security.generatePublicKey rejects with an IOException makes the purchase
            // invalid.
            return false;
        }
    }
}
