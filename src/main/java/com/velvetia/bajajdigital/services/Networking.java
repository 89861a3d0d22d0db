/*
 * Offers a static check of the active network, plus the error code and message to report when that
 * check fails. isNetworkAvailable needs a live Activity to reach the connectivity service and
 * counts only an active network that is connected.
 */
package com.velvetia.bajajdigital.services;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check done before a request is queued, with the error reported when there is no
 * connection.
 */
public class Networking {

    public static int mNetWorkErrorCode = -2;
    public static String mNetWorkErrorMessage = "No internet connection. Please check your connection and try again.";

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, meaning null, counts as unavailable, as does one that exists but is
        // not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
