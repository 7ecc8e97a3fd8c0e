// Stand-in for Google sign-in: turns the sign-in screen's result into an account and remembers the last one signed in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final String EXTRA_ACCOUNT_ID = "accountId";
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** A cancelled screen gives no data, hence no account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null) {
            return new Task<>(null, new Exception("sign-in cancelled"));
        }
        lastAccount = new GoogleSignInAccount(id);
        return new Task<>(lastAccount, null);
    }

    /** Hook for a run: the result data the sign-in screen gives when the user signs in as accountId. */
    public static Intent signedInData(String accountId) {
        return new Intent().putExtra(EXTRA_ACCOUNT_ID, accountId);
    }
}
