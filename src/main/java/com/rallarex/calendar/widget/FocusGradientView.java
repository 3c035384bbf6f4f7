/*
 * Draws a rounded rectangle covering the whole view, filled with a diagonal linear gradient
 * between two colors. onSizeChanged stores the view's full rectangle in bounds, and onDraw builds
 * a new gradient from startColor and endColor on each pass. setGradientColors swaps the two colors
 * and requests a redraw.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class FocusGradientView extends View {
    public int startColor = Color.RED, endColor = Color.GREEN;
    public RectF bounds;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusGradientView(Context context) {
        this(context, null);
    }

    public FocusGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(10);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs from (0,0) to (width,height), so in a 200x100 view startColor sits at
        // the top-left and endColor at the bottom-right. Because a shader is set, it supplies the
        // fill colors in place of the blue set above.
        LinearGradient gradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);

        int min = Math.min(getWidth(), getHeight()) / 2;
        // Corners use an 8-pixel radius on both axes.
        canvas.drawRoundRect(bounds, 8, 8, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
    }
}
