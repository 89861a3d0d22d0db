/*
 * Builds HTTP headers for API calls from credentials kept in the default shared preferences.
 * setAuthParams decodes a Base64 "username:authKey:pubKey" string and stores its three parts, and
 * getAuthParams reads them back. getParams then forms a Basic Authorization value from the
 * username and an HMAC-SHA256 signature of the public key, keyed by the auth key. The static
 * mParams map is replaced on each getParams call.
 */
package com.velvetia.bajajdigital.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.velvetia.bajajdigital.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiAuthentication {
	private static Map<String, String> mParams;

	/**
	 * Signs pubKey with authKey using HMAC-SHA256 and returns the result as Base64 with no line
	 * breaks. It returns null if either key is null or any step of the MAC throws. Key and message
	 * bytes use the platform default charset.
	 */
	private static String getSignature(String pubKey, String authKey) {
		String signature = null;
		if (authKey != null && pubKey != null) {
			try {

				System.out.println("Public Key " + pubKey);
				// Get an HmacSHA256 key from the raw key bytes
				Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
				SecretKeySpec secret_key = new SecretKeySpec(authKey.getBytes(),
						"HmacSHA256");
				sha256_HMAC.init(secret_key);

				signature = new String(Base64.encode(
						sha256_HMAC.doFinal(pubKey.getBytes()), Base64.NO_WRAP));

			} catch (Exception e) {
				System.out.println("Error");
			}
		}
		return signature;
	}

	private static Map<String, String> getParams(String username,
			String pubKey, String authKey) {
		// A new map on each call, so a map returned earlier is not changed by later calls.
		mParams = new HashMap<String, String>();

		if (username != null && pubKey != null && authKey != null) {

			// The header value is Base64 of "username:signature"; if signing returned null, string
			// concatenation writes the word null in its place.
			String authInfo = username + ":" + getSignature(pubKey, authKey);
			byte[] byteArray = null;

			try {
				byteArray = authInfo.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Encode it to base 64
			authInfo = Base64.encodeToString(byteArray, Base64.NO_WRAP);
			System.out.println("Username " + username);

			mParams.put("Authorization", "Basic " + authInfo);
			mParams.put("PublicKey", pubKey);
			mParams.put("User-Agent", "WebApiFornopCommerce");
			mParams.put("Accept", "application/json");
			mParams.put("Accept-Charset", "UTF-8");
		} else {
			// When any credential is missing, both auth keys are still put into the map with null
			// values, beside the same fixed headers.
			mParams.put("Authorization", null);
			mParams.put("PublicKey", null);
			mParams.put("User-Agent", "WebApiFornopCommerce");
			mParams.put("Accept", "application/json");
			mParams.put("Accept-Charset", "UTF-8");
		}
		return mParams;
	}

	/**
	 * A null argument leaves the stored values unchanged. After decoding, the text is split on ':'
	 * and the first three parts are used, with parts beyond the third ignored. Fewer than three
	 * parts throws ArrayIndexOutOfBoundsException, which this catch does not handle.
	 */
	public static void setAuthParams(Context context, String credentials) {
		if (credentials != null) {
			byte[] data = Base64.decode(credentials, Base64.NO_WRAP);
			String text;
			try {
				text = new String(data, "UTF-8");
				String[] credentialsArray = text.split(":");
				String username = credentialsArray[0];
				String authKey = credentialsArray[1];
				String pubKey = credentialsArray[2];

				// save these values in preferences
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(context.getString(R.string.auth_username),
						username);
				editor.putString(context.getString(R.string.auth_private_key),
						authKey);
				editor.putString(context.getString(R.string.auth_public_key),
						pubKey);
				// commit writes synchronously, so a following getAuthParams call sees the new
				// values.
				editor.commit();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * If any of the three preference values is absent, getParams gets a null and takes its
	 * no-credentials branch.
	 */
	public static Map<String, String> getAuthParams(Context context) {

		// retrieve the authentication info from the preferences
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String pubKey = preferences.getString(
				context.getString(R.string.auth_public_key), null);
		String authKey = preferences.getString(
				context.getString(R.string.auth_private_key), null);
		String username = preferences.getString(
				context.getString(R.string.auth_username), null);

		return getParams(username, pubKey, authKey);
	}
}
