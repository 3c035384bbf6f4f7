/*
 * Shows text over a filled rounded rectangle that it paints itself in onDraw, in place of a normal
 * background. The corner radius, fill colour and symmetric padding come from XML attributes, and
 * setBg, setRadius and setlAndRPadding change them at runtime.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.rallarex.calendar.R;

/**
 * <pre>
 *     desc   : 圆角背景的TextView
 * </pre>
 */

public class BgTextView extends AppCompatTextView {
    public Paint paint;
    /**
     * Field initialisers run after the superclass constructor, so getResources is already usable
     * here. This value is the fallback when the radius attribute is absent.
     */
    public int radius = getResources().getDimensionPixelSize(R.dimen.px5);

    public BgTextView(Context context) {
        this(context, null);
    }

    public BgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // A transparent view background replaces any XML background, so only the painted rectangle
        // shows.
        setBackgroundColor(Color.TRANSPARENT);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Values are read by position in the styleable: 0 is the radius, 1 the colour, 2 the
        // horizontal padding and 3 the vertical padding.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BgTextView);

        int topAndBottom = 0;
        int leftAndRight = 0;

        int backgroundColor = typedArray.getColor(1, Color.TRANSPARENT);
        radius = typedArray.getDimensionPixelSize(0, radius);
        leftAndRight = typedArray.getDimensionPixelSize(2, leftAndRight);
        topAndBottom = typedArray.getDimensionPixelSize(3, topAndBottom);

        typedArray.recycle();

        // This overwrites any XML padding. If the two padding attributes are absent, both values
        // stay 0 and the padding becomes zero.
        setPadding(leftAndRight, topAndBottom, leftAndRight, topAndBottom);
        paint.setColor(backgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The rectangle covers the full view bounds, ignoring padding. It is drawn before
        // super.onDraw so the text lands on top.
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        super.onDraw(canvas);
    }

    /**
     * @param color @ColorInt 背景颜色
     */
    public void setBg(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * @param radiusRes @DimenRes 圆角半径
     */
    public void setRadius(@DimenRes int radiusRes) {
        // Takes a dimension resource id, not a pixel value, and converts it to whole pixels.
        radius = getResources().getDimensionPixelSize(radiusRes);
        invalidate();
    }

    /**
     * 根据文字自适应宽度的paddingLR赋值
     */
    public void setlAndRPadding(int px) {
        // Sets the left and right padding and resets the top and bottom padding to 0.
        setPadding(px, 0,
                px, 0);
    }
}
