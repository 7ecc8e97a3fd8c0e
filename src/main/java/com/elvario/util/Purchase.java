package com.elvario.util;

/** A purchase the store made: its SKU, the developer payload it was bought with and its token. */
public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;

    Purchase(String sku, String developerPayload, String token) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "Purchase(sku " + mSku + ", token " + mToken + ")";
    }
}
