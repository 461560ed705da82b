/*
 * Connects to the store's billing service by binding an Android service, then asks it for owned
 * purchases, product details and buy Intents. startSetup must succeed first, because every later
 * call goes through the service reference it stores when the connection arrives. The inventory
 * query and the purchase flow share one in-progress flag, set by flagStartAsync and cleared just
 * before their listener is answered, so only one of them runs at a time. A purchase takes two
 * steps: launchPurchaseFlow opens the store's screen and records the request code and listener,
 * and the activity must then hand its result to handleActivityResult.
 */
package com.brimero.kiwitheparrot.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.appcoins.billing.AppcoinsBilling;
import com.brimero.kiwitheparrot.e0.CodedException;
import com.brimero.kiwitheparrot.e0.ErrorInfo;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing through the app store's billing service, bound with an Intent.
 * One async operation (inventory query or purchase flow) runs at a time; listeners are called on the main thread.
 * Purchases are not signature-checked, so the public key is not used.
 */
public class BillingHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(ErrorInfo result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(ErrorInfo result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(ErrorInfo result, Purchase purchase);
    }

    /** Thrown when an async operation is started while another one runs. */
    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    static final String STORE_BIND_ACTION = "com.appcoins.wallet.iab.action.BIND";
    static final String STORE_PACKAGE = "com.appcoins.wallet";
    static final int API_VERSION = 3;

    // store response codes
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    // this helper's own error codes
    static final int ERROR_REMOTE_EXCEPTION = -1001;
    static final int ERROR_BAD_RESPONSE = -1002;

    private final Context context;
    private boolean debugLog;

    public boolean setupDone;
    private AppcoinsBilling service;
    private ServiceConnection serviceConnection;

    /**
     * Name of the running operation, or null when none runs; it only feeds the exception message.
     * A started purchase keeps it set until handleActivityResult accepts the result.
     */
    private String asyncOperation;
    /**
     * Together with purchaseListener, marks the purchase awaiting its result. Both are set only
     * after the store hands out a buy Intent, and a null listener means no purchase is pending.
     */
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String publicKey) {
        this.context = context;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) Log.d("BillingHelper", msg);
    }

    /** Binds the store's billing service and checks that it supports in-app billing. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Android delivers these callbacks on the main thread after bindService returns, so a
        // successful bind answers the setup listener later, from onServiceConnected.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                logDebug("Billing service connected.");
                service = AppcoinsBilling.Stub.asInterface(binder);
                if (service == null) {
                    listener.onIabSetupFinished(new ErrorInfo(RESULT_BILLING_UNAVAILABLE, "No billing service bound."));
                    return;
                }
                try {
                    int response = service.isBillingSupported(API_VERSION);
                    if (response != RESULT_OK) {
                        listener.onIabSetupFinished(new ErrorInfo(response, "In-app billing not supported."));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new ErrorInfo(ERROR_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                    return;
                }
                setupDone = true;
                listener.onIabSetupFinished(new ErrorInfo(RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the reference is dropped and the binding stays registered, so if the
                // service comes back Android calls onServiceConnected again, which reruns the
                // support check and the setup listener.
                logDebug("Billing service disconnected.");
                service = null;
            }
        };
        Intent intent = new Intent(STORE_BIND_ACTION);
        intent.setPackage(STORE_PACKAGE);
        // A failed bind brings no callback, so the listener is answered here. The connection is
        // forgotten so that dispose does not try to unbind it.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
            listener.onIabSetupFinished(new ErrorInfo(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Dropping the pending purchase listener makes a late activity result fail the match in
     * handleActivityResult.
     */
    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        if (serviceConnection != null) context.unbindService(serviceConnection);
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private void flagEndAsync() {
        asyncOperation = null;
    }

    /** Queries the owned purchases with their SKU details. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryWithSkusAsync(true, null, null, listener);
    }

    /**
     * Queries the owned purchases and, if querySkuDetails, the details of the owned SKUs and of moreItemSkus,
     * off the main thread; the listener gets them on the main thread. No subscriptions are sold, so moreSubsSkus is not queried.
     */
    public void queryInventoryWithSkusAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
            List<String> moreSubsSkus, final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // The flag is taken on the calling thread before the worker starts, so an immediate second
        // call already throws.
        flagStartAsync("refresh inventory");
        // The worker calls the reference read here, even if a disconnect later nulls the field.
        final AppcoinsBilling store = service;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ErrorInfo result = new ErrorInfo(RESULT_OK, "Inventory refresh successful.");
                Inventory inventory = null;
                try {
                    inventory = queryInventory(store, querySkuDetails, moreItemSkus);
                } catch (CodedException e) {
                    result = e.getInfo();
                }
                final ErrorInfo finalResult = result;
                final Inventory finalInventory = inventory;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag inside the posted task, before the listener runs, lets
                        // the listener start another operation at once.
                        flagEndAsync();
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }, "BillingHelper inventory").start();
    }

    /**
     * Owned purchases come first, then one details call for their SKUs plus moreItemSkus. Example:
     * owning A with moreItemSkus [B] asks for details on [A, B], while owning nothing with null
     * extras skips the details call and returns an empty inventory.
     */
    private Inventory queryInventory(AppcoinsBilling store, boolean querySkuDetails, List<String> moreItemSkus)
            throws CodedException {
        Inventory inventory = new Inventory();
        try {
            Bundle owned = checkResponse(store.getPurchases(), "Error refreshing inventory (querying owned items).");
            List<String> skus = new ArrayList<>();
            // A second purchase of the same SKU replaces the first in the inventory's map, yet its
            // SKU is queued for details again.
            for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                Purchase purchase = new Purchase(json);
                inventory.addPurchase(purchase);
                skus.add(purchase.getSku());
            }
            if (moreItemSkus != null) skus.addAll(moreItemSkus);
            if (querySkuDetails && !skus.isEmpty()) {
                Bundle details = checkResponse(store.getSkuDetails(skus), "Error refreshing inventory (querying prices of items).");
                for (String json : details.getStringArrayList("DETAILS_LIST")) {
                    inventory.addSkuDetails(new SkuDetails(json));
                }
            }
        } catch (RemoteException e) {
            // Both failure kinds become one CodedException type with the cause attached: -1001 for
            // remote errors and -1002 for JSON that does not parse.
            throw new CodedException(ERROR_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new CodedException(ERROR_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    private static Bundle checkResponse(Bundle answer, String message) throws CodedException {
        // Bundle.getInt gives 0 for a missing key, so a reply without RESPONSE_CODE passes as
        // RESULT_OK. Any other code is thrown as the error's own code.
        int response = answer.getInt("RESPONSE_CODE");
        if (response != RESULT_OK) throw new CodedException(response, message);
        return answer;
    }

    /**
     * Opens the store's purchase screen for the SKU with act.startActivityForResult(intent, requestCode).
     * The activity passes its result to handleActivityResult, which answers the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        // The flag is taken before the remote call, and both failure paths below release it before
        // answering the listener.
        flagStartAsync("launchPurchaseFlow");
        logDebug("Constructing buy intent for " + sku);
        ErrorInfo error;
        try {
            Bundle buyIntentBundle = service.getBuyIntent(sku, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == RESULT_OK) {
                // These are recorded only on success, so handleActivityResult recognises this
                // request code alone.
                purchaseRequestCode = requestCode;
                purchaseListener = listener;
                act.startActivityForResult(buyIntentBundle.<Intent>getParcelable("BUY_INTENT"), requestCode);
                return;
            }
            error = new ErrorInfo(response, "Unable to buy item.");
        } catch (RemoteException e) {
            error = new ErrorInfo(ERROR_REMOTE_EXCEPTION, "Remote exception while starting purchase flow.");
        }
        flagEndAsync();
        listener.onIabPurchaseFinished(error, null);
    }

    /**
     * The store's purchase screen result. Returns false, handling nothing, unless it answers the purchase
     * flow this helper started under requestCode.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, or no pending purchase (never started, already handled or
        // disposed), leaves the result to the caller.
        if (requestCode != purchaseRequestCode || purchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before it runs, so a repeated result returns false and the
        // listener may start a new purchase.
        purchaseListener = null;
        flagEndAsync();

        if (data == null) {
            listener.onIabPurchaseFinished(new ErrorInfo(ERROR_BAD_RESPONSE, "Null data in purchase result."), null);
            return true;
        }
        // A missing RESPONSE_CODE extra reads as OK here. Success also needs resultCode to be
        // Activity.RESULT_OK (-1).
        int response = data.getIntExtra("RESPONSE_CODE", RESULT_OK);
        if (resultCode == Activity.RESULT_OK && response == RESULT_OK) {
            try {
                Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
                listener.onIabPurchaseFinished(new ErrorInfo(RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new ErrorInfo(ERROR_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else {
            // A store failure code is passed through unchanged; if the store said OK but the
            // activity did not, the purchase counts as cancelled. Example: the user backs out,
            // resultCode is 0 and the data has no RESPONSE_CODE, so the listener gets
            // RESULT_USER_CANCELED, 1.
            listener.onIabPurchaseFinished(new ErrorInfo(response == RESULT_OK ? RESULT_USER_CANCELED : response,
                    "Purchase not completed (result code " + resultCode + ")."), null);
        }
        return true;
    }
}
