package com.briteren.android.cards.billing;

import android.app.Activity;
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
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.billing.SkuState;
import purchases.LiveEvent;
import purchases.PurchaseResponseListener;
import purchases.PurchasesQueryListener;
import purchases.Security;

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
public class BillingDataSource implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {

    // Billing client, connection, cached data
    public final BillingClient billingClient;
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
    public final MutableLiveData loading;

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
        loading = new MutableLiveData();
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
            billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        } else {
            // A null application fails before any connection is started.
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Start connecting to the billing service
        billingClient.startConnection(this);

        addSkus(inappSkus);
        addSkus(subscriptionSkus);
        loading.postValue(false);
    }

    /**
     * Purchases update callback: processes the purchases on success, otherwise clears the
     * loading flag.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchaseList) {
        if (billingResult.getResponseCode() != 0 || purchaseList == null) {
            loading.setValue(false);
            return;
        }
        // No fresh SKU list is passed, so updates from this callback never reset a SKU to
        // unpurchased.
        processPurchases(purchaseList, null);
    }

    public final void addSkus(List skuList) {
        for (String sku : (List<String>) skuList) {
            MutableLiveData skuState = new MutableLiveData();
            // Details are queried again when observed and more than 4 hours old.
            MutableLiveData details = new MutableLiveData() {
                @Override
                protected void onActive() {
                    if (SystemClock.elapsedRealtime() - lastSkuQueryTime > SKU_DETAILS_REQUERY_TIME) {
                        lastSkuQueryTime = SystemClock.elapsedRealtime();
                        querySkuDetails();
                    }
                }
            };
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
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        // skuDetailsList can be null

        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (response) {
            case 0:
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                        String sku = skuDetails.getSku();
                        MutableLiveData details = (MutableLiveData) skuDetailsMap.get(sku);
                        // Details for SKUs without a map entry are dropped.
                        if (details != null) {
                            details.setValue(skuDetails);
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

                for (String sku : purchase.getSkus()) {
                    MutableLiveData skuStateLiveData = (MutableLiveData) skuStateMap.get(sku);
                    if (skuStateLiveData == null) {
                        // this sku is not tracked
                        continue;
                    }
                    // Tracked SKUs are recorded before the signature check. A purchase that later
                    // fails verification still keeps its SKUs out of the unpurchased reset below.
                    currentSkus.add(sku);
                }
                // 1 purchased, 2 pending
                int purchaseState = purchase.getPurchaseState();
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
                    for (Object skuObj : purchase.getSkus()) {
                        String sku = (String) skuObj;
                        if (autoRenewSkus.contains(sku)) {
                            foundAutoRenew = true;
                        } else if (foundAutoRenew) {
                            purchase.getSkus().toString();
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
                    } else if (!purchase.isAcknowledged()) {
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
                    MutableLiveData stateLiveData = (MutableLiveData) skuStateMap.get(sku);
                    if (stateLiveData == null) {
                        continue;
                    }
                    stateLiveData.setValue(state);
                }
            }
        }
    }

    /**
     * Requests the details of the in-app and subscription SKUs; the results arrive in
     * {@link #onSkuDetailsResponse(BillingResult, List)}.
     */
    public final void querySkuDetails() {
        if (inappSkus != null && !inappSkus.isEmpty()) {
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType("inapp").setSkusList(new ArrayList(inappSkus)).build(), this);
        }
        if (subscriptionSkus != null && !subscriptionSkus.isEmpty()) {
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType("subs").setSkusList(new ArrayList(subscriptionSkus)).build(), this);
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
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
            billingClient.queryPurchasesAsync("inapp", listener);

            listener = new PurchasesQueryListener(this, 1);
            billingClient.queryPurchasesAsync("subs", listener);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        connected = false;
        retryBillingConnection();
    }

    public final void retryBillingConnection() {
        // The current delay is used first and doubled for the next attempt: 1000 ms now, 2000 ms
        // next, capped at 900000 ms.
        handler.postDelayed(() -> billingClient.startConnection(this), reconnectMilliseconds);
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2L, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    public final void updateSkuStates(Purchase purchase) {
        for (String run : purchase.getSkus()) {
            MutableLiveData skuStateLiveData = (MutableLiveData) skuStateMap.get(run);
            if (skuStateLiveData == null) {
                continue;
            }
            // 1 purchased, 2 pending
            int purchaseState = purchase.getPurchaseState();
            switch (purchaseState) {
                case 0:
                    skuStateLiveData.setValue(
                            SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case 1:  // purchased
                    if (purchase.isAcknowledged()) {
                        skuStateLiveData.setValue(
                                SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateLiveData.setValue(
                                SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                case 2:  // pending
                    skuStateLiveData.setValue(
                            SkuState.SKU_STATE_PENDING);
                    break;
                default:
                    purchase.getPurchaseState();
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
        Object value = loading.getValue();
        // A value never set, like a null value, counts as not loading.
        Boolean isLoading = (Boolean) value;
        if (connected && (isLoading == null || !isLoading)) {
            // If the billing client is ready then we are able to query the purchases
            PurchasesQueryListener listener = new PurchasesQueryListener(this, 0);
            billingClient.queryPurchasesAsync("inapp", listener);

            listener = new PurchasesQueryListener(this, 1);
            billingClient.queryPurchasesAsync("subs", listener);
        }
    }

    /**
     * Consumes a purchase through the billing client.
     * @param purchase to be consumed
     */
    private void consumePurchase(Purchase purchase) {
        String token = purchase.getPurchaseToken();
        PurchaseResponseListener listener = new PurchaseResponseListener(this, purchase);
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), listener);
    }

    /**
     * Acknowledges a purchase through the billing client.
     * @param purchase to be acknowledged
     */
    private void acknowledgePurchase(Purchase purchase) {
        String token = purchase.getPurchaseToken();
        PurchaseResponseListener listener = new PurchaseResponseListener(this, purchase);
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), listener);
    }

    /**
     * Starts the purchase of sku; nothing happens while its details have not arrived. The store's
     * answer comes to onPurchasesUpdated; loading is true while the store's purchase screen is up.
     */
    public final boolean launchBillingFlow(Activity activity, String sku) {
        SkuDetails skuDetails = (SkuDetails) ((MutableLiveData) skuDetailsMap.get(sku)).getValue();
        if (skuDetails == null) {
            Log.e("BillingDataSource", "SkuDetails not found for: " + sku);
            return false;
        }
        BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        if (result.getResponseCode() == 0) {
            loading.postValue(true);
            return true;
        }
        Log.e("BillingDataSource", "Billing failed: " + result.getResponseCode() + " " + result.getDebugMessage());
        return false;
    }

    /**
     * Verifies the purchase data against its signature with the app's public key.
     */
    private boolean isSignatureValid(Purchase purchase) {
        String signedData = purchase.getOriginalJson();
        String base64PublicKey = Security.base64PublicKey;
        String signature = purchase.getSignature();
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
