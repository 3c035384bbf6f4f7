/*
 * Holds the drawing settings for a divider line: padding on four sides, a thickness, a color and a
 * position index, along with a Paint kept in step with the color. The defaults are an anti-aliased
 * Paint in 0xFF666666, zero padding, size 1 and position -1. Setters return this so calls can be
 * chained, and the getters expose the same fields under padding and item names.
 */
package app.calendar.style;

import android.graphics.Paint;

//绘制时的配置类
public class DividerConfig {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Paint paint;
    public int color;//切割线的颜色
    public int size;//切割线的高度或者宽度
    public int position;//切割线的位置

    public DividerConfig() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The assignment inside the call sets the color field and the Paint color together.
        paint.setColor(color = 0xFF666666);
        left = top = right = bottom = 0;
        size = 1;
        // position has no setter and is changed only by writing the public field.
        position = -1;
    }

    public int getPosition() {
        return position;
    }

    public int getPaddingBottom() {
        return bottom;
    }

    public int getPaddingLeft() {
        return left;
    }

    public int getPaddingRight() {
        return right;
    }

    public int getPaddingTop() {
        return top;
    }

    public Paint getItemPaint() {
        return paint;
    }

    public int getDividerSize() {
        return size;
    }

    /**
     * Returns the divider color field, the same value given to the Paint.
     */
    public int getHighlightColor() {
        return color;
    }

    public DividerConfig setColor(int color) {
        // Updates the Paint as well. Writing the public color field directly would leave the Paint
        // unchanged.
        this.color = color;
        paint.setColor(color);
        return this;
    }

    public DividerConfig setBottom(int bottom) {
        this.bottom = bottom;
        return this;
    }

    public DividerConfig setLeft(int left) {
        this.left = left;
        return this;
    }

    public DividerConfig setRight(int right) {
        this.right = right;
        return this;
    }

    public DividerConfig setTop(int top) {
        this.top = top;
        return this;
    }

    public DividerConfig setSize(int size) {
        this.size = size;
        return this;
    }

}
