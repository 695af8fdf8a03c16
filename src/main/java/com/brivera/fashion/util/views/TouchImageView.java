/*
 * Passes every touch to both a ScaleGestureDetector and a GestureDetector. Pinch and double tap
 * both end in zoomBy, which clamps the level, scales a shared Matrix around the gesture's focus
 * and reports the new level. The zoom field and the matrix are the shared state. At zoom 1 the
 * image is drawn with FIT_CENTER; above 1 the view switches to MATRIX, which drags then translate.
 * A registered double-tap listener gets the first say on taps, ahead of the built-in handling.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch (1x to 3x) and pans while zoomed. A double tap zooms to 2x
 * or back to 1x unless the double-tap listener handles it; a single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {

    public interface OnZoomListener {
        void onZoom(float zoom);
    }

    /**
     * The ceiling of the clamp in zoomBy; its floor is 1.
     */
    private static final float MAX_ZOOM = 3f;
    private final Matrix matrix = new Matrix();
    private float zoom = 1f;
    private OnZoomListener zoomListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous scale event, so zoomBy multiplies
                // it into the current zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The listener goes first; if it is absent or returns false, performClick runs.
                // Click listeners therefore fire only on confirmed single taps, never on the first
                // tap of a double tap.
                return (doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e)) || performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener == null || !doubleTapListener.onDoubleTap(e)) {
                    // The factor is target / zoom. At zoom 1 this gives 2 / 1 = 2, reaching 2x. At
                    // zoom 2.5 it gives 1 / 2.5 = 0.4, landing on 1x. Any level above 1 goes
                    // straight back to 1.
                    zoomBy((zoom > 1f ? 1f : 2f) / zoom, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags pan only while zoomed. At 1x the scroll is not consumed.
                if (zoom > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return zoom > 1f;
            }
        });
    }

    public void setZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // For example, zoom 2.5 with factor 1.5 gives 3.75, which clamps to 3.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // On leaving 1x, the matrix is seeded from the fitted image matrix before switching to
        // MATRIX, so scaling continues from the fitted image and not from the identity.
        if (zoom == 1f && target != 1f) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Scaling by the ratio keeps the total scale equal to target times the fitted scale. Going
        // from zoom 2 to target 3 post-scales by 1.5 around the focus point.
        matrix.postScale(target / zoom, target / zoom, focusX, focusY);
        zoom = target;
        // Back at 1x, FIT_CENTER refits the image and discards any pan. The matrix is seeded again
        // on the next zoom-in.
        if (zoom == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setImageMatrix(matrix);
        }
        // The listener is told even when the clamp left the level unchanged, for example when
        // pinching outward at 3x.
        if (zoomListener != null) {
            zoomListener.onZoom(zoom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps this view receiving the rest of
        // each gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
