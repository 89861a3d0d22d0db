/*
 * Subclasses register views with setTouchNClick after setContentView and override onClick to act
 * on the clicked view; the base onClick does nothing. Each onResume reports the screen to
 * BDAnalytics, so returning to an activity counts as another view.
 */
package com.velvetia.bajajdigital.features.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.CustomTypefaceSpan;
import com.velvetia.bajajdigital.utils.FontUtility;

/**
 * Base of the app's activities: click handling for views registered with setTouchNClick, the
 * title typeface and page tracking.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onResume() {
        super.onResume();
        BDAnalytics.trackPage(this);
    }

    /**
     * Finds the view and makes this activity its click listener.
     */
    public View setTouchNClick(int viewId) {
        // findViewById returns null if the id is not in the current layout, and setOnClickListener
        // then throws, so call this after setContentView.
        View v = findViewById(viewId);
        v.setOnClickListener(this);
        return v;
    }

    public CustomTypefaceSpan getCustomTypefaceSpan() {
        // Makes a new span on each call, with an empty family name and the FUTURA_REGULAR typeface
        // from FontUtility.
        return new CustomTypefaceSpan("", FontUtility.getTypeface(this, FontUtility.FontType.FUTURA_REGULAR));
    }

    @Override
    public void onClick(View v) {
    }
}
