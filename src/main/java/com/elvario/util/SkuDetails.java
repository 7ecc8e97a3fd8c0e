package com.elvario.util;

/** What the store tells of a SKU: its price, formatted by the store. */
public class SkuDetails {
    private final String mPrice;

    SkuDetails(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
