// Stand-in for Google Play's billing service (the store): sells only the SKUs whose prices a test gives it, and a buy screen pays only through a test's own purchase() call.
package com.android.vending.billing;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** One store per install: a test binds a new one (its state starts empty). */
public class InAppBillingService extends Binder implements IInAppBillingService {
    private final Map<String, String> prices = new HashMap<>();
    /** Purchases not consumed yet: token to SKU. */
    private final Map<String, String> owned = new HashMap<>();
    private int purchases;

    /** Test hook: the store sells sku ("inapp") at price. */
    public void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    /** Test hook: the user pays on the buy screen; gives the screen's result data for RESULT_OK. */
    public Intent purchase(Intent buyIntent) {
        String sku = buyIntent.getStringExtra(PRODUCT_ID);
        String token = "token" + (++purchases);
        owned.put(token, sku);
        return new Intent().putExtra(RESPONSE_CODE, RESULT_OK).putExtra(PRODUCT_ID, sku)
                .putExtra(DEVELOPER_PAYLOAD, buyIntent.getStringExtra(DEVELOPER_PAYLOAD))
                .putExtra(PURCHASE_TOKEN, token);
    }

    @Override
    public int isBillingSupported(String type) {
        // Nothing is sold as a subscription here.
        return "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(String type, ArrayList<String> skus) {
        Bundle answer = new Bundle();
        Bundle details = new Bundle();
        for (String sku : skus) {
            if (isBillingSupported(type) != RESULT_OK || !prices.containsKey(sku)) {
                answer.putInt(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
                return answer;
            }
            details.putString(sku, prices.get(sku));
        }
        answer.putInt(RESPONSE_CODE, RESULT_OK);
        answer.putBundle(DETAILS, details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(String sku, String developerPayload) {
        Bundle answer = new Bundle();
        if (!prices.containsKey(sku)) {
            answer.putInt(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
        } else if (owned.containsValue(sku)) {
            answer.putInt(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
        } else {
            answer.putInt(RESPONSE_CODE, RESULT_OK);
            answer.putParcelable(BUY_INTENT, new Intent("com.android.vending.billing.PURCHASE")
                    .setPackage("com.android.vending").putExtra(PRODUCT_ID, sku)
                    .putExtra(DEVELOPER_PAYLOAD, developerPayload));
        }
        return answer;
    }

    @Override
    public int consumePurchase(String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
