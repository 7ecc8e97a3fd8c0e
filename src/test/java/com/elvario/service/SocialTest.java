/*
 * Checks the Google Play Games, Facebook and store-rating flows by driving the static JniService
 * calls. It answers, through Robolectric's ShadowActivity, each screen the activity starts for a
 * result. setUp starts the app signed out of Google and with no Facebook profile, so each test
 * begins from the same state. The answer helper asserts which screen was started, feeds it a
 * result code and data, then idles the loopers so callbacks land before the game or SDK logs are
 * read.
 */
package com.elvario.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.norlanex.towerheros.AppActivity;
import com.norlanex.towerheros.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = TestApp.start();
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        Profile.setCurrentProfile(null);
        ShadowLog.clear();
    }

    /** Answers the screen the app started last, as the user would; returns that screen's intent. */
    private Intent answer(String action, int resultCode, Intent data) {
        // Takes the next activity started for a result, so each call consumes one screen. The
        // action check fails the test if a different screen came first.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, screen.intent.getAction());
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        TestApp.idle();
        return screen.intent;
    }

    /**
     * Leaves the game signed in as player p1, and later client logs are prefixed with that player
     * id.
     */
    private void signIn() {
        activity.startSignInIntent();
        answer(GoogleSignInClient.ACTION_SIGN_IN, Activity.RESULT_OK, GoogleSignIn.signedInData("p1"));
    }

    private String startedAction() {
        return shadowOf(activity).getNextStartedActivityForResult().intent.getAction();
    }

    @Test
    public void scoresReachTheBoardsOnlyWhenSignedIn() {
        // Submitting while signed out starts sign-in instead. The score 7 is never sent, since the
        // log holds only the five later scores.
        JniService.submitScoreToGP(1, 7);
        TestApp.idle();
        answer(GoogleSignInClient.ACTION_SIGN_IN, Activity.RESULT_OK, GoogleSignIn.signedInData("p1"));
        // Types 1 to 4 map to the four boards, and type 5 maps to an empty board id but is still
        // submitted.
        for (int type = 1; type <= 5; type++) {
            JniService.submitScoreToGP(type, type * 10);
        }
        TestApp.idle();
        assertEquals(Arrays.asList("p1: submitScore(leaderboard_score_rankings,10)",
                "p1: submitScore(leaderboard_stage_rankings,20)",
                "p1: submitScore(leaderboard_headshot_mode_rankings,30)",
                "p1: submitScore(leaderboard_escape_mode_rankings,40)",
                "p1: submitScore(,50)"), TestApp.logs("LeaderboardsClient"));
    }

    @Test
    public void boardsOpenWhenSignedInElseToastAndSignIn() {
        // Signed out, opening the boards shows a toast and starts sign-in, which is answered with
        // a cancel below.
        JniService.openGPLeaderboards();
        TestApp.idle();
        assertEquals("Please sign in", ShadowToast.getTextOfLatestToast());
        answer(GoogleSignInClient.ACTION_SIGN_IN, Activity.RESULT_CANCELED, null);
        JniService.openGPLeaderboards();
        TestApp.idle();
        // The cancel left the player signed out, so sign-in starts again.
        answer(GoogleSignInClient.ACTION_SIGN_IN, Activity.RESULT_OK, GoogleSignIn.signedInData("p1"));
        JniService.openGPLeaderboards();
        TestApp.idle();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, startedAction());
    }

    @Test
    public void achievementsUnlockAndOpenOnceSignedIn() {
        JniService.unlockAchievement(1);
        JniService.openGoogleAchievement();
        TestApp.idle();
        // Unlike the boards, achievements do nothing while signed out: no unlock and no sign-in
        // screen.
        assertEquals(Collections.emptyList(), TestApp.logs("AchievementsClient"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        signIn();
        // Eight ids give seven unlocks, so one id maps to no achievement.
        for (int id = 1; id <= 8; id++) {
            JniService.unlockAchievement(id);
        }
        JniService.openGoogleAchievement();
        TestApp.idle();
        assertEquals(Arrays.asList("p1: unlock(achievement_adventurer)", "p1: unlock(achievement_unstoppable)",
                "p1: unlock(achievement_senior_hero)", "p1: unlock(achievement_boss_killer)",
                "p1: unlock(achievement_headhunter)", "p1: unlock(achievement_never_dead)",
                "p1: unlock(achievement_hero_leader)"), TestApp.logs("AchievementsClient"));
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, startedAction());
    }

    @Test
    public void shareSucceedsOrIsCancelled() {
        JniService.share(1, "Hero Tower", "Climb it", "https://example.com/tower");
        TestApp.idle();
        // The share screen carries the link as its data and the title and description as extras.
        // RESULT_OK gives shareSuccess and a cancel gives shareFail.
        Intent screen = answer(ShareDialog.ACTION_SHARE, Activity.RESULT_OK, null);
        assertEquals(Uri.parse("https://example.com/tower"), screen.getData());
        assertEquals("Hero Tower", screen.getStringExtra("title"));
        assertEquals("Climb it", screen.getStringExtra("description"));
        JniService.share(1, "Hero Tower", "Climb it", "https://example.com/tower");
        TestApp.idle();
        answer(ShareDialog.ACTION_SHARE, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("shareSuccess()", "shareFail()"), TestApp.game());
    }

    @Test
    public void loginSendsTheUserOrFailsAndLogoutForgetsIt() {
        JniService.login();
        TestApp.idle();
        // A successful login sends the user's id and name as JSON to the game before loginSuccess,
        // and a cancel gives only loginFail.
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK, LoginManager.loggedInData("42", "Ann"));
        JniService.logout();
        TestApp.idle();
        // Logout must clear Facebook's current profile.
        assertNull(Profile.getCurrentProfile());
        JniService.login();
        TestApp.idle();
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("sendFacebookUserData({\"id\":\"42\",\"name\":\"Ann\"})", "loginSuccess()",
                "loginFail()"), TestApp.game());
    }

    @Test
    public void rateOpensTheStorePageElseToast() {
        Uri page = Uri.parse("market://details?id=com.norlanex.herotower.hexie");
        JniService.rate();
        TestApp.idle();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
        // The Facebook rating call opens the same store page as rate.
        JniService.launchFacebookEvaluate();
        TestApp.idle();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
        // Makes startActivity throw when no activity resolves the intent, as on a device without a
        // store app, so rate falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        JniService.rate();
        TestApp.idle();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
