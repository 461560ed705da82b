// Stand-in: the binder interface of the app store's billing service (the store is not part of this project).
// Written like a small hand-written AIDL interface; only the local binder is served, so there is no proxy.
// Answers are Bundles with "RESPONSE_CODE" (0 ok, 1 user cancelled, 3 billing unavailable, 4 item unavailable).
package com.appcoins.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AppcoinsBilling extends IInterface {
    String DESCRIPTOR = "com.appcoins.billing.AppcoinsBilling";

    /** 0 if in-app billing of this API version is supported, else 3. */
    int isBillingSupported(int apiVersion) throws RemoteException;

    /** "DETAILS_LIST": one JSON string (productId, price, currency) per known SKU asked for. */
    Bundle getSkuDetails(List<String> skus) throws RemoteException;

    /** "INAPP_PURCHASE_DATA_LIST": one JSON string (productId, developerPayload) per owned SKU. */
    Bundle getPurchases() throws RemoteException;

    /** "BUY_INTENT": the Intent that opens the store's purchase screen for the SKU. */
    Bundle getBuyIntent(String sku, String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements AppcoinsBilling {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AppcoinsBilling asInterface(IBinder binder) {
            if (binder == null) return null;
            return (AppcoinsBilling) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
