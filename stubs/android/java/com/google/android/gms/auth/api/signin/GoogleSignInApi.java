// Plain stand-in for Google Play services' GoogleSignInApi (not the real SDK). getSignInIntent puts
// the identity named by the system properties signin.google.email, signin.google.display_name,
// signin.google.id and signin.google.id_token into the returned Intent; getSignInResultFromIntent
// reads it back: signed in when any of them is set, cancelled (status 12501) when none is.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    private static final String[] KEYS = {"signin.google.id", "signin.google.id_token", "signin.google.email", "signin.google.display_name"};

    public PendingResult<Status> signOut(GoogleApiClient client) {
        // Reports success at once and clears nothing, while the real call signs the account out of
        // the client.
        return new PendingResult<>(new Status(0));
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        for (String key : KEYS) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        for (String key : KEYS) {
            if (data.hasExtra(key)) {
                GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(KEYS[0]),
                        data.getStringExtra(KEYS[1]), data.getStringExtra(KEYS[2]), data.getStringExtra(KEYS[3]));
                return new GoogleSignInResult(account, new Status(0));
            }
        }
        return new GoogleSignInResult(null, new Status(12501));
    }
}
