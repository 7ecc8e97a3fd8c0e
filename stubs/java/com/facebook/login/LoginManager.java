// Stand-in for the Facebook SDK's LoginManager: starts the login screen; its answer (user id and name, or a cancel) reaches the callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_NAME = "name";
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data == null || data.getStringExtra(EXTRA_ID) == null) {
                    callback.onError(new FacebookException("login gave no user"));
                } else {
                    Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME)));
                    // The result carries no access token here, unlike the SDK's; the user is only
                    // in Profile.
                    callback.onSuccess(new LoginResult());
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // Only the profile is cleared; the SDK also clears the current access token.
        Profile.setCurrentProfile(null);
    }

    /** Hook for a run: the result data the login screen gives when the user logs in as (id, name). */
    public static Intent loggedInData(String id, String name) {
        return new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_NAME, name);
    }
}
