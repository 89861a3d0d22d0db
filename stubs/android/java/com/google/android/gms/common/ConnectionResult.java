// Plain stand-in for Google Play services' ConnectionResult (not the real SDK). The stand-in client
// never fails to connect, so no result with a resolution is ever made.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {

    public boolean hasResolution() {
        return false;
    }

    public PendingIntent getResolution() {
        return null;
    }
}
