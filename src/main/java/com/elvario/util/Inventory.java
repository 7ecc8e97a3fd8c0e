package com.elvario.util;

import java.util.HashMap;
import java.util.Map;

/** The SKU details an inventory query fetched. */
public class Inventory {
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    /** The details of sku, or null when the query did not ask for it. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuDetails.get(sku);
    }

    void addSkuDetails(String sku, SkuDetails details) {
        mSkuDetails.put(sku, details);
    }
}
