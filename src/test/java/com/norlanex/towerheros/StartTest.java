/*
 * Checks the app's startup and the queries the game makes of the Java side. Starting the activity
 * must initialise each SDK with its key and channel and register MyApplication.sActivity and
 * JniService.activity. It must also load the price, IAP id and coin lists, preload rewarded videos
 * and show a logo view until the game closes it. Push tokens and notification clicks that arrive
 * before the activity exists must be held and handed over once it starts.
 */
package com.norlanex.towerheros;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvario.service.JniService;
import com.elvario.service.PropertyService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the first ImageView directly under the content view, or null, in which case the
     * caller's getVisibility throws.
     */
    private static ImageView logo(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                return (ImageView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void startsEveryServiceAndShowsTheLogo() {
        AppActivity activity = TestApp.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(Arrays.asList("init(com.norlanex.herotower.hexie)"), TestApp.logs("JPushInterface"));
        assertEquals(Arrays.asList("init(1, YOUR_UMENG_APP_KEY)"), TestApp.logs("UMConfigure"));
        assertEquals(Arrays.asList("register"), TestApp.logs("PushAgent"));
        assertEquals(Arrays.asList("initCrashReport(YOUR_BUGLY_APP_ID, channel=GooglePlay)"), TestApp.logs("CrashReport"));
        assertSame(activity, MyApplication.sActivity);
        assertSame(activity, JniService.activity);
        assertArrayEquals(new String[]{"0.99", "4.99", "9.99"}, JniService.payPrice);
        assertArrayEquals(new String[]{"1", "2", "3"}, JniService.iapId);
        assertArrayEquals(new String[]{"100", "600", "1300"}, JniService.coins);
        assertTrue(TestApp.logs("AdmobAd").contains("admobAd rewardedVideo1:load"));
        assertTrue(TestApp.logs("FacebookAd").contains("fb rewardedVideo1:load"));
        assertTrue(TestApp.logs("AppsFlyerLib").contains("init(YOUR_APPSFLYER_DEV_KEY)"));
        assertTrue(TestApp.logs("AppsFlyerLib").contains("startTracking(YOUR_APPSFLYER_DEV_KEY, com.norlanex.herotower.hexie)"));
        assertEquals(View.VISIBLE, logo(activity).getVisibility());

        // noticeCloseLogo hides the logo with GONE, not INVISIBLE, and the view stays in the
        // layout.
        JniService.noticeCloseLogo();
        TestApp.idle();
        assertEquals(View.GONE, logo(activity).getVisibility());

        // initService answers the game with initServiceEnd and nothing else.
        JniService.initService();
        TestApp.idle();
        assertEquals(Collections.singletonList("initServiceEnd()"), TestApp.game());
    }

    @Test
    public void answersTheGamesQueries() {
        AppActivity activity = TestApp.start();

        assertEquals("GooglePlay", JniService.queryChannelId());
        assertEquals(1, JniService.getVersionCode());
        assertEquals("0", JniService.getRemoteConfigStringValue("level_cap"));
        assertEquals("1,2,3", PropertyService.getInstance().getPropertie("iapID"));
        // Both property readers give null for a missing key rather than an empty string.
        assertNull(PropertyService.getInstance().getPropertie("missing"));
        assertEquals("GooglePlay", PropertyService.getPropertiesToLoadDex("channelId", activity));
        assertNull(PropertyService.getPropertiesToLoadDex("missing", activity));
        assertTrue(JniService.checkNetWorkConnected());
        assertTrue(JniService.checkForceNetWork());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both checks turn false, so checkForceNetWork follows the same
        // connectivity state.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(JniService.checkNetWorkConnected());
        assertFalse(JniService.checkForceNetWork());
    }

    @Test
    public void pushTokenAndClickReachTheGame() {
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // Before any token arrives the query gives the text "null", not a null reference.
        assertEquals("null", JniService.queryDeviceToken());
        UMessage msg = new UMessage();
        msg.extra.put("PushData", "gift:7");
        msg.extra.put("Other", "ignored");

        // Both arrive while the app is not running yet.
        MyApplication.sActivity = null;
        agent.receiveToken("token-0");
        agent.clickNotification(msg);
        TestApp.start();
        assertEquals("token-0", JniService.queryDeviceToken());
        // Only the PushData extra is forwarded, and the Other extra is dropped.
        assertEquals(Collections.singletonList("sendPushData(gift:7)"), TestApp.game());

        // Once running, a new token replaces the old one and each click reaches the game again, so
        // the same payload arrives twice.
        agent.receiveToken("token-1");
        agent.clickNotification(msg);
        TestApp.idle();
        assertEquals("token-1", JniService.queryDeviceToken());
        assertEquals(Arrays.asList("sendPushData(gift:7)", "sendPushData(gift:7)"), TestApp.game());
    }
}
