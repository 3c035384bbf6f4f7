/*
 * Draws one arranged event as a rounded box that places itself from a RectF. onMeasure sizes the
 * view from the rectangle plus the corner radius, and onSizeChanged lays it out at the rectangle's
 * own coordinates. The bounds-and-model constructor supplies what is drawn: a translucent fill, a
 * stroked border, an icon, the model's text on the left and its hour text toward the right.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ArrangedModel;

import app.calendar.DensityUtils;

public class WeeksClickView extends View {

    public RectF bounds;
    public String text;

    /**
     * Used as the corner radius and also added to the measured width and height.
     */
    public int cornerRadius = DensityUtils.dpToPx(getContext(), 1.0F);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint;
    public Paint outlinePaint;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint hourPaint;

    public ArrangedModel model;

    public Bitmap iconBitmap;


    /**
     * Chains to the attribute constructors first, so the paints exist before bounds and model are
     * stored. Views built through the attribute constructors leave bounds null, yet onMeasure and
     * onSizeChanged dereference it.
     */
    public WeeksClickView(Context context, RectF bounds, ArrangedModel model) {
        this(context, null);
        this.bounds = bounds;
        this.model = model;
        text = model.getText();
    }

    public WeeksClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeksClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int strokeWidth = DensityUtils.dpToPx(getContext(), 0.5F);

        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shape_txt_all_day);

        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(spToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setTypeface(Typeface.DEFAULT_BOLD);
        borderPaint.setStrokeWidth(7.0f);
        borderPaint.setColor(Color.parseColor("#FE3520"));

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setTypeface(Typeface.DEFAULT_BOLD);
        outlinePaint.setStrokeWidth(7.0f);
        outlinePaint.setColor(Color.parseColor("#000000"));

        hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setTextSize(spToPx(13));
        hourPaint.setColor(getResources().getColor(R.color.CalendarBlue));
    }

    public final int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dp * scale + 0.5f);
    }

    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Half the font box height minus its bottom, added to half the view height, centres the
        // text vertically. For example, with top -30 and bottom 8, (38 / 2) - 8 = 11, so in a 40px
        // view the baseline sits at 31.
        int baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float y = baseline + (getHeight() >> 1);

        if (bounds != null) {
            int color;
            // A view with a model gets the translucent fill; one without a model gets cyan.
            if (model != null) {
                color = Color.parseColor("#4cFE3520");//透明度30%
            } else {
                color = Color.CYAN;
            }
            fillPaint.setColor(color);

            canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, fillPaint);
            // The 7px border is drawn over the fill with the same corners.
            canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, borderPaint);

            canvas.drawBitmap(iconBitmap, height * 5 + iconBitmap.getHeight() - dpToPx(3), height / 2 - iconBitmap.getHeight() + dpToPx(11), hourPaint);

            if (!TextUtils.isEmpty(text)) {
                // The text's x offset is one seventh of the model text's width measured with
                // hourPaint.
                canvas.drawText(text, hourPaint.measureText(model.getText()) / 7, y, hourPaint);
            }

            if (!TextUtils.isEmpty(model.getTextHour())) {
                // Hour text starts at two thirds of the width plus 15dp; for example, a width of
                // 300 at density 2 gives 200 + 30 = 230.
                canvas.drawText(model.getTextHour(), width - width / 3 + dpToPx(15), y, hourPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realWidth = (int) (bounds.right - bounds.left);
        // Measured size is the rectangle enlarged by cornerRadius in each direction; for example,
        // a 100x40 rectangle with radius 2 measures 102x42.
        int realHeight = (int) (bounds.bottom - bounds.top) + cornerRadius;
        super.onMeasure(MeasureSpec.makeMeasureSpec(realWidth + cornerRadius, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Whenever the size changes, the view lays itself out again at the rectangle's
        // coordinates, so its frame follows bounds wherever the parent placed it.
        layout((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
