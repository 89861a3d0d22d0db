/*
 * Wraps a zoomable image view and a horizontal progress bar in one relative layout, and loads a
 * remote image into it by URL. Both constructors store the context and then call init, which
 * builds the two child views and a Cloudinary client from the context's configuration. setUrl and
 * loadImage pass the URL and that client to Utility, then swap visibility so the image shows and
 * the bar hides.
 */
package com.velvetia.bajajdigital.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velvetia.bajajdigital.BajajApplication;
import com.velvetia.bajajdigital.utils.Utility;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.Utils;

/**
 * UrlTouchImageView.java
 * 
 * A RelativeLayout holding a TouchImageView that loads its image from a URL
 * through Cloudinary, with a progress bar that is hidden once loading starts.
 */
@SuppressWarnings("ALL")
public class UrlTouchImageView extends RelativeLayout{
    /**
     * Created in init and kept GONE until loadImage runs.
     */
    protected TouchImageView mImageView;
    /**
     * Determinate bar with a 0 to 100 range; nothing here advances it, and loadImage hides it.
     */
    protected ProgressBar mProgressBar;
    /**
     * Kept because init and loadImage run after the super constructor and need the context to
     * build views and load images.
     */
    protected Context mContext;
    /**
     * Built once per view in init, from the configuration that Utils reads out of the context.
     */
    private Cloudinary cloudinary;

    public UrlTouchImageView(Context ctx) {
        super(ctx);
        mContext = ctx;
        init();
    }

    public UrlTouchImageView(Context ctx, AttributeSet attrs) {
        super(ctx,attrs);
        mContext = ctx;
        init();
    }

    public TouchImageView getImageView() { 
        return mImageView;
    }

    /**
     * Adds the image view first and the progress bar second, so the bar is drawn above the image.
     * Views are built from mContext, so both constructors set it before calling here.
     */
    protected void init () {
        mImageView = new TouchImageView(mContext);

        cloudinary=new Cloudinary(Utils.cloudinaryUrlFromContext(mContext));
        RelativeLayout.LayoutParams imagePar = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT
        );

        mImageView.setLayoutParams(imagePar);
        UrlTouchImageView.this.addView(mImageView);
        // Hidden so only the progress bar shows until a URL is loaded.
        mImageView.setVisibility(GONE);

        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progPar = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Centers the bar vertically with 30 pixel side margins; setMargins takes raw pixels, not
        // dp.
        progPar.addRule(CENTER_VERTICAL);
        progPar.setMargins(30, 0, 30, 0); 
        mProgressBar.setLayoutParams(progPar);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(100);
        UrlTouchImageView.this.addView(mProgressBar);
    }

    public void setUrl(String url) {
        loadImage(url);

    }
    public void loadImage(String url) {

        // Requests the image at half of the app's stored screen width and height in "fit" mode;
        // for a 1080 by 1920 dimension that is 540 by 960.
        Utility.loadImageOnTarget(cloudinary,mContext,mImageView,url, BajajApplication.getInstance().dimension.getWidth()/2,BajajApplication.getInstance().dimension.getHeight()/2,"fit");
        // Visibility flips as soon as the call returns, not when the image finishes loading.
        mImageView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);

    }

    public void setScaleType(ImageView.ScaleType type) {
        mImageView.setScaleType(type);
    }
}
