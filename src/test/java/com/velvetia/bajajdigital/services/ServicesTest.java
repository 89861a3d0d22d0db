/*
 * Checks two parts of the networking layer without using the network: the headers
 * ApiAuthentication builds and how BDRequest handles the response envelope. The signing test
 * stores credentials, then recomputes the expected signature with the JDK's HMAC. The routing test
 * feeds bodies straight into deliverResponse and keeps in delivered whatever each listener
 * received.
 */
package com.velvetia.bajajdigital.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.velvetia.bajajdigital.ShopRunner;
import com.velvetia.bajajdigital.features.error.models.BDError;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The request signing of ApiAuthentication and the Status envelope of BDRequest. */
@RunWith(ShopRunner.class)
public class ServicesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The last value either listener received; each deliver call overwrites it.
     */
    private Object delivered;

    @Test
    public void signsWithTheRotatedCredentials() throws Exception {
        // Before any credentials are set, there is no Authorization header.
        assertNull(ApiAuthentication.getAuthParams(activity).get("Authorization"));
        // Credentials are stored as one base64 text of user, secret and public key, separated by
        // colons.
        ApiAuthentication.setAuthParams(activity, b64("shopper:secret:public-key".getBytes(StandardCharsets.UTF_8)));
        Map<String, String> headers = ApiAuthentication.getAuthParams(activity);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The expected signature is the HMAC-SHA256 of the public key, keyed with the secret and
        // base64 encoded.
        String signature = b64(mac.doFinal("public-key".getBytes(StandardCharsets.UTF_8)));
        // The header is Basic auth over the user and the signature, so it carries the signature
        // rather than the secret.
        assertEquals("Basic " + b64(("shopper:" + signature).getBytes(StandardCharsets.UTF_8)), headers.get("Authorization"));
        assertEquals("public-key", headers.get("PublicKey"));
    }

    @Test
    public void routesTheStatusToTheListeners() throws Exception {
        JSONObject ok = new JSONObject("{\"Status\":{\"StatusCode\":0},\"Id\":3}");
        deliver(ok);
        assertSame(ok, delivered);
        // A nonzero StatusCode reaches the error listener as a BDError carrying DisplayMessage and
        // the code.
        deliver(new JSONObject("{\"Status\":{\"StatusCode\":1,\"DisplayMessage\":\"Out of stock\"}}"));
        assertEquals("Out of stock", ((BDError) delivered).getErrorMessage());
        assertEquals(1, ((BDError) delivered).getErrorCode());
        deliver(new JSONObject("{\"Status\":{\"StatusCode\":5}}"));
        // A StatusCode of 5 arrives as -1.
        assertEquals(-1, ((BDError) delivered).getErrorCode());
        // A body with no Status but a padded resCode of 000 still counts as success and is passed
        // through unchanged.
        JSONObject bank = new JSONObject("{\"resCode\":\" 000 \"}");
        deliver(bank);
        assertSame(bank, delivered);
    }

    private void deliver(JSONObject body) {
        // deliverResponse is called directly, so the URL is never contacted.
        new BDRequest(Request.Method.GET, "http://127.0.0.1/", null, activity,
                r -> delivered = r, (VolleyError e) -> delivered = e).deliverResponse(body);
    }

    private static String b64(byte[] bytes) {
        // NO_WRAP keeps line breaks out of the encoded text, as header values need.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
