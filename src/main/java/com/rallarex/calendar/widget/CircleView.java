/*
 * Draws a filled circle centred in the view. Its colour comes from an XML attribute or from
 * setCircleBg.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.rallarex.calendar.R;

/**
 * <pre>
 *     desc   : 圆形自定义View
 * </pre>
 */

public class CircleView extends View {

    public Paint paint;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        // The default colour is transparent, so without the attribute nothing is visible until
        // setCircleBg is called.
        int backgroundColor = typedArray.getColor(R.styleable.CircleView_CircleViewBackgroundColor, Color.TRANSPARENT);
        typedArray.recycle();

        paint.setColor(backgroundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is drawn in draw after super.draw, so it covers the background and any
        // content.
        super.draw(canvas);

        // The centre is half the width and half the height, but the radius is half the width only.
        // In a 100×60 view the centre is (50,30) with radius 50, so the circle reaches past the
        // top and bottom edges.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, getWidth() >> 1, paint);
    }

    /**
     * @param color 圆形背景色
     */
    public void setCircleBg(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }
}
