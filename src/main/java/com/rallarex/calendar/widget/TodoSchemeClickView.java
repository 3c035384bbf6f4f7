package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.conte.TodoEntity;

import app.calendar.DensityUtils;

public class TodoSchemeClickView extends View {

    public TodoEntity todo;

    public RectF bounds;

    public int textStart = 0;

    public Bitmap unfinishedIcon;
    public Bitmap finishedIcon;

    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int unit = DensityUtils.dp2px(getContext(), 1f);
    public int inset = DensityUtils.dp2px(getContext(), 0.5f);
    public int textHeight;
    public int textOffset;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float iconY;

    public TodoSchemeClickView(Context context, RectF bounds, TodoEntity todo) {
        this(context, null);
        this.todo = todo;
        this.bounds = bounds;
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setStrokeWidth(unit);
        borderPaint.setColor(Color.parseColor("#979797"));

        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(spToPx(10));

        unfinishedIcon = BitmapFactory.decodeResource(getResources(), R.drawable
                .btn_schedule_todolist_check_none_blue);
        finishedIcon = BitmapFactory.decodeResource(getResources(), R.drawable
                .btn_schedule_todolist_check_blue);
        // Text begins two units after the icon's width, and iconY centres the icon vertically
        // within the bounds height.
        textStart = unit * 2 + unfinishedIcon.getWidth();
        iconY = (bounds.bottom - bounds.top - unfinishedIcon.getHeight()) / 2f;
    }

    public TodoSchemeClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TodoSchemeClickView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int spToPx(float sp) {
        float spValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
                .getDisplayMetrics());
        return (int) spValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 文字居中
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline offset from the vertical middle: with font top -28 and bottom 7, the text
        // height is 35 and the offset is 17 - 7 = 10, so the baseline sits 10 px below the middle.
        textOffset = textHeight / 2 - fontMetrics.bottom;

        int width = getWidth();
        int height = getHeight();
        if (bounds != null) {
            canvas.drawRoundRect(inset, inset, width - inset, height - inset, unit, unit,
                    borderPaint);
            int isFinish = todo.getIsFinish();
            canvas.drawBitmap(isFinish == 1 ? finishedIcon : unfinishedIcon, unit * 2, iconY -
                    inset, textPaint);
            String txt = todo.getTodoTitle().replaceAll("\n","");
            int textX = textStart + unit * 2;
            int textY = (getHeight() >> 1) + textOffset;
            float textLen = textPaint.measureText(txt);
            // Truncation estimates an average width per character. At unit 3 with a 60 px icon
            // (textStart 66), a 200 px view and a 180 px, 12-character title, the 119 px limit is
            // exceeded, so (200 - 66 - 9) / 15 = 8 characters are kept.
            float everyWordLen = textLen / txt.length();
            if (textLen > width - textStart - unit * 5) {
                txt = txt.substring(0, (int) ((float) (width - textStart - unit * 3) /
                        everyWordLen));
            }
            float textLenSub = textPaint.measureText(txt);
            // Uneven character widths can make the estimate overshoot, so one more character is
            // dropped if the cut text is still wider than the room; this happens at most once.
            if (textLenSub > width - textStart - unit * 3) {
                txt = txt.substring(0, txt.length() - 1);
                textLenSub = textPaint.measureText(txt);
            }
            // The strike line uses the text paint with a one-unit stroke and spans exactly the
            // drawn text width at the middle of the bounds height.
            if (isFinish == 1) {
                textPaint.setStrokeWidth(unit);
                canvas.drawLine(textStart + unit * 2, (bounds.bottom - bounds.top) / 2f +
                                inset,
                        textStart + unit * 2
                                + textLenSub, (bounds.bottom - bounds.top) / 2f + inset,
                        textPaint);
            }
            canvas.drawText(txt, textX, textY, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (bounds.right - bounds.left);
        int height = (int) (bounds.bottom - bounds.top);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width + unit, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height + unit, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Positions the view at the bounds grown by one inset on every side, using the bounds
        // coordinates as the frame.
        layout((int) bounds.left - inset, (int) bounds.top - inset,
                (int) bounds.right + inset,
                (int) bounds.bottom + inset);
    }
}
