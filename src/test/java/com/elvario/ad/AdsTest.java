/*
 * Tests the ad flow through the same JniService calls the game makes. Assertions read two lists
 * from TestApp: the lines logged under a tag, and the calls that reached the game. Fill flags are
 * usually on only while TestApp.start makes the first loads and are turned off after. Each
 * provider slot then holds one ad, and the order of the shows can be read from the events. Timing
 * tests move the main looper's clock by exact milliseconds.
 */
package com.elvario.ad;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdService;
import com.elvario.service.JniService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.norlanex.towerheros.AppActivity;
import com.norlanex.towerheros.TestApp;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Every test starts with all fill flags off and Unity's finish state COMPLETED, and turns on
     * only what it needs.
     */
    @Before
    public void noAdServer() {
        fill(false);
        UnityAds.fill.clear();
        AppLovinAdService.fill = false;
        AppLovinIncentivizedInterstitial.decline = false;
        UnityAds.finish = UnityAds.FinishState.COMPLETED;
    }

    private static void fill(boolean on) {
        RewardedVideoAd.fill = on;
        InterstitialAd.fill = on;
        AdView.fill = on;
        com.facebook.ads.RewardedVideoAd.fill = on;
        com.facebook.ads.InterstitialAd.fill = on;
    }

    /**
     * Keeps the order of the lines that match.
     */
    private static List<String> starting(List<String> logs, String prefix) {
        List<String> found = new ArrayList<>();
        for (String log : logs) {
            if (log.startsWith(prefix)) {
                found.add(log);
            }
        }
        return found;
    }

    /**
     * Runs the tasks the show queued, so callbacks have reached the game before the asserts.
     */
    private static void show(int type, String placeId) {
        JniService.showAD(type, placeId);
        TestApp.idle();
    }

    @Test
    public void videoRewardComesFromTheFirstReadyProviderUntilNoneIsLeft() {
        // Fill is on only while the first loads run. Each show after that uses up one loaded ad,
        // and reloads stay empty.
        fill(true);
        UnityAds.fill.add("rewardedVideo");
        TestApp.start();
        fill(false);
        UnityAds.fill.clear();

        String[] order = {"facebookAd rewardvideo1", "facebookAd rewardvideo2", "admobAd rewardvideo1",
                "facebookAd rewardvideo3", "unityAd rewardvideo1"};
        for (int i = 0; i < order.length; i++) {
            // Types alternate between 4 and 5 (i=1 shows type 5 at place "v1"). Each reward still
            // arrives as onVideoAdReward(1,4,v1), and the event for i=1 names facebookAd
            // rewardvideo2.
            show(4 + i % 2, "v" + i);
            List<String> events = starting(TestApp.logs("UMGameAgent"), "onEvent(20003, ");
            assertEquals(i + 1, events.size());
            assertEquals("onEvent(20003, {rewardvideohavafill=" + order[i] + "})", events.get(i));
            assertEquals(starting(TestApp.game(), "onVideoAdReward(1,4,").get(i), "onVideoAdReward(1,4,v" + i + ")");
        }

        // After the five loaded videos are gone, a show gives a toast and the reward count stays
        // at 5.
        show(4, "none");
        assertEquals("Loading video……", ShadowToast.getTextOfLatestToast());
        assertEquals(5, starting(TestApp.game(), "onVideoAdReward(1,4,").size());
    }

    @Test
    public void aSkippedUnityVideoGivesNoReward() {
        UnityAds.fill.add("rewardedVideo");
        TestApp.start();
        // Set after start, so only the coming show finishes as skipped.
        UnityAds.finish = UnityAds.FinishState.SKIPPED;

        show(4, "u");
        assertTrue(TestApp.logs("UnityAd").contains("onUnityAdsFinish:rewardedVideo - SKIPPED"));
        assertEquals(0, starting(TestApp.game(), "onVideoAdReward(").size());
    }

    @Test
    public void interstitialCloseReachesTheGameInProviderOrderThenNoneIsReported() {
        fill(true);
        TestApp.start();
        fill(false);

        String[] order = {"facebookAd ins", "admobAd ins", "facebookAd ins2", "admobAd ins2", "admobAd ins3"};
        for (int i = 0; i < order.length; i++) {
            show(3, "i" + i);
            List<String> events = starting(TestApp.logs("UMGameAgent"), "onEvent(21003, ");
            assertEquals(i + 1, events.size());
            assertEquals("onEvent(21003, {interstitialhavafill=" + order[i] + "})", events.get(i));
            assertEquals(starting(TestApp.game(), "onVideoAdReward(1,3,").get(i), "onVideoAdReward(1,3,i" + i + ")");
        }

        show(3, "none");
        // With no interstitial left, the game gets a first argument of 2 instead of the 1 seen on
        // each close above.
        assertTrue(TestApp.game().contains("onVideoAdReward(2,3,none)"));
    }

    private static List<Integer> bannerVisibility(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<Integer> visibility = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                visibility.add(content.getChildAt(i).getVisibility());
            }
        }
        return visibility;
    }

    @Test
    public void bannerShowsTheHighestLoadedAndCloseHidesAll() {
        AdView.fill = true;
        AppActivity activity = TestApp.start();
        // Four banner views, each hidden after start.
        List<Integer> hidden = Arrays.asList(View.GONE, View.GONE, View.GONE, View.GONE);
        assertEquals(hidden, bannerVisibility(activity));

        show(1, "b");
        // Showing type 1 makes only the last AdView in the content layout visible.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), bannerVisibility(activity));

        // closeAD(2) hides every banner again.
        JniService.closeAD(2);
        TestApp.idle();
        assertEquals(hidden, bannerVisibility(activity));
    }

    /**
     * loadCounts is a static array and outlives earlier tests in the same run. Zeroing it makes
     * the retry timing start from the first wait.
     */
    private static void resetRetryCounts(Class<?> provider) throws Exception {
        Field counts = provider.getDeclaredField("loadCounts");
        counts.setAccessible(true);
        Arrays.fill((int[]) counts.get(null), 0);
    }

    private static List<Integer> rewardedLoads() {
        // Counts the load lines of the first rewarded slot of AdMob and of Facebook.
        return Arrays.asList(starting(TestApp.logs("AdmobAd"), "admobAd rewardedVideo1:load").size(),
                starting(TestApp.logs("FacebookAd"), "fb rewardedVideo1:load").size());
    }

    @Test
    public void failedRewardedLoadRetriesEvery35SecondsAndTheSeventhWaitIs120() throws Exception {
        resetRetryCounts(AdmobAd.class);
        resetRetryCounts(FacebookAd.class);
        TestApp.start();

        for (int wait = 1; wait <= 7; wait++) {
            // Each wait stops 1 ms short, then steps 1 ms. For wait=1, both counts are 1 at 34999
            // ms and 2 at 35000 ms. For wait=7, the counts go from 7 to 8 only at 120000 ms.
            ShadowLooper.idleMainLooper((wait == 7 ? 120000 : 35000) - 1, MILLISECONDS);
            assertEquals(Arrays.asList(wait, wait), rewardedLoads());
            ShadowLooper.idleMainLooper(1, MILLISECONDS);
            assertEquals(Arrays.asList(wait + 1, wait + 1), rewardedLoads());
        }
    }

    @Test
    public void lifecycleReachesTheProvidersOnlyAfterInit() {
        // The baseline includes what the activity's own proxy logged on start.
        AppActivity activity = TestApp.start();
        int logged = TestApp.logs("AdView").size();
        AdProxy proxy = new AdProxy();
        proxy.initAd(activity);
        // These lifecycle calls come before the queued init tasks have run, so nothing new is
        // logged under AdView.
        proxy.onResume();
        proxy.onPause();
        proxy.onDestroy();
        assertEquals(logged, TestApp.logs("AdView").size());

        TestApp.idle();
        proxy.onPause();
        // Once idle, one onPause gives four pause lines.
        assertEquals(4, starting(TestApp.logs("AdView").subList(logged, TestApp.logs("AdView").size()), "pause ").size());
    }

    @Test
    public void applovinShowsAReceivedInterstitialAndPassesAVerifiedReward() {
        AppLovinAdService.fill = true;
        ApplovinAd applovin = new ApplovinAd();
        applovin.initAd(TestApp.start());
        TestApp.idle();
        assertTrue(applovin.canPlayInterstitialAd1() && applovin.canPlayVideo());

        // A rewarded video with an empty place id reaches the game as type 4.
        applovin.playVideo("");
        TestApp.idle();
        assertTrue(TestApp.game().contains("onVideoAdReward(1,4,)"));

        // A declined video gives no reward, and its slot loads a new ad.
        int loads = starting(TestApp.logs("ApplovinAd"), "applovinAd rewardedVideo1:load").size();
        AppLovinIncentivizedInterstitial.decline = true;
        applovin.playVideo("");
        TestApp.idle();
        assertEquals(loads + 1, starting(TestApp.logs("ApplovinAd"), "applovinAd rewardedVideo1:load").size());
        assertEquals(1, starting(TestApp.game(), "onVideoAdReward(1,4,").size());

        // Once shown, the interstitial is gone from its slot before the new load answers.
        applovin.playInterstitialAd("");
        // Runs only the first queued task, so the slot is checked before the reload's answer
        // arrives.
        ShadowLooper.shadowMainLooper().runOneTask();
        assertFalse(applovin.canPlayInterstitialAd1());
        TestApp.idle();
        assertTrue(TestApp.game().contains("onVideoAdReward(1,3,)"));
    }
}
