/*
 * Parses one purchase JSON object. productId is required and throws JSONException when missing,
 * developerPayload falls back to an empty string, and the unparsed text is kept only for toString.
 */
package com.brimero.kiwitheparrot.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase of one product, read from the store's JSON.
 */
public class Purchase {
    private final String sku;
    private final String developerPayload;
    private final String originalJson;

    Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        developerPayload = o.optString("developerPayload");
        originalJson = json;
    }

    public String getSku() { return sku; }
    public String getDeveloperPayload() { return developerPayload; }

    @Override
    public String toString() { return "Purchase: " + originalJson; }
}
