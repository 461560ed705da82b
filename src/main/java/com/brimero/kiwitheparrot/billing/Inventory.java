package com.brimero.kiwitheparrot.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the owned purchases and the SKU details asked for, by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    /** Null unless the query asked for this SKU's details. */
    public SkuDetails getSkuDetails(String sku) { return skuMap.get(sku); }

    /** Null unless the SKU is owned. */
    public Purchase getPurchase(String sku) { return purchaseMap.get(sku); }

    void addSkuDetails(SkuDetails d) { skuMap.put(d.getSku(), d); }
    void addPurchase(Purchase p) { purchaseMap.put(p.getSku(), p); }
}
