/*
 * One state value, progress, drives both the visibility and the width of the bar drawn in onDraw.
 * show resets it to an empty visible bar, and every setProgress call redraws.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin loading bar above a web page: show() makes it visible, setProgress(0..100) fills it from the
 * left in the colour of setColor, and it hides itself once the page reaches 100.
 */
public class WebProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FC3E35"));
        // The bar starts hidden, so nothing shows until show or setProgress is called.
        setVisibility(GONE);
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails at this call.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void show() {
        progress = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setProgress(int newProgress) {
        progress = Math.max(0, Math.min(100, newProgress));
        // Reaching 100 hides the bar; any lower value shows it again, even without a call to show.
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled width is proportional to the progress. For example, a width of 400 at
        // progress 25 draws 100 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
