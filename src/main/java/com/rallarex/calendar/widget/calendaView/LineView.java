/*
 * Draws a marker: an icon at the top-left, a red horizontal stroke from 42dp to the right edge at
 * 16dp down, and a label holding the first five characters of a model's text. The bounds-taking
 * constructor stores the area and model. onMeasure sizes the view to those bounds plus 1dp.
 * onSizeChanged lays the view out 45dp left of and 18dp above the bounds' left and top, so the
 * icon and label sit ahead of the line.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ArrangedModel;

import app.calendar.DensityUtils;

public class LineView extends View {
    public Bitmap icon;
    public Paint linePaint;
    public Paint shadowPaint;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint labelPaint;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 背景画笔

    public String text;
    public RectF bounds;
    public ArrangedModel model;
    /**
     * Extra 1dp added to both the measured width and height.
     */
    public int extraSize = DensityUtils.dpToPx(getContext(), 1);

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DensityUtils.dpToPx(getContext(), 0.5f);

        // 背景画笔
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(spToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.parseColor("#FE3520"));

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setTypeface(Typeface.DEFAULT_BOLD);
        shadowPaint.setStrokeWidth(7);
        shadowPaint.setColor(Color.parseColor("#000000"));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(spToPx(13));
        labelPaint.setColor(getResources().getColor(R.color.color_FE3520));

        icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_current_grey_line_reduced);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, RectF bounds, ArrangedModel arrangedModel) {
        this(context, null);
        text = arrangedModel.getText();
        // The model text must have at least five characters, or substring throws.
        text = text.substring(0, 5);
        this.bounds = bounds;
        this.model = arrangedModel;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without bounds nothing is drawn; only the bounds-taking constructor sets them.
        if(bounds == null){
            return;
        }

        int bkgColor = Color.CYAN;

        if(model != null) {
            bkgColor = Color.parseColor("#FE3520");
        }
        circlePaint.setColor(bkgColor);

        canvas.drawBitmap(icon, 0 , 0, labelPaint);

        // The line starts at 42dp, to the right of the icon and label, and is 16dp down, below the
        // 13dp text baseline.
        canvas.drawLine(dpToPx(42), dpToPx(16), getWidth(), dpToPx(16),linePaint);

        canvas.drawText(text, dpToPx(6), dpToPx(13),labelPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width =  (int) (bounds.right - bounds.left);
        int height =  (int) (bounds.bottom - bounds.top) + extraSize;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width + extraSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays the view out 45dp left of and 18dp above the bounds' corner, ending at the bounds'
        // right and bottom.
        int left = (int) bounds.left - dpToPx(45);
        int top = (int) this.bounds.top - dpToPx(18);
        this.layout(left, top, (int) bounds.right, (int) bounds.bottom);
    }

    public void setText(String text){
        this.text = text;
        invalidate();
    }
    public final int spToPx(float sp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return px;
    }
    public final int dpToPx(float dp){
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 16dp at density 2.625 gives 42.0 + 0.5, truncated to 42.
        int px = (int) (dp * metrics.density + 0.5f);

        return px;
    }
}
