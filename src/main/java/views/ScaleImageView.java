/*
 * Drives one Matrix from two gesture detectors. Pinches go through zoomBy, while drags and double
 * taps go through the gesture listener, and every change passes through applyMatrix to keep the
 * image in bounds. The scale field is the zoom relative to the fitted state, not the matrix's own
 * scale: fit resets it to 1 and rebuilds the matrix whenever the bitmap or the view size changes,
 * and each zoom multiplies it. onTouchEvent feeds both detectors and, inside a pager, uses scale
 * to decide whether the parent may take the gesture.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and zooms with two fingers (up to the max scale) or a double tap, and
 * pans while zoomed. Inside a pager, swipes go to the pager while the image is not zoomed.
 */
public class ScaleImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Upper bound for scale; a lower value set later applies from the next zoom and does not
     * shrink an image already zoomed past it.
     */
    private float maxScale = 3f;
    private float scale = 1f;
    private boolean isViewPager;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning happens only when zoomed; dx and dy are the distance scrolled since the
                // last call, so negating them moves the image with the finger.
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    fit();
                } else {
                    // From the fitted state, a double tap zooms 2x about the tap point, or to
                    // maxScale when that is smaller.
                    zoomBy(Math.min(2f, maxScale), e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setIsViewPager(boolean isViewPager) {
        this.isViewPager = isViewPager;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the whole image in the view. */
    private void fit() {
        // The scale is reset even when the early return below leaves the matrix untouched, as
        // happens before layout gives the view a size.
        scale = 1f;
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the new total zoom to [1, maxScale] and applies only the ratio still needed: at
        // scale 2 with factor 2 and maxScale 3, target is 3 and the matrix is scaled by 1.5.
        float target = Math.max(1f, Math.min(maxScale, scale * factor));
        float applied = target / scale;
        scale = target;
        matrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    /** Keeps the zoomed image covering the view, or centred where it is smaller. */
    private void applyMatrix() {
        if (getDrawable() != null) {
            RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            matrix.mapRect(rect);
            float dx = 0, dy = 0;
            // When the scaled image is no wider than the view, it is centred; otherwise a gap at
            // either edge is closed. For example, a view 1000 wide with the image's left edge at
            // 50 gives dx -50.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (isViewPager && getParent() != null) {
            // The pager may intercept only a single-finger gesture on an unzoomed image; two
            // fingers or any zoom keep the events here.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Returning true claims the whole gesture, so its later events keep arriving here.
        return true;
    }
}
