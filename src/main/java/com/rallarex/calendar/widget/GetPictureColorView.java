/*
 * Draws the spectrum once into a bitmap the size of the view, so picking a colour is a single
 * pixel read and not a recomputed gradient. onSizeChanged builds the bitmap, onDraw copies it and
 * adds the marker ring, and onTouchEvent moves the marker and reports the colour under it. Until
 * the view has a size, there is no bitmap and touches are not handled.
 */
package com.rallarex.calendar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A colour spectrum to pick from: hues run left to right, the top fades to white and the bottom to
 * black. Touching or dragging picks the colour of the pixel under the finger, marks it with a ring and
 * reports it to the listener.
 */
public class GetPictureColorView extends View {

    public interface OnUpdateColorListener {
        void onUpdateColor(int color);
    }

    private OnUpdateColorListener listener;
    private Bitmap spectrum;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means nothing has been picked yet, so onDraw draws no ring.
     */
    private float markerX = -1, markerY = -1;

    public GetPictureColorView(Context context) {
        this(context, null);
    }

    public GetPictureColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnUpdateColorListener(OnUpdateColorListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw, so the old bitmap is kept until a real size
        // arrives.
        if (w <= 0 || h <= 0) {
            return;
        }
        spectrum = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(spectrum);
        Paint paint = new Paint();
        // Red is at both ends, so the hue band wraps around with no break at the right edge.
        int[] hues = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        // The second pass lays white over the top 40% and black over the bottom 40%, each fading
        // out, so the band from 0.4 to 0.6 of the height keeps the pure hues.
        paint.setShader(new LinearGradient(0, 0, 0, h,
                new int[]{Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK},
                new float[]{0f, 0.4f, 0.6f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spectrum != null) {
            canvas.drawBitmap(spectrum, 0, 0, null);
        }
        if (markerX >= 0) {
            canvas.drawCircle(markerX, markerY, 10 * getResources().getDisplayMetrics().density, markerPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (spectrum == null) {
            return false;
        }
        // The parent is asked not to intercept, so a scroll container above cannot steal a drag
        // across the spectrum.
        getParent().requestDisallowInterceptTouchEvent(true);
        // The finger position is clamped into the bitmap so getPixel never reads out of range. For
        // a width of 300, x = 320 becomes 299 and x = -5 becomes 0.
        markerX = Math.max(0, Math.min(spectrum.getWidth() - 1, event.getX()));
        markerY = Math.max(0, Math.min(spectrum.getHeight() - 1, event.getY()));
        int color = spectrum.getPixel((int) markerX, (int) markerY);
        if (listener != null) {
            listener.onUpdateColor(color);
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming here, so dragging keeps updating the
        // colour.
        return true;
    }
}
