/*
 * Drives the analytics, attribution, HTTP, gzip, exit and installer entry points under
 * Robolectric. It checks the exact lines each SDK tag logged, in order, or what reached the game.
 * Most tests start the app, clear ShadowLog so only their own calls count, and then idle the
 * loopers so posted work lands before the logs are read. The HTTP test polls the game log instead.
 */
package com.elvario.service;

import android.app.Application;
import android.util.Base64;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.norlanex.towerheros.AppActivity;
import com.norlanex.towerheros.TestApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void attributionChangeAndEventsReachAdjustAndUmeng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Adjust.onCreate keeps the config only with a real app token; the listener it was handed
        // is the first anonymous class of AdjustManager.
        Constructor<?> c = Class.forName("com.elvario.service.AdjustManager$1").getDeclaredConstructors()[0];
        c.setAccessible(true);
        // An anonymous class's constructor takes the enclosing instance first and then the
        // captured locals, so the AdjustManager singleton and the application must be passed in
        // that order.
        OnAttributionChangedListener listener = (OnAttributionChangedListener) c.newInstance(AdjustManager.getInstance(), app);
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.campaign = "spring";
        listener.onAttributionChanged(attribution);
        // Exactly one Umeng event, 1100, must carry the campaign under the key Attribution.
        assertEquals(Collections.singletonList("onEvent(1100, {Attribution=spring})"), TestApp.logs("UMGameAgent"));
    }

    @Test
    public void gameEventsOfEachType() {
        TestApp.start();
        // Drops what start logged, so the lists below hold only these calls.
        ShadowLog.clear();
        JniService.onEvent(1003, "5", 0);
        JniService.onEvent(1004, "5", 0);
        JniService.onEvent(1005, "5", 0);
        // With event 7 and value 30, kinds 1, 2 and 3 must give pay, bonus and buy in that order.
        // Kind 4 adds no Umeng entry, and kind 5 sets the player level from the value. The empty
        // value, the non-numeric value and kind 6 add none either.
        JniService.onEvent(7, "30", 1);
        JniService.onEvent(7, "30", 2);
        JniService.onEvent(7, "30", 3);
        JniService.onEvent(7, "30", 4);
        JniService.onEvent(7, "9", 5);
        JniService.onEvent(7, "", 1);
        JniService.onEvent(7, "lots", 1);
        JniService.onEvent(7, "30", 6);
        TestApp.idle();
        assertEquals(Arrays.asList("startLevel(5)", "failLevel(5)", "finishLevel(5)", "pay(7.0, 30.0, 2)",
                "bonus(30.0, 7)", "buy(7, 1, 30.0)", "setPlayerLevel(9)"), TestApp.logs("UMGameAgent"));
        // Only three of the eleven calls reach Facebook, and Firebase names events GA plus the id.
        assertEquals(3, TestApp.logs("AppEventsLogger").size());
        assertEquals("logEvent(fb_mobile_level_achieved, Bundle[{fb_level=5}])", TestApp.logs("AppEventsLogger").get(0));
        assertEquals("logEvent(GA1005, Bundle[{fb_level=5}])", TestApp.logs("FirebaseAnalytics").get(2));
    }

    @Test
    public void keyValueEventsAndPages() {
        TestApp.start();
        ShadowLog.clear();
        // Values are comma-separated key,value pairs, so "stage,3,mode,hard" gives two params. An
        // empty string or a key with an empty value ("stage,") gives an empty map, yet the event
        // is still sent.
        JniService.onEventNew(1, "stage,3");
        JniService.onEventNew(2, "stage,3,mode,hard");
        JniService.onEventNew(3, "");
        JniService.onEventNew(5, "stage,");
        JniService.onEventNewValue(4, 5, "stage,3");
        JniService.onEventNewValue(6, 1, "stage");
        // onUMPage reaches only MobclickAgent, while onPageStart also sets Firebase's current
        // screen. Firebase's first four entries are the four onEventNew events, so index 4 is the
        // map screen.
        JniService.onUMPage(true, "shop");
        JniService.onUMPage(false, "shop");
        JniService.onPageStart("map");
        JniService.onPageEnd("map");
        TestApp.idle();
        assertEquals(Arrays.asList("onEvent(1, {stage=3})", "onEvent(2, {mode=hard, stage=3})", "onEvent(3, {})",
                "onEvent(5, {})"), TestApp.logs("UMGameAgent"));
        assertEquals(Arrays.asList("logEvent(1, Bundle[{stage=3}])", "logEvent(2, Bundle[{mode=hard, stage=3}])",
                "logEvent(3, Bundle[{}])", "logEvent(5, Bundle[{}])"), TestApp.logs("AppEventsLogger"));
        List<String> firebase = TestApp.logs("FirebaseAnalytics");
        assertEquals("logEvent(GA1, Bundle[{stage=3}])", firebase.get(0));
        assertEquals("setCurrentScreen(map)", firebase.get(4));
        assertEquals(Arrays.asList("onEventValue(4, {stage=3}, 5)", "onEventValue(6, {}, 1)", "onPageStart(shop)",
                "onPageEnd(shop)", "onPageStart(map)", "onPageEnd(map)"), TestApp.logs("MobclickAgent"));
    }

    @Test
    public void serverRepliesAndErrorsReachTheGame() throws Exception {
        TestApp.start();
        HttpServer server = GameServer.start(GameServer.PORT);
        server.createContext("/plain.action", exchange -> {
            exchange.sendResponseHeaders(200, 5);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("plain".getBytes());
            }
        });
        server.createContext("/gone.action", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        try {
            // Text after the first '#' becomes requestMsg, so "save.action#a#b" sends "a#b". The
            // echoed command is the path without ".action". The non-JSON reply and the 404 both
            // come back as {"value":"error"}.
            JniService.httpUrl("login.action#{\"uid\":7}");
            // Replies reach the game off the loopers, so waiting for the n-th game call before the
            // next request keeps the replies in order.
            awaitGame(1);
            JniService.httpUrl("save.action#a#b");
            awaitGame(2);
            JniService.httpUrl("plain.action#x");
            awaitGame(3);
            JniService.httpUrl("gone.action");
            awaitGame(4);
        } finally {
            // Stopped in finally so the port is freed even when a request throws.
            server.stop(0);
        }
        String device = "\"channelId\":\"GooglePlay\",\"deviceId\":\"" + JniService.deviceToken + "\"";
        assertEquals(Arrays.asList(
                "httpResponseMsg({\"responseMsg\":{\"command\":\"login\",\"data\":{" + device + ",\"requestMsg\":\"{\\\"uid\\\":7}\"}}})",
                "httpResponseMsg({\"responseMsg\":{\"command\":\"save\",\"data\":{" + device + ",\"requestMsg\":\"a#b\"}}})",
                "httpResponseMsg({\"responseMsg\":{\"command\":\"plain\",\"data\":{\"value\":\"error\"}}})",
                "httpResponseMsg({\"responseMsg\":{\"command\":\"gone\",\"data\":{\"value\":\"error\"}}})"),
                TestApp.game());
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, and returns quietly on timeout. The
     * assertion that follows then reports the missing calls.
     */
    private static void awaitGame(int calls) throws InterruptedException {
        for (int i = 0; i < 200 && TestApp.game().size() < calls; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void gzipEncodesTextAndPassesEmptyInput() throws Exception {
        // The result is Base64 of the gzipped UTF-8 bytes. Null and empty input come back as they
        // are instead of being compressed.
        String encoded = NetService.gzip("hello, game");
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
        assertEquals("hello, game", new String(in.readAllBytes(), "utf-8"));
        assertNull(NetService.gzip(null));
        assertEquals("", NetService.gzip(""));
    }

    @Test
    public void exitGameTellsUmengAndFinishes() {
        AppActivity activity = TestApp.start();
        // Throwing from checkExit turns System.exit into an exception the test can catch, so the
        // JVM keeps running. The empty checkPermission lets every other check pass, including the
        // reset in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            JniService.exitGame();
            TestApp.idle();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Besides exiting with status 0, exitGame must report onKillProcess and finish the
        // activity.
        assertEquals(Collections.singletonList("onKillProcess"), TestApp.logs("MobclickAgent"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installerChannel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addPackage("com.norlanex.herotower");
        app.getPackageManager().setInstallerPackageName("com.norlanex.herotower", "com.android.vending");
        assertEquals("com.android.vending", AdjustManager.getInstallerChannel(app, "com.norlanex.herotower"));
        // An unknown package, an empty or null name, and a null context all give null rather than
        // throwing.
        assertNull(AdjustManager.getInstallerChannel(app, "com.example.none"));
        assertNull(AdjustManager.getInstallerChannel(app, ""));
        assertNull(AdjustManager.getInstallerChannel(app, null));
        assertNull(AdjustManager.getInstallerChannel(null, "com.norlanex.herotower"));
    }
}
