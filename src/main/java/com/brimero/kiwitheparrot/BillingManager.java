/*
 * Tracks one in-app product, "fullversionpack": its ownership goes into the shared
 * Settings2.fullVersionPack flag and its price text into GameState.fullVersionPrice. startSetup
 * must run first; only after the helper's asynchronous setup succeeds does it register
 * purchaseReceiver and query the inventory, whose result goes to inventoryListener. A later
 * broadcast reaches onTriggered, which runs that query again. launchPurchaseFlow reports to
 * purchaseListener, which sets the flag and saves it. dispose nulls iabHelper, and each callback
 * checks that field first, so results arriving after disposal are dropped.
 */
package com.brimero.kiwitheparrot;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.brimero.kiwitheparrot.e0.ActionReceiver;
import com.brimero.kiwitheparrot.billing.BillingHelper;
import com.brimero.kiwitheparrot.e0.ErrorInfo;
import com.brimero.kiwitheparrot.billing.Inventory;
import com.brimero.kiwitheparrot.billing.Purchase;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements ActionReceiver.ActionListener {

    private GameState state = GameState.getInstance();
    private Settings2 settings = Settings2.getInstance();

    Activity activity;
    BillingHelper iabHelper;
    static String logTag = "Kiwi";

    ActionReceiver purchaseReceiver;

    void showStatus(String message) {
    }
    private void logDebug(String msg) {
        Log.d(logTag, msg);
    }
    
    /**
     * Runs as the listener of purchaseReceiver, which startSetup registers with this object, and
     * refreshes ownership by querying again. If another helper operation is still running, the
     * helper throws IabAsyncInProgressException and this refresh is skipped.
     */
    @Override
    public void onTriggered() {
        logDebug("Received broadcast notification. Querying inventory.");
        try {
            iabHelper.queryInventoryAsync(inventoryListener);
        } catch (BillingHelper.IabAsyncInProgressException e) {
            showStatus("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Shared by startSetup and onTriggered. It changes only in-memory state, so ownership found
     * here is not written to preferences the way purchaseListener's path writes it.
     */
    BillingHelper.QueryInventoryFinishedListener inventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(ErrorInfo result, Inventory inventory) {
            logDebug("Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                showStatus("Failed to query inventory: Getting data from gamePref" + result);
                return;
            }
            showStatus("Query inventory finished.");

            // Price text is the price, a space, then the currency: getPrice() "1.99" and
            // getCurrency() "EUR" give "1.99 EUR".
            String price = " " + inventory.getSkuDetails("fullversionpack").getCurrency();
            state.fullVersionPrice = inventory.getSkuDetails("fullversionpack").getPrice() + price;

            // does the user have the premium upgrade?
            Purchase fullVersionPack = inventory.getPurchase("fullversionpack");
            // Recomputed on every query, so the flag also turns false when the inventory holds no
            // purchase for the SKU.
            settings.fullVersionPack = (fullVersionPack != null && verifyPurchase(fullVersionPack));

            showStatus("mFullVersionPack " + settings.fullVersionPack);
        }
    };

    boolean verifyPurchase(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }


    /**
     * The helper gets the application context, while the activity is kept for registering the
     * receiver, launching the purchase UI and saving preferences.
     */
    public void startSetup(Activity activity, String publicKey) {
        this.activity = activity;
        showStatus("Creating IAB helper.");
        iabHelper = new BillingHelper(this.activity.getApplicationContext(), publicKey);
        iabHelper.enableDebugLogging(false);

        logDebug("Starting setup.");
        iabHelper.startSetup(new BillingHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(ErrorInfo result) {
                if (!result.isSuccess()) {
                    logDebug("Problem setting up in-app billing: " + result);
                    showStatus("Problem setting up in-app billing: " + result);
                    return;
                }

                // Is the helper setup? If not, quit.
                if (iabHelper == null) return;

                purchaseReceiver = new ActionReceiver(BillingManager.this);
                IntentFilter intentFilter = new IntentFilter("com.appcoins.billing.PURCHASES_UPDATED");
                BillingManager.this.activity.registerReceiver(purchaseReceiver, intentFilter);

                logDebug("Setup successful. Querying inventory.");
                showStatus("Setup successful.");

                // Without a network the first query is skipped, and price and ownership stay
                // unchanged until onTriggered fires.
                if (NetworkUtils.getInstance().isNetworkAvailable(BillingManager.this.activity.getBaseContext())){
                    showStatus("Internet is On. Querying inventory.");
                    try {
                        List<String> additionalSkuList = new ArrayList();
                        additionalSkuList.add("fullversionpack");                                              // we add the product to get the price
                        iabHelper.queryInventoryWithSkusAsync(true, additionalSkuList, null, inventoryListener);
                    } catch (BillingHelper.IabAsyncInProgressException e) {
                        showStatus("Error querying inventory. Another async operation in progress.");
                    }
                }
                else {showStatus("No internet connection!.");}
            }
        });
    }
    
    /**
     * The receiver is unregistered first so that no new broadcast starts a query. Nulling
     * iabHelper then makes pending listeners return early.
     */
    public void dispose() {
        if (purchaseReceiver != null) activity.unregisterReceiver(purchaseReceiver);
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }
    
  /**
   * Nothing happens unless iabHelper exists and its setupDone flag is set, so a tap before setup
   * finishes or after dispose is ignored.
   */
  public void launchPurchaseFlow() {
    showStatus("Buy Full Version pack button clicked; Launching purchase flow...");
    if (iabHelper != null && iabHelper.setupDone) {
    try {                                  // Launch the purchase UI flow. We will be notified of completion via purchaseListener
        iabHelper.launchPurchaseFlow(activity, "fullversionpack", 10005, purchaseListener, "");
    } catch (BillingHelper.IabAsyncInProgressException e) {
        showStatus("Error launching purchase flow. Another async operation in progress.");
        return;
      }
    }
    else { return;}
  }


    /**
     * Checks run in order: drop the result if disposed, then stop on failure or a failed
     * verifyPurchase. After that, a purchase of this SKU sets the shared flag and writes it to
     * preferences; any other SKU changes nothing.
     */
    BillingHelper.OnIabPurchaseFinishedListener purchaseListener = new BillingHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(ErrorInfo result, Purchase purchase) {
            showStatus("Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) return;

            if (result.isFailure()) {
                logDebug("Error purchasing: " + result);
                showStatus("Error purchasing: " + result);
                return;
            }
            if (!verifyPurchase(purchase)) {
                return;
            }

            logDebug("Purchase successful.");

            if (purchase.getSku().equals("fullversionpack")) {
                showStatus("Thank you for purchasing COIN BOOSTER!");
                settings.fullVersionPack = true;
                saveFullVersionPack();
            }
        }
    };


    /**
     * Writes under "sCustomizationPack", the key Settings2.loadSettings reads into
     * fullVersionPack. commit writes synchronously, unlike the apply used in
     * Settings2.saveSettings.
     */
    void saveFullVersionPack(){
        SharedPreferences prefs = activity.getSharedPreferences(
            activity.getString(R.string.pref_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sCustomizationPack", settings.fullVersionPack);
        editor.commit();
    }


}
