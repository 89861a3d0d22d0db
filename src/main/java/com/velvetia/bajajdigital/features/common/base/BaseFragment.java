/*
 * Gives fragments the same click setup as BaseActivity, but setTouchNClick takes a view the
 * fragment has already found in its own layout. onClick and onDataChanged do nothing by default,
 * so subclasses override only what they use. Every onResume reports the page to BDAnalytics.
 */
package com.velvetia.bajajdigital.features.common.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.velvetia.bajajdigital.interfaces.OnDataChangeListener;
import com.velvetia.bajajdigital.utils.BDAnalytics;

/**
 * Base of the app's fragments: click handling for views registered with setTouchNClick, the
 * data-changed callback and page tracking.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, OnDataChangeListener {

    @Override
    public void onResume() {
        super.onResume();
        BDAnalytics.trackPage(this);
    }

    /**
     * Makes this fragment the click listener of the given view.
     */
    public View setTouchNClick(View v) {
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDataChanged() {
    }
}
