// Plain stand-in for Google Analytics' Tracker (not the real SDK): hits are accepted and dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /**
     * Not kept here, while the real Tracker stores the name and adds it to later hits.
     */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
