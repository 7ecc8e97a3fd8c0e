// Stand-in for Google Play's in-app billing service interface: the calls the app's billing helper makes to the store.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public interface IInAppBillingService {
    int RESULT_OK = 0;
    int RESULT_USER_CANCELED = 1;
    int RESULT_BILLING_UNAVAILABLE = 3;
    int RESULT_ITEM_UNAVAILABLE = 4;
    int RESULT_ITEM_ALREADY_OWNED = 7;
    int RESULT_ITEM_NOT_OWNED = 8;

    /** Keys of the bundles and intents the store answers with. */
    String RESPONSE_CODE = "RESPONSE_CODE";
    String BUY_INTENT = "BUY_INTENT";
    String DETAILS = "DETAILS";
    String PRODUCT_ID = "productId";
    String DEVELOPER_PAYLOAD = "developerPayload";
    String PURCHASE_TOKEN = "purchaseToken";

    /** type is "inapp" or "subs". */
    int isBillingSupported(String type);

    /** RESPONSE_CODE, and DETAILS: a bundle of each SKU's price. */
    Bundle getSkuDetails(String type, ArrayList<String> skus);

    /** RESPONSE_CODE, and BUY_INTENT: the buy screen, to start for a result. */
    Bundle getBuyIntent(String sku, String developerPayload);

    int consumePurchase(String purchaseToken);

    /** The store's service as bound, or null when what was bound is not the store. */
    static IInAppBillingService asInterface(IBinder binder) {
        return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : null;
    }
}
