/*
 * Centres the text and its left drawable together in the view by shifting the canvas before the
 * normal drawing. Only the left compound drawable is taken into account.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <pre>
 *     desc   : drawable和文字居中的Textview
 * </pre>
 */

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] buttonCompoundDrawable = getCompoundDrawables();
        if (buttonCompoundDrawable != null) {
            Drawable left = buttonCompoundDrawable[0];
            if (left != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int buttonDrawablePadding = getCompoundDrawablePadding();
                int leftBitmapWidth = left.getIntrinsicWidth();
                float bodyWidth = textWidth + leftBitmapWidth + buttonDrawablePadding;
                // The canvas is shifted by half the unused width. A width of 300 with text 100,
                // drawable 24 and padding 8 gives a body of 132 and a shift of 84.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
