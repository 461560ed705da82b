/*
 * Parses a product listing JSON object whose productId, price and currency must all be present, or
 * the constructor throws JSONException. Price and currency stay as the store's strings.
 */
package com.brimero.kiwitheparrot.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's listing in the store, read from the store's JSON.
 */
public class SkuDetails {
    private final String sku;
    private final String price;
    private final String currency;

    SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        price = o.getString("price");
        currency = o.getString("currency");
    }

    String getSku() { return sku; }
    public String getPrice() { return price; }
    public String getCurrency() { return currency; }
}
