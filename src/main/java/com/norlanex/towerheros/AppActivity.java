/*
 * The single activity of the native game. onCreate publishes the static activity reference, starts
 * the services in a fixed order and passes any waiting notification payload to the game. It then
 * lays a full-screen logo over the GL view. onActivityResult offers each result first to the
 * billing helper, then to Google sign-in by request code, and passes the rest to the Facebook
 * callback manager. Resume, pause and destroy are forwarded to adProxy, which exists only after
 * onCreate.
 */
package com.norlanex.towerheros;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvario.ad.AdProxy;
import com.elvario.service.AdjustManager;
import com.elvario.service.AvidlyAdsService;
import com.elvario.service.GPService;
import com.elvario.service.JniService;
import com.elvario.service.NetService;
import com.elvario.service.PropertyService;
import com.elvario.service.ShareService;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norlanex.herotower.hexie.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts every Java service for the native game and hands activity results
 * on to billing, Google sign-in and Facebook.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    /**
     * The billing helper sees each result first, so this code reaches the sign-in branch only when
     * it is not a pending purchase flow's code.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Set in onCreate; isNetworkConnected reads it, so it needs onCreate to have run.
     */
    public static AppActivity activity;
    /**
     * Stays 0 when the package lookup fails.
     */
    public static int versionCode;
    public AdProxy adProxy;
    private ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        MyApplication.sActivity = this;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // JniService and NetService read the properties, so they load first.
        PropertyService.getInstance().init(this);
        JniService.initWithActivity(this);
        NetService.getInstance().init();
        GPService.getInstance().initGP(this);
        AdjustManager.getInstance().initWithActivity(this);
        // Created here; onResume, onPause and onDestroy call it and rely on onCreate having run.
        adProxy = new AdProxy();
        adProxy.initAd(this);
        AvidlyAdsService.getInstance().init(this);
        // A notification opened before this activity started: its payload reaches the game now.
        if (MyApplication.pushData != null) {
            // The payload is copied and the static field cleared before posting, so each payload
            // is sent to the game once.
            final String pushData = MyApplication.pushData;
            MyApplication.pushData = null;
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JniService.sendPushData(pushData);
                }
            });
        }

        // The start-up logo stays until the game calls noticeCloseLogo.
        logoView = new ImageView(this);
        logoView.setImageResource(R.drawable.logo);
        logoView.setScaleType(ImageView.ScaleType.CENTER);
        // Added over the GL view and filling the whole screen.
        addContentView(logoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "started");
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public AppEventsLogger getFacebookLogger() {
        // A new logger is made on every call.
        return AppEventsLogger.newLogger(this);
    }

    public FirebaseAnalytics getFirebaseLogger() {
        return FirebaseAnalytics.getInstance(this);
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public void onPageStart(String pageName) {
        getFirebaseLogger().setCurrentScreen(this, pageName, null);
    }

    public void closeLogo() {
        // Hidden, not removed; the view stays in the layout.
        logoView.setVisibility(View.GONE);
    }

    public void startSignInIntent() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        GPService gpService = GPService.getInstance();
        // mHelper is null until billing setup has run. A result the helper claims goes no further.
        if (gpService.mHelper != null && gpService.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed sign-in leaves the player signed out.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // Only a successful task is passed on; both calls get the same account.
            if (task.isSuccessful()) {
                gpService.onConnectedGP(task.getResult());
                gpService.googleAchievementConnect(task.getResult());
            }
            return;
        }
        // Every result that is neither billing nor sign-in goes to ShareService's callback
        // manager.
        ShareService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adProxy.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adProxy.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ads are torn down before the activity's own onDestroy.
        adProxy.onDestroy();
        super.onDestroy();
    }
}
