/*
 * Connects the game to Google Play in-app billing through IabHelper and to Play Games leaderboards
 * and achievements. Most outcomes are reported to native code through JniService, posted to the GL
 * thread. One singleton holds the activity set by initGP, the billing helper, and the codeId and
 * payload of the current purchase. A purchase flows from onPay to finishedListener, which checks
 * the result and payload and consumes a matching SKU, and then to mConsumeFinishedListener, which
 * reports success. queryInventory returns the prices for the SKUs listed in the "iapID" property.
 * initGP must run first, because almost every method uses the activity.
 */
package com.elvario.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.elvario.util.IabHelper;
import com.elvario.util.IabResult;
import com.elvario.util.Inventory;
import com.elvario.util.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.norlanex.herotower.hexie.R;
import com.norlanex.towerheros.AppActivity;

import java.util.Arrays;
import java.util.List;

public class GPService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "GPService";
    private static GPService instance;
    private AppActivity activity;
    /**
     * Request code passed when opening the achievements screen.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;

    public static GPService getInstance() {
        if (instance == null) {
            instance = new GPService();
        }
        return instance;
    }

    // ******************************inapp******************************//
    public static final int RC_REQUEST = 10001;
    private static final int RC_UNUSED = 5001;    // some requests we don't use a response code for
    /**
     * Null before initGP and after a failed setup. Each billing path checks it first and gives up
     * when it is null.
     */
    public IabHelper mHelper = null;

    /**
     * Sets up billing asynchronously. Until the setup listener runs, mHelper is non-null but not
     * ready, so early calls go through IabHelper in that state.
     */
    public void initGP(AppActivity my_activity) {
        this.activity = my_activity;
        Log.d(TAG, "Creating IAB helper.");
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // The base64 public key is handed to IabHelper along with the activity the purchase flows
        // are launched from.
        mHelper = new IabHelper(this.activity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // A failed setup nulls the helper. After that, onPay reports a payment failure and
                // queryInventory returns without calling back.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    mHelper = null;
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                Log.d(TAG, "Setup successful. Querying inventory.");
            }
        });

    }

    /**
     * When billing is unavailable, the game still gets its failure callback: a toast, then payFail
     * posted to the GL thread.
     */
    public void onPay(int codeId) {
        if (mHelper == null) {
            Log.d(TAG, "mHelper is null");
            Toast.makeText(activity, "Payment failed!", Toast.LENGTH_LONG).show();
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JniService.payFail();
                }
            });
            return;
        }

        try {
            // codeId and developerPayload live on the singleton. A second purchase started before
            // the first finishes overwrites what the first is checked against.
            this.codeId = codeId;
            // The payload is the current millisecond count as a decimal string.
            // verifyDeveloperPayload later requires the purchase to carry exactly this value.
            developerPayload = "" + System.currentTimeMillis();
            // The SKU is codeId as a string, so codeId 12 launches SKU "12". RC_REQUEST is the
            // request code the purchase result comes back under.
            mHelper.launchPurchaseFlow(this.activity, this.codeId + "", RC_REQUEST,
                    this.finishedListener, developerPayload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    private String developerPayload;
    private int codeId;
    static final String SKU_GAS = "gas";

    /**
     * Builds a comma-joined price list in the same order as the configured SKUs and sends it to
     * native code. An empty string is sent when the query returns a null or failed result.
     */
    public void queryInventory() {

        if (mHelper == null)
            return;

        String propVals = PropertyService.getInstance().getPropertie("iapID");
        // A property of "a,b" becomes the list ["a", "b"]. The same list is passed for both SKU
        // list parameters of the query, with details requested.
        final List<String> skusArray = Arrays.asList(propVals.split(","));
        try {
            mHelper.queryInventoryAsync(true, skusArray, skusArray, new IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    // Both a null result and a null inventory are treated as a failure, and the
                    // game gets an empty detail string.
                    if (result == null || inventory == null) {
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                JniService.sendSkuDetails("");
                            }
                        });
                        return;
                    }

                    if (result.isFailure()) {
                        // handle error
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                JniService.sendSkuDetails("");
                            }
                        });
                        return;
                    }

                    if (skusArray == null) {
                        return;
                    }
                    // Prices are joined in list order. For SKUs "a,b" priced "$0.99" and "$1.99",
                    // the game receives "$0.99,$1.99" and can pair each price with its SKU by
                    // position.
                    String prices = "";
                    for (String sku : skusArray) {
                        prices += (prices.isEmpty() ? "" : ",") + inventory.getSkuDetails(sku).getPrice();
                    }
                    final String skuDetails = prices;
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JniService.sendSkuDetails(skuDetails);
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Exceptions from starting the query are swallowed without logging, and in that case
            // the game gets no sendSkuDetails call.
            e.fillInStackTrace();
        }
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        // Returns false when either the purchase's payload or the stored one is null.
        String payload = p.getDeveloperPayload();

        /*
         * The developer payload of the purchase must be the same one that was sent
         * when initiating the purchase.
         *
         */

        return payload != null && developerPayload != null && payload.equals(developerPayload);
    }

    /**
     * Only logs and returns. It does not touch inventory or native code.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
        }
    };


    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener finishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Runs when the purchase flow ends. Only a failed result tells the game anything directly;
        // a success is reported later, after consumption.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "finishedListener");
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d(TAG, result.getMessage());
                Toast.makeText(activity, "Payment failed!", Toast.LENGTH_LONG).show();
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.payFail();
                    }
                });
                return;
            }
            // A payload mismatch returns silently. The purchase is neither consumed nor reported,
            // so the game gets neither success nor failure.
            if (!verifyDeveloperPayload(purchase)) {
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // The SKU was launched as the string form of codeId, so consume the matching purchase
            if (purchase.getSku().equals(codeId + "")) {
                try {
                    // Consuming lets the same SKU be bought again. The result arrives in
                    // mConsumeFinishedListener, which hands a success to the game.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);

                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Success is reported by calling paySucJni directly on this listener's thread, not through
        // runOnGLThread. A consume error is only logged, with no payFail.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
                JniService.paySucJni();
            } else {
                Log.e(TAG, "Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");

        }
    };


    // ******************************inapp******************************//
    private LeaderboardsClient mLeaderboardsClient;
    private AchievementsClient mAchievementClient = null;


    /**
     * Maps leaderboard types 1 to 4 to ids held in string resources; any other type yields an
     * empty string. For example, type 2 gives the leaderboard_stage_rankings string.
     */
    private String getRankName(int type) {
        String rankName = "";
        if (type == 1) {//scoreType
            rankName = activity.getString(R.string.leaderboard_score_rankings);
        } else if (type == 2) {//stageRankType
            rankName = activity.getString(R.string.leaderboard_stage_rankings);
        } else if (type == 3) {//headshotModeType
            rankName = activity.getString(R.string.leaderboard_headshot_mode_rankings);
        } else if (type == 4) {//escapeModeType
            rankName = activity.getString(R.string.leaderboard_escape_mode_rankings);
        }
        return rankName;
    }

    /**
     * isSignedGP starts the sign-in flow as a side effect, so submitting while signed out opens
     * sign-in and drops the score.
     */
    public void submitScore(int type, int point) {
        if (!isSignedGP()) {
            return;
        }
        String rankName = getRankName(type);
        // A type outside 1 to 4 reaches this call with an empty leaderboard id.
        mLeaderboardsClient.submitScore(rankName, point);
        Log.d(TAG, "type:" + rankName + "score:" + point);
    }

    /**
     * When signed out, the user sees a toast, and isSignedGP has already launched sign-in.
     */
    public void openLeaderboards() {
        if (!isSignedGP()) {
            Toast.makeText(activity, "Please sign in", Toast.LENGTH_SHORT).show();
            return;
        }
        mLeaderboardsClient.getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // RC_UNUSED is used because the leaderboard screen's result is not
                        // handled.
                        activity.startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(activity, "open leaderboards fail", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns true only when there is a last signed-in account and onConnectedGP has created the
     * leaderboards client. Every false return also launches the sign-in intent.
     */
    public boolean isSignedGP() {
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (signedInAccount != null && mLeaderboardsClient != null) {
            return true;
        } else {
            activity.startSignInIntent();
            return false;
        }
    }

    /**
     * Must run after sign-in before isSignedGP can return true.
     */
    public void onConnectedGP(GoogleSignInAccount googleSignInAccount) {
        mLeaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
    }

    /**
     * The GoogleApiClient callbacks are empty. Sign-in state comes only from onConnectedGP,
     * googleAchievementConnect and onDisconnected.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Clearing the client makes the next isSignedGP call return false and start sign-in again.
     */
    public void onDisconnected() {
        mLeaderboardsClient = null;
    }

    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Must run after sign-in, or isSignedGPAchievement stays false and unlocks are skipped.
     */
    public void googleAchievementConnect(GoogleSignInAccount googleSignInAccount) {
        mAchievementClient = Games.getAchievementsClient(activity, googleSignInAccount);
    }

    /**
     * Unlike isSignedGP, this check never starts sign-in.
     */
    public boolean isSignedGPAchievement() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null && mAchievementClient != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps achievement numbers 1 to 7 to ids held in string resources; any other number does
     * nothing. For example, 4 unlocks the Boss_killer achievement.
     */
    public void googleAcheievementUnlock(int achevNum) {

        if (!isSignedGPAchievement()) {
            return;
        }
        switch (achevNum) {
            case 1:
                mAchievementClient.unlock(activity.getString(R.string.Adventurer));
                break;
            case 2:
                mAchievementClient.unlock(activity.getString(R.string.Unstoppable));
                break;
            case 3:
                mAchievementClient.unlock(activity.getString(R.string.SeniorHero));
                break;
            case 4:
                mAchievementClient.unlock(activity.getString(R.string.Boss_killer));
                break;
            case 5:
                mAchievementClient.unlock(activity.getString(R.string.Headhunter));
                break;
            case 6:
                mAchievementClient.unlock(activity.getString(R.string.Never_Dead));
                break;
            case 7:
                mAchievementClient.unlock(activity.getString(R.string.HeroLeader));
                break;

        }
    }

    /**
     * Builds a new achievements client from the last signed-in account instead of using
     * mAchievementClient, so it works without googleAchievementConnect. With no failure listener,
     * a failed request shows nothing.
     */
    public void showAchievements() {
        if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
            return;
        }
        Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity)).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
            }
        });
    }
}
