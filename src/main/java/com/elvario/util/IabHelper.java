/*
 * Keeps the billing state for the game. mService is null until onServiceConnected accepts the
 * service and again after a disconnect, and each operation answers RESULT_BILLING_UNAVAILABLE
 * while it is null. mAsyncOperation acts as the single lock: flagStartAsync takes it and
 * flagEndAsync releases it. A purchase flow keeps the lock from launchPurchaseFlow until
 * handleActivityResult matches its request code. Inventory queries and consumes take the lock at
 * once but call the service later, in a task posted to the main looper.
 */
package com.elvario.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import static com.android.vending.billing.IInAppBillingService.*;

/**
 * In-app billing through the store's billing service. startSetup binds to the service; then one
 * async operation runs at a time (a purchase flow, an inventory query or a consume), and a second
 * one started meanwhile throws IabAsyncInProgressException. Listeners are called on the UI thread.
 * A purchase flow starts the store's buy screen for a result and ends in handleActivityResult.
 */
public class IabHelper {
    /** The buy screen ended with no answer from the store. */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final String TAG = "IabHelper";

    /**
     * The application context is kept, so the service binding does not depend on the activity that
     * created the helper.
     */
    private final Context mContext;
    /**
     * Posted tasks run on the main thread; that is why query and consume listeners run there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    /**
     * Checked by every operation before the service is used.
     */
    private IInAppBillingService mService;
    /**
     * Set during setup; when false, queryInventoryAsync skips the subscription SKUs.
     */
    private boolean mSubscriptionsSupported;
    /**
     * Name of the running operation, or null when no operation is running.
     */
    private String mAsyncOperation;
    private int mRequestCode;
    /**
     * Non-null only while a purchase flow waits for its buy screen's result. Together with
     * mRequestCode, it is how handleActivityResult recognises that result.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** The public key would check the store's signatures; nothing here asks for that check. */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Binds to the store's billing service; fails when there is no store or it sells nothing. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // One result object serves both the failed-bind path and the no-in-app-billing path.
        final IabResult unavailable = new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IInAppBillingService service = IInAppBillingService.asInterface(binder);
                // Setup needs in-app billing. A service without it is unbound again and reported
                // as unavailable.
                if (service == null || service.isBillingSupported("inapp") != RESULT_OK) {
                    mContext.unbindService(this);
                    listener.onIabSetupFinished(unavailable);
                    return;
                }
                mService = service;
                // Subscriptions being unsupported does not fail setup; it only narrows later
                // queries.
                mSubscriptionsSupported = service.isBillingSupported("subs") == RESULT_OK;
                logDebug("Setup successful. Subscriptions supported: " + mSubscriptionsSupported);
                listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // When bindService returns false, the listener is called at once, synchronously. Otherwise
        // it is called later from onServiceConnected.
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(unavailable);
        }
    }

    /** Starts the store's buy screen for sku; the result comes through handleActivityResult. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // The lock is taken before any check, so each failure path below must release it.
        flagStartAsync("launchPurchaseFlow");
        // With no service the bundle is null, and the response becomes RESULT_BILLING_UNAVAILABLE.
        Bundle buy = mService == null ? null : mService.getBuyIntent(sku, extraData);
        int response = buy == null ? RESULT_BILLING_UNAVAILABLE : buy.getInt(RESPONSE_CODE);
        // Any response code from the store other than OK is passed unchanged into the IabResult.
        if (response != RESULT_OK) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
            return;
        }
        logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
        // The lock stays held. Only handleActivityResult with this requestCode releases it.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult((Intent) buy.getParcelable(BUY_INTENT), requestCode);
    }

    /**
     * Finishes the purchase flow with the buy screen's result. Returns false when requestCode is
     * not that of a running purchase flow, so the caller handles the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is checked first, so a request code that matches after its flow already
        // ended is not taken.
        if (mPurchaseListener == null || requestCode != mRequestCode) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The flow is cleared and the lock released before the listener runs, so the listener can
        // start another operation without getting IabAsyncInProgressException.
        mPurchaseListener = null;
        flagEndAsync();
        // RESULT_CANCELED always means user cancelled. Any other resultCode that is not RESULT_OK,
        // or missing data, gives IABHELPER_BAD_RESPONSE. So does RESULT_OK with data that carries
        // no RESPONSE_CODE extra: that case yields -1002.
        int response = resultCode == Activity.RESULT_CANCELED ? RESULT_USER_CANCELED
                : resultCode != Activity.RESULT_OK || data == null ? IABHELPER_BAD_RESPONSE
                : data.getIntExtra(RESPONSE_CODE, IABHELPER_BAD_RESPONSE);
        logDebug("Purchase result code " + resultCode + ", response " + response);
        if (response != RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
            return true;
        }
        // Each of the three extras may be absent, in which case that field of the Purchase is
        // null.
        listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Purchase successful."), new Purchase(
                data.getStringExtra(PRODUCT_ID), data.getStringExtra(DEVELOPER_PAYLOAD), data.getStringExtra(PURCHASE_TOKEN)));
        return true;
    }

    /** Fetches the details (prices) of the in-app and subscription SKUs asked for. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // The lock is taken now, but the service calls run in a later main-thread task, so the
        // listener is never called from inside this method.
        flagStartAsync("refresh inventory");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                int response = RESULT_OK;
                // With querySkuDetails false, the listener gets an empty inventory and RESULT_OK.
                if (querySkuDetails) {
                    response = querySkuDetails("inapp", moreItemSkus, inventory);
                    // Subscriptions are queried only after the in-app query succeeded. The first
                    // response that is not OK ends the query.
                    if (response == RESULT_OK && mSubscriptionsSupported) {
                        response = querySkuDetails("subs", moreSubsSkus, inventory);
                    }
                }
                flagEndAsync();
                // On failure the listener gets a null inventory, not a partial one.
                listener.onQueryInventoryFinished(new IabResult(response, response == RESULT_OK
                        ? "Inventory refresh successful." : "Error refreshing inventory."),
                        response == RESULT_OK ? inventory : null);
            }
        });
    }

    private int querySkuDetails(String type, List<String> skus, Inventory inventory) {
        // A null or empty list succeeds without calling the service and adds nothing.
        if (skus == null || skus.isEmpty()) return RESULT_OK;
        if (mService == null) return RESULT_BILLING_UNAVAILABLE;
        Bundle answer = mService.getSkuDetails(type, new ArrayList<>(skus));
        // On a response that is not OK, the inventory is left unchanged and the code is returned.
        int response = answer.getInt(RESPONSE_CODE);
        if (response == RESULT_OK) {
            Bundle details = answer.getBundle(DETAILS);
            // The details bundle is keyed by SKU. Each value is stored as that SKU's price string.
            for (String sku : details.keySet()) {
                inventory.addSkuDetails(sku, new SkuDetails(details.getString(sku)));
            }
        }
        return response;
    }

    /** Consumes purchase by its token, so that its SKU can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("consume");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without a service, the consume is reported as unavailable and the store is not
                // called.
                int response = mService == null ? RESULT_BILLING_UNAVAILABLE : mService.consumePurchase(purchase.getToken());
                flagEndAsync();
                listener.onConsumeFinished(purchase, new IabResult(response, (response == RESULT_OK
                        ? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku()));
            }
        });
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // A second start throws and leaves the running operation's name in place.
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        logDebug("Starting async operation: " + operation);
    }

    private void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        // Releases the lock unconditionally, whichever operation holds it.
        mAsyncOperation = null;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    /**
     * A checked exception, so each caller of the three async starters must handle it.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
