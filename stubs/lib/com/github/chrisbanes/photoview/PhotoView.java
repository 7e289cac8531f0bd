// Stand-in for PhotoView (library not served by any registry): an image view that zooms with a
// pinch (between 1x and 3x, around the fingers) and reports a tap with its place relative to the
// view's size.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener onPhotoTapListener;
    /** Where the last tap fell, from 0 to 1 of the width and height; a click without a touch
     *  (keyboard, accessibility) counts as the middle. */
    private float tapX = 0.5f, tapY = 0.5f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(3f, getScaleX() * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapX = e.getX() / Math.max(1, getWidth());
                tapY = e.getY() / Math.max(1, getHeight());
                boolean done = performClick();
                tapX = tapY = 0.5f;
                return done;
            }
        });
        setOnClickListener(v -> {
            if (onPhotoTapListener != null) {
                onPhotoTapListener.onPhotoTap(this, tapX, tapY);
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            tapDetector.onTouchEvent(event);
        }
        return true;
    }
}
