// Plain stand-in for the Facebook SDK's LoginManager (not the real SDK). logInWithReadPermissions
// posts the outcome to the registered callback on the main thread: a success when any of the system
// properties signin.facebook.email, signin.facebook.first_name, signin.facebook.last_name is set,
// with a new access token for the user id signin.facebook.id, otherwise a cancel.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager is ignored, unlike the SDK, which registers the callback with it so
        // onActivityResult can deliver the login result.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final boolean signedIn = System.getProperty("signin.facebook.email") != null
                || System.getProperty("signin.facebook.first_name") != null
                || System.getProperty("signin.facebook.last_name") != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (signedIn) {
                    target.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), System.getProperty("signin.facebook.id"))));
                } else {
                    target.onCancel();
                }
            }
        });
    }

    /**
     * Does nothing here, while the SDK's logOut clears the current access token and profile.
     */
    public void logOut() {
    }
}
