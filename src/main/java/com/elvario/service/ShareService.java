/*
 * Runs Facebook login and link sharing for the native game. One CallbackManager serves the login
 * callback, registered once in the constructor, and the callback of every share dialog. Neither
 * gets an answer unless the activity passes its results to onActivityResult. Login outcomes are
 * posted to the GL thread through JniService. Share outcomes call JniService straight from the SDK
 * callback.
 */
package com.elvario.service;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Singleton bridge to Facebook for sharing and login. The screens answer through
 * onActivityResult, and results reach the game through JniService on the GL thread.
 */
public class ShareService {
    public static final String TAG = "ShareService";
    /**
     * Created on the first getInstance call, so the login callback is registered once for the life
     * of the process.
     */
    private static ShareService instance;
    /**
     * Fed only by onActivityResult; every login and share callback waits on this manager.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static ShareService getInstance() {
        if (instance == null) {
            instance = new ShareService();
        }
        return instance;
    }

    private ShareService() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user is read from the SDK's current profile, not from loginResult.
                Profile profile = Profile.getCurrentProfile();
                final JSONObject user = new JSONObject();
                // A JSONException leaves out the fields not yet put, and the object is still sent.
                try {
                    user.put("id", profile.getId());
                    user.put("name", profile.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON is built here and sent on the GL thread. The user data goes first, so
                // the game already holds it when loginSuccess arrives.
                JniService.activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JniService.sendFacebookUserData(user.toString());
                        JniService.loginSuccess();
                    }
                });
            }

            @Override
            public void onCancel() {
                // A cancelled login is reported to the game the same way as a failed one.
                loginFail();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "login failed: " + error.getMessage());
                loginFail();
            }
        });
    }

    /**
     * Shared by cancel and error; posts loginFail to the GL thread.
     */
    private void loginFail() {
        JniService.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                JniService.loginFail();
            }
        });
    }

    /**
     * Shares the link with its title and description through Facebook's share dialog.
     */
    public void push(String title, String description, String link) {
        // A new dialog is built for each push. It registers its own callback on the shared
        // manager.
        ShareDialog shareDialog = new ShareDialog(JniService.activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Unlike login, share results are not posted through runOnGLThread.
                JniService.pushSuccess();
            }

            @Override
            public void onCancel() {
                JniService.pushFail();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "share failed: " + error.getMessage());
                JniService.pushFail();
            }
        });
        // The link string becomes the content URL through Uri.parse.
        shareDialog.show(new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(link))
                .build());
    }

    public void onLogin() {
        // Asks only for public_profile. The answer comes back through onActivityResult into the
        // login callback registered in the constructor.
        LoginManager.getInstance().logInWithReadPermissions(JniService.activity, Arrays.asList("public_profile"));
    }

    public void onLogout() {
        LoginManager.getInstance().logOut();
    }

    public void launchMarket() {
        // Passes the call straight on to GPService.
        GPService.getInstance().launchMarket();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Serves both login and share answers; the manager dispatches each to its registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
