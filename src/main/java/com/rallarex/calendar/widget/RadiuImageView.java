/*
 * Image view that clips its drawing to a rectangle with four separately sized rounded corners. The
 * constructors read the corner sizes once from styled attributes, and onLayout stores the laid-out
 * size. onDraw uses both to build a clip path before the image is drawn. While the view is too
 * small for its corners, the clip is skipped and the image keeps square corners.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.rallarex.calendar.R;

public class RadiuImageView extends AppCompatImageView {

    public int radius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;

    public int defaultValue = 0;

    public float viewWidth;
    public float viewHeight;


    public RadiuImageView(Context context) {
        this(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Use a software layer on API levels below 18
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Index 2 feeds the shared radius. Each corner below whose value equals defaultValue (0),
        // whether absent or given as 0, takes that radius instead: radius 12 with only the top
        // left set to 4 gives corners 4, 12, 12, 12.
        radius = typedArray.getDimensionPixelOffset(2, defaultValue);
        topLeftRadius = typedArray.getDimensionPixelOffset(1, defaultValue);
        topRightRadius = typedArray.getDimensionPixelOffset(4, defaultValue);
        bottomRightRadius = typedArray.getDimensionPixelOffset(3, defaultValue);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(0, defaultValue);
        if (defaultValue == topLeftRadius) topLeftRadius = radius;
        if (defaultValue == topRightRadius) topRightRadius = radius;
        if (defaultValue == bottomRightRadius) bottomRightRadius = radius;
        if (defaultValue == bottomLeftRadius) bottomLeftRadius = radius;
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Adds the larger left and right radii, checked against the width, and the larger top and
        // bottom radii, checked against the height. With all corners at 8 px, a 100 by 16 view
        // gets no clip, since 16 is not greater than 16.
        int topEdge = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int bottomEdge = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        if (viewWidth >= topEdge && viewHeight > bottomEdge) {
            Path path = new Path();
            // The path runs clockwise from the end of the top left curve, and each corner is a
            // quadratic curve whose control point is that corner.
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
