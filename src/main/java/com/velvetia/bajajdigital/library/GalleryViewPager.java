/*
 * Changes only interception: single-finger events go through ViewPager's own logic, which asks the
 * page whether it can scroll before starting a swipe.
 */
package com.velvetia.bajajdigital.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages (UrlPagerAdapter). A zoomed TouchImageView keeps horizontal drags
 * through canScrollHorizontally; a pinch is never taken over by the pager.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With two or more pointers down, the pager declines, so the event keeps going to the
        // touched page.
        if (event.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
