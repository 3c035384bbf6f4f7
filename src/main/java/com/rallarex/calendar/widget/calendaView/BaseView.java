/*
 * Base for the calendar's drawn views. It registers itself as its own click and long-click
 * listener and records where a single finger last went down, so that subclasses can map that point
 * to a day.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Common base of the calendar's drawn views: it takes clicks and long clicks itself and keeps
 * where the last touch went down, which getIndex() turns into a day.
 */
public abstract class BaseView extends View implements View.OnClickListener, View.OnLongClickListener {

    /**
     * These are view-pixel coordinates of the last one-pointer ACTION_DOWN. They keep the previous
     * touch's values until the next such down event.
     */
    public float touchX;
    public float touchY;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger down moves the point. Every event still reaches View, so the click and
        // long-click listeners keep firing.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** Redraws the view with its current days. */
    public void invalidateWeekView() {
        invalidate();
    }
}
