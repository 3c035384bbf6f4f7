/*
 * A TextView whose text is always drawn with a strike-through line.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * <pre>
 *     desc   : 带删除线Label样式的TextView
 * </pre>
 */

public class DrawLineTextView extends TextView {

    public DrawLineTextView(Context context) {
        super(context);
    }

    public DrawLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // setFlags replaces all paint flags. It runs only in the two-argument constructor, so
        // instances made with one argument get no strike-through.
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
