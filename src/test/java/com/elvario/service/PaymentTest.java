/*
 * Tests buying and price queries through the calls the game makes. An InAppBillingService object
 * is registered as the target of the billing bind intent, so IabHelper connects to it while
 * TestApp.start runs. A purchase is driven by catching the buy screen started for a result and
 * answering it with a chosen result code and data. Outcomes are read from the calls that reached
 * the game, from the logs and from the latest toast.
 */
package com.elvario.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;
import com.norlanex.towerheros.AppActivity;
import com.norlanex.towerheros.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying through the store and the store's prices, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * One store per test; prices must be set before startWithStore binds it.
     */
    private final InAppBillingService store = new InAppBillingService();
    private AppActivity activity;

    /** Installs the store, selling SKUs "1", "2", ... at prices, as the device's billing service; starts the app. */
    private void startWithStore(String... prices) {
        for (int i = 0; i < prices.length; i++) {
            // SKUs are 1-based strings: prices[0] is sold as "1".
            store.setPrice(String.valueOf(i + 1), prices[i]);
        }
        // The intent must have the same action and package that IabHelper binds with. Without it,
        // mHelper stays null, as withoutStorePayFails expects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        activity = TestApp.start();
    }

    /** The game buys id; the store's buy screen then ends with resultCode, the user having paid or not. */
    private void buy(int id, int resultCode, boolean paid, String payload) {
        JniService.toPay(id);
        TestApp.idle();
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GPService.RC_REQUEST, screen.requestCode);
        // An unpaid result carries null data, so a payload may only be given together with paid.
        Intent data = paid ? store.purchase(screen.intent) : null;
        if (payload != null) {
            // Replaces the payload the store put in, so it no longer matches the purchase the game
            // asked for.
            data.putExtra(IInAppBillingService.DEVELOPER_PAYLOAD, payload);
        }
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        TestApp.idle();
    }

    @Test
    public void boughtItemIsConsumedAndReachesGame() {
        startWithStore("0.99", "4.99", "9.99");
        buy(2, Activity.RESULT_OK, true, null);
        assertEquals(Collections.singletonList("paySuccess()"), TestApp.game());
        // Id 2 is sold at the second price, 4.99, which appears in the pay log.
        assertTrue(TestApp.logs("UMGameAgent").contains("pay(4.99, 1.0, 21)"));
    }

    @Test
    public void cancelSendsPayFailAndPayloadMismatchSendsNothing() {
        startWithStore("0.99");
        buy(1, Activity.RESULT_CANCELED, false, null);
        assertEquals(Collections.singletonList("payFail()"), TestApp.game());
        assertEquals("Payment failed!", ShadowToast.getTextOfLatestToast());

        // The earlier payFail is the only game call; the mismatched purchase adds none and logs no
        // consumption.
        buy(1, Activity.RESULT_OK, true, "another purchase");
        assertEquals(Collections.singletonList("payFail()"), TestApp.game());
        assertFalse(TestApp.logs("GPService").toString().contains("Consumption"));
    }

    @Test
    public void withoutStorePayFails() {
        activity = TestApp.start();
        assertNull(GPService.getInstance().mHelper);
        JniService.toPay(1);
        TestApp.idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Collections.singletonList("payFail()"), TestApp.game());
        assertEquals("Payment failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePricesReachGameInIapOrderAndFailedQuerySendsEmpty() {
        // Queried first with no prices set. The second query lists the prices by SKU 1, 2, 3, not
        // in the order setPrice was called.
        startWithStore();
        JniService.queryInventory();
        TestApp.idle();
        store.setPrice("3", "10.99");
        store.setPrice("1", "1.09");
        store.setPrice("2", "5.49");
        JniService.queryInventory();
        TestApp.idle();
        assertEquals(Arrays.asList("sendSkuDetails()", "sendSkuDetails(1.09,5.49,10.99)"), TestApp.game());
    }
}
