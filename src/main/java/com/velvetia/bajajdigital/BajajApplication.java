/*
 * Keeps one Volley request queue and one analytics tracker for the whole process, each created on
 * first use, and measures the screen once when the process starts. Other classes reach all three
 * through getInstance, which returns null until onCreate has run.
 */
package com.velvetia.bajajdigital;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.velvetia.bajajdigital.utils.Utility;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application class holding the app-wide Volley queue, the analytics tracker and the screen size.
 * The instance is set in onCreate, not in the constructor, because BDManager extends this class and
 * is built as a plain object.
 */
public class BajajApplication extends Application {

    /**
     * Placeholder: the analytics tracking id is not part of the sources.
     */
    private static final String GA_TRACKING_ID = "GA_TRACKING_ID";

    private static BajajApplication mInstance;

    private RequestQueue mRequestQueue;
    private Tracker mTracker;

    /**
     * Screen size in pixels, read once in onCreate.
     */
    public Utility.Dimension dimension;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        dimension = Utility.getDeviceDimensions(this);
    }

    public static synchronized BajajApplication getInstance() {
        return mInstance;
    }

    /**
     * Built from the application context, so the queue never holds on to an activity. The first
     * call creates and starts the queue, and later calls reuse it. Unlike getDefaultTracker, this
     * method is not synchronized.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Synchronized, so two threads asking at the same time still create only one tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return mTracker;
    }
}
