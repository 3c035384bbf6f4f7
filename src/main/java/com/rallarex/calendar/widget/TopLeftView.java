/*
 * Draws a corner ribbon: a filled band cut diagonally across the top left corner, with bold white
 * text written along the band's 45° middle line. Sizes come from fixed dp values set in initPaints
 * rather than from the measured view size. setText stores new text and redraws.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.rallarex.calendar.R;

public class TopLeftView extends View {

    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text = "2020.01";
    public int viewWidth;
    public int viewHeight;

    public TopLeftView(Context context) {
        super(context);
        initPaints();
    }

    public TopLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TopLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    public final void initPaints() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getContext().getColor(R.color.red));

        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(spToPx(10));

        subTextPaint.setTextSize(spToPx(10));
        subTextPaint.setColor(Color.parseColor("#161616"));

        viewWidth = dpToPx(63);
        viewHeight = dpToPx(33);
    }

    public final int spToPx(float sp) {
        float spValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
                .getDisplayMetrics());
        return (int) spValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path p = new Path();
        p.moveTo(0, viewHeight);
        // The band's two slanted edges start on the left side at (0, viewHeight) and (0,
        // viewWidth), and its top points lie 10 px above the view.
        p.lineTo(viewHeight, -10);
        p.lineTo(viewWidth, -10);
        p.lineTo(0, viewWidth);
        p.lineTo(0, viewHeight);
        canvas.drawPath(p, backgroundPaint);


        // The text diagonal lies midway between the band's left-side points, (63 + 33) / 2 = 48 dp
        // at density 1. It is then moved by the font's centring offset so the text sits in the
        // middle of the band.
        int y = (viewWidth - viewHeight) / 2 + viewHeight;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int textHeight = fontMetrics.bottom - fontMetrics.top;
        int textOffset = textHeight / 2 - fontMetrics.bottom;
        y += textOffset;

        Path textPath = new Path();
        textPath.moveTo(0, y);
        textPath.lineTo(y, 0);
        float length = textPaint.measureText(text);
        // The path from (0, y) to (y, 0) is y√2 long, so starting at half of the length the text
        // leaves over centres it along the band.
        double distance = (Math.sqrt(y * y * 2) - length) / 2;
        canvas.drawTextOnPath(text, textPath, (float) distance, 0, textPaint);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
