// Stand-in: the app store's billing service (the store is not part of this project), bound with the
// action "com.appcoins.wallet.iab.action.BIND" in the package "com.appcoins.wallet".
// It sells one product, "fullversionpack", and answers unpaid: nothing is owned and the purchase screen
// cancels, unless a test calls setPackBought(true).
package com.appcoins.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingService extends Service {
    static final String STORE_PACKAGE = "com.appcoins.wallet";
    static final String PACK = "fullversionpack";

    static boolean packBought;

    /** Test-only: the store's user has paid for the pack (true), or not (false, the default). */
    public static void setPackBought(boolean bought) {
        packBought = bought;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StoreBinder();
    }

    static String purchaseJson(String sku, String developerPayload) {
        try {
            return new JSONObject().put("productId", sku).put("developerPayload", developerPayload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class StoreBinder extends AppcoinsBilling.Stub {
        @Override
        public int isBillingSupported(int apiVersion) {
            return apiVersion == 3 ? 0 : 3;
        }

        @Override
        public Bundle getSkuDetails(List<String> skus) {
            ArrayList<String> details = new ArrayList<>();
            if (skus.contains(PACK)) {
                try {
                    details.add(new JSONObject().put("productId", PACK).put("price", "1.99").put("currency", "EUR").toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getPurchases() {
            ArrayList<String> owned = new ArrayList<>();
            if (packBought) owned.add(purchaseJson(PACK, ""));
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
            return answer;
        }

        @Override
        public Bundle getBuyIntent(String sku, String developerPayload) {
            Bundle answer = new Bundle();
            if (!PACK.equals(sku)) {
                answer.putInt("RESPONSE_CODE", 4);
                return answer;
            }
            Intent screen = new Intent().setClassName(STORE_PACKAGE, PurchaseActivity.class.getName())
                    .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", screen);
            return answer;
        }
    }
}
