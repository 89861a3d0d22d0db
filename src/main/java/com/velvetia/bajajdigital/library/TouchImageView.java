/*
 * Draws its drawable through a Matrix. fitImage resets the matrix whenever the drawable or the
 * view size changes, and pinch and drag gestures then change it in place. onTouchEvent passes
 * every event to the ScaleGestureDetector, whose onScale multiplies scale within 1 to MAX_SCALE,
 * and handles one-finger drags itself. After each change, keepInBounds shifts the matrix so the
 * image is centred or fills the view on each axis. The gesture code and canScrollHorizontally both
 * read scale and the matrix.
 */
package com.velvetia.bajajdigital.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image and lets the user pinch-zoom (up to MAX_SCALE) and drag it.
 * While zoomed and not at an edge it reports that it can scroll horizontally, so a ViewPager
 * around it leaves the drag to the image.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 3f;

    /**
     * Holds the whole fit-and-zoom transform; it is changed only through setRectToRect, postScale
     * and postTranslate, then handed to setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Last pointer position, so each move translates the image by the distance since the previous
     * event.
     */
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size; 1 means fitted.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the ImageView draw through whatever matrix setImageMatrix
        // receives.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the zoom. For example, scale 2.5 with a factor of 1.5 gives 3.75, which
                // is capped to 3, so the applied factor is 3 / 2.5 = 1.2; pinching below the
                // fitted size stops at 1.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // Scales around the pinch focus, so the point between the fingers stays where it
                // is.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits once the superclass holds the new drawable; if the view has no size yet, fitImage
        // returns early and onSizeChanged fits the image later.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, single-finger ones included, so that it can notice a
        // second finger arriving.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags do nothing while a pinch runs or at fitted size, but last is still updated
                // below, so a drag that starts after a pinch does not jump.
                if (!scaleDetector.isInProgress() && scale > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInBounds();
                }
                last.set(event.getX(), event.getY());
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // At fitted size there is nothing to pan, so the pager may take the swipe.
        if (scale <= 1f) {
            return false;
        }
        RectF bounds = getImageBounds();
        // A negative direction asks about the left: true while the image's left edge lies more
        // than 1px beyond the view's left edge, and likewise for the right edge against the width.
        // An edge within 1px counts as reached.
        return direction < 0 ? bounds.left < -1f : bounds.right > getWidth() + 1f;
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Without a view size or a drawable with a measurable size there is nothing to fit, and
        // the matrix is left as it was.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 200x100 image in a 400x400 view is scaled by 2 to
        // 400x200 and moved 100px down.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private RectF getImageBounds() {
        RectF bounds = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // mapRect gives the on-screen rectangle of the drawable under the current matrix; with
            // no drawable, the rectangle stays empty at 0,0.
            matrix.mapRect(bounds);
        }
        return bounds;
    }

    /**
     * Centres the image on an axis where it is smaller than the view, otherwise keeps its edges
     * outside the view's edges.
     */
    private void keepInBounds() {
        RectF bounds = getImageBounds();
        // Both axes are corrected in one translation before the matrix is handed to the view.
        matrix.postTranslate(offset(bounds.left, bounds.right, getWidth()), offset(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, float size) {
        // If the image is no larger than the view, it is moved so that it is centred: start 50,
        // end 250 and size 400 give (400 - 200) / 2 - 50 = 50, placing it at 100 to 300.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}
