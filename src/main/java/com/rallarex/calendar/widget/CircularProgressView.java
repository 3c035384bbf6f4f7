/*
 * Draws a ring-shaped progress indicator: a full background ring plus an arc that starts at 12
 * o'clock and sweeps a share of 360° set by progress/maxProgress. onMeasure computes the square
 * bounds of the ring and installs any gradient shader, and onDraw relies on those bounds.
 * Attributes set the colours, stroke widths, direction, glow, maximum and starting progress.
 * Setters change them later, and setDownProgress animates progress from the maximum down to 0.
 */
package com.rallarex.calendar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rallarex.calendar.R;

import app.util.DebugLog;

/**
 * <pre>
 *     desc   : 圆形自定义progress
 * </pre>
 */

public class CircularProgressView extends View {

    /**
     * Null unless both gradient attributes are set or the array form of setProgColor is called.
     * While it is set, onMeasure applies it as the progress shader.
     */
    public int[] gradientColors;
    public float progress;
    public Paint backPaint;
    public Paint progressPaint;
    public int maxProgress;
    /**
     * True makes the arc sweep counter-clockwise. It is fixed at construction and defaults to
     * true.
     */
    public final boolean reverse;
    /**
     * The ring's bounds, centred on the stroke line. They are computed in onMeasure, so they are
     * null until the first measure.
     */
    public RectF rect;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All attributes below are read by their position in the styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true); //抗锯齿
        backPaint.setDither(true);
        // getDimension returns pixels, so the 15f default is 15 px.
        backPaint.setStrokeWidth(typedArray.getDimension(1, 15f));
        backPaint.setColor(typedArray.getColor(0, Color.LTGRAY));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true); //抗锯齿
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(typedArray.getDimension(7, 15f));
        progressPaint.setColor(typedArray.getColor(4, Color.BLUE));

        reverse = typedArray.getBoolean(3, true);

        boolean useBlurMask = typedArray.getBoolean(9, true);
        if (useBlurMask) {
            // A SOLID blur of radius 10 adds a glow outside the progress stroke.
            progressPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID)); //发光效果
        }

        maxProgress = typedArray.getInteger(2, 100);

        int startGradientColor = typedArray.getColor(6, -1);
        int endGradientColor = typedArray.getColor(5, -1);

        // -1 serves as the "not set" value. As a colour int it equals opaque white, so a white
        // gradient colour is treated as unset.
        if (startGradientColor != -1 && endGradientColor != -1) {
            gradientColors = new int[]{startGradientColor, endGradientColor};
        } else {
            gradientColors = null;
        }

        // The starting progress defaults to 10 out of the default maximum of 100.
        progress = typedArray.getInteger(8, 10);

        typedArray.recycle();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(rect, 0, 360, false, backPaint);

        // For example, progress 25 with max 100 gives a 90° sweep.
        float sweepAngle = progress * 360f / maxProgress;

        if (reverse) {
            // Canvas angles start at 3 o'clock and grow clockwise, so 270 is 12 o'clock. A
            // negative sweep runs counter-clockwise.
            canvas.drawArc(rect, 270, -sweepAngle, false, progressPaint);
        } else {
            canvas.drawArc(rect, 270, sweepAngle, false, progressPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int diameter = width > height ? height : width;

        Paint maxPaint = backPaint.getStrokeWidth() > progressPaint.getStrokeWidth() ? backPaint : progressPaint;
        // The wider of the two strokes is subtracted because a stroke is centred on the rect. For
        // content of 200×150 with strokes of 15 and 20: diameter 150, realDiameter 130, left = 35
        // + paddingLeft, top = 10 + paddingTop.
        int realDiameter = (int) (diameter - maxPaint.getStrokeWidth());
        int left = (width - realDiameter) / 2 + getPaddingLeft();
        int top = (height - realDiameter) / 2 + getPaddingTop();
        rect = new RectF(left, top, left + realDiameter, top + realDiameter);

        if (gradientColors != null && gradientColors.length > 1) {
            // The gradient runs vertically from y 0 to the measured width, and is mirrored beyond
            // that.
            Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(shader);
        }
    }

    /**
     * @param progColorResId @ColorRes 渐变色Color 注意不要少于2个
     */
    public void setProgColor(@ColorRes int[] progColorResId) {
        // LinearGradient needs at least two colours, so a shorter array is ignored.
        if (progColorResId == null || progColorResId.length < 2) {
            return;
        }
        gradientColors = new int[progColorResId.length];

        for (int i = 0; i < progColorResId.length; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), progColorResId[i]);
        }

        // onMeasure rebuilds this shader from gradientColors on every measure, so the colours are
        // applied again after relayout.
        Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
        progressPaint.setShader(shader);

        invalidate();
    }

    /**
     * @param progColorResId @ColorRes 设置进度条颜色
     */
    public void setProgColor(@ColorRes int progColorResId) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), progColorResId));
        // gradientColors is left unchanged, so the next onMeasure installs a gradient again.
        progressPaint.setShader(null);
        invalidate();
    }

    /**
     * @param backWidth 背景圆弧宽度
     */
    public void setBackWidth(int backWidth) {
        // Takes pixels. rect is only recomputed on the next measure, and invalidate only redraws.
        backPaint.setStrokeWidth(backWidth);
        invalidate();
    }

    /**
     * @param progWidth 进度圆弧宽度
     */
    public void setProgWidth(int progWidth) {
        progressPaint.setStrokeWidth(progWidth);
        invalidate();
    }

    /**
     * @param backColorResId 背景颜色
     */
    public void setBackColor(@ColorRes int backColorResId) {
        backPaint.setColor(ContextCompat.getColor(getContext(), backColorResId));
        invalidate();
    }

    /**
     * @param max 最大值（默认100）
     */
    public void setMax(int max) {
        // Does not invalidate, so the new maximum shows on the next redraw.
        this.maxProgress = max;
    }

    /**
     * @param progress 当前进度
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * @param second 动画时长
     */
    public void setDownProgress(long second) {
        // The value is passed straight to setDuration, which counts in milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(maxProgress, 0);
        valueAnimator.addUpdateListener(animation -> updateProgress(animation));
        valueAnimator.setDuration(second);
        valueAnimator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        // ofInt produces Integer values, so progress moves in whole steps. Each step is logged and
        // redrawn.
        progress = (int) animation.getAnimatedValue();
        DebugLog.error("mProgress", progress + "");
        invalidate();
    }
}
