// Plain stand-in for the Facebook SDK's GraphRequest (not the real SDK). The "me" request answers, on
// the main thread, with the access token's user id and the identity named by the system properties
// signin.facebook.email, signin.facebook.first_name and signin.facebook.last_name (unset ones are left
// out).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The fields asked for; the stand-in always answers with all four. */
    public void setParameters(Bundle parameters) {
    }

    /**
     * Sends nothing; the Facebook SDK calls the Graph API and fills the object and response from
     * its reply, while here both come from local values.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.getUserId());
            me.put("email", System.getProperty("signin.facebook.email"));
            me.put("first_name", System.getProperty("signin.facebook.first_name"));
            me.put("last_name", System.getProperty("signin.facebook.last_name"));
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
