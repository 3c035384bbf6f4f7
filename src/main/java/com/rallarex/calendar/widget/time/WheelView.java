/*
 * Implements a vertical picker wheel whose scroll state is one pixel offset, where row n sits in
 * the middle at n * itemHeight. Touch moves the offset directly while the finger drags. On
 * release, either a fling or a short settle scroll runs on the OverScroller, and computeScroll
 * copies the scroller's position back into the offset on each frame. When motion stops, the offset
 * is snapped to a row and onSettled turns it into an item index, notifying the listener only if it
 * changed. A cyclic wheel wraps indices and lets the offset run unbounded, while a non-cyclic
 * wheel clamps it between the first and last row.
 */
package com.rallarex.calendar.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: the adapter's items in rows, the selected one in the middle between two
 * divider lines, scrolled by dragging or flinging and settling on a row. The listener hears the row
 * the wheel settles on after the user moved it.
 */
public class WheelView extends View {

    /**
     * FILL draws the divider lines across the whole width; WRAP limits them to the selected text
     * plus 8dp on each side.
     */
    public enum DividerType {
        FILL,
        WRAP
    }

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drives flings and settle scrolls in whole pixels along y; computeScroll reads its position
     * into offset.
     */
    private final OverScroller scroller;
    private final float density;
    private final int touchSlop;
    /**
     * Release speeds in pixels per second: at or below minFling the wheel only settles, and
     * velocities are capped at maxFling.
     */
    private final int minFling;
    private final int maxFling;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    /**
     * Number of rows in the measured height; always kept odd by setItemsVisibleCount.
     */
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private float textSize;
    private float textSizeOut;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private float dividerWidth;
    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean centerLabel = true;
    private boolean timeWheel;

    /** Scroll position in pixels: row n is centred at n * itemHeight. */
    private float offset;
    /**
     * Index last settled on or set; it changes only in setAdapter, setCurrentItem and onSettled.
     */
    private int selected;
    /**
     * lastY gives the per-move delta, while downY measures total travel against the touch slop.
     */
    private float lastY;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
        // Both sizes start equal, which is what lets setTextSize keep them tied.
        textSize = textSizeOut = 16 * density;
        dividerWidth = density;
        applyPaints();
    }

    private void applyPaints() {
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(textColorCenter);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(textSizeOut);
        paintOuter.setColor(textColorOut);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(dividerColor);
        paintDivider.setStrokeWidth(dividerWidth);
    }

    /**
     * Size-related changes need a new layout because onMeasure derives both width and height from
     * the text metrics.
     */
    private void changed() {
        applyPaints();
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps the selection to the new item count, falling back to 0 when the adapter is empty,
        // and re-centres it without notifying the listener.
        int count = getCount();
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        scroller.forceFinished(true);
        offset = selected * getItemHeight();
        changed();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        // An odd count keeps one row in the middle.
        this.visibleCount = count % 2 == 0 ? count + 1 : count;
        changed();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            this.lineSpacingMultiplier = multiplier;
            // getItemHeight uses the new multiplier at once, so the offset is recomputed to keep
            // the selected row in the middle.
            offset = selected * getItemHeight();
            changed();
        }
    }

    /** Size of the selected row's text, in dp; the other rows share it until setTextSizeOut. */
    public void setTextSize(float size) {
        if (size > 0) {
            // The sizes are tied while equal: with both at 16dp, setTextSize(20) sets both to
            // 20dp, but after setTextSizeOut(14), a later setTextSize changes only the middle row.
            boolean same = textSizeOut == textSize;
            textSize = size * density;
            if (same) {
                textSizeOut = textSize;
            }
            offset = selected * getItemHeight();
            changed();
        }
    }

    /** Size of the other rows' text, in dp. */
    public void setTextSizeOut(float size) {
        if (size > 0) {
            textSizeOut = size * density;
            changed();
        }
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        changed();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        changed();
    }

    public void setTypeface(Typeface typeface) {
        paintCenter.setTypeface(typeface);
        paintOuter.setTypeface(typeface);
        // The new typeface changes the font metrics behind getItemHeight, so the offset is
        // recomputed for the selected row.
        offset = selected * getItemHeight();
        changed();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        changed();
    }

    /** Thickness of the divider lines, in pixels. */
    public void setDividerWidth(int width) {
        // Unlike the text sizes, this value is in raw pixels with no density scaling.
        dividerWidth = width;
        changed();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    /** Text shown after the items: after the selected row only, or after each row (setCenterLabel(false)). */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /** A time wheel shows whole numbers below ten with two digits, as clocks do. */
    public void setIsTimeWheel(boolean timeWheel) {
        this.timeWheel = timeWheel;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        // Clamps only when there are items; with an empty adapter, the index is stored as given.
        // The listener is never called from here.
        if (count > 0) {
            index = Math.max(0, Math.min(count - 1, index));
        }
        selected = index;
        scroller.forceFinished(true);
        offset = index * getItemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public float getItemHeight() {
        // Row height is the text height of the middle paint times the spacing: for example, ascent
        // -15 and descent 4 give 19 * 1.6 = 30.4 pixels.
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        return (metrics.descent - metrics.ascent) * lineSpacingMultiplier;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String textAt(int index) {
        int count = getCount();
        if (count == 0) return "";
        if (cyclic) {
            // Wraps negative indices as well: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            // An empty result means no row, and onDraw skips it; an item whose text is empty is
            // skipped the same way.
            return "";
        }
        Object item = adapter.getItem(index);
        if (item == null) return "";
        String text;
        // Only Integer items from 0 to 9 are padded, so 5 becomes "05"; other types use toString.
        if (timeWheel && item instanceof Integer && (Integer) item >= 0 && (Integer) item < 10) {
            text = "0" + item;
        } else {
            text = item.toString();
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) Math.ceil(getItemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        float widest = 0;
        for (int i = 0; i < getCount(); i++) {
            // Width is measured with the middle paint and the label on every item, so the widest
            // possible selected row fits, with 24dp of margin added below.
            widest = Math.max(widest, paintCenter.measureText(textAt(i) + (label == null ? "" : label)));
        }
        int wantedWidth = (int) Math.ceil(widest + 24 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        if (itemHeight <= 0) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;

        // first is the row at or just above the middle, and shift is how far it has moved past
        // centre: with itemHeight 30 and offset 70, first is 2 and shift is 10, so row 2 is drawn
        // 10px above the middle.
        int first = (int) Math.floor(offset / itemHeight);
        float shift = offset - first * itemHeight;
        int half = visibleCount / 2 + 1;
        // With 7 visible rows, half is 4 and rows -4 to 5 are drawn, one beyond each edge so rows
        // partly scrolled into view are not left blank.
        for (int i = -half; i <= half + 1; i++) {
            int index = first + i;
            String text = textAt(index);
            if (text.isEmpty()) continue;
            float rowCenter = centerY + i * itemHeight - shift;
            // A row counts as the middle one while its centre is within half a row of the view
            // centre; during a scroll between rows, neither may qualify.
            boolean inCenter = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint paint = inCenter ? paintCenter : paintOuter;
            if (label != null && (!centerLabel || inCenter)) {
                text = text + label;
            }
            Paint.FontMetrics m = paint.getFontMetrics();
            // Shifts the baseline by half the text's ascent plus descent so the glyphs are centred
            // on rowCenter.
            float baseline = rowCenter - (m.ascent + m.descent) / 2f;
            // Rows fade as they move away from the middle.
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (centerY == 0 ? 1 : centerY));
            // Opacity falls linearly with distance: at or beyond the top or bottom edge, a row
            // keeps 40%, which is an alpha of 102.
            int alpha = (int) (255 * (1f - 0.6f * distance));
            paint.setAlpha(inCenter ? 255 : alpha);
            canvas.drawText(text, centerX, baseline, paint);
        }
        // Restores full opacity because the loop leaves whatever alpha the last row used on both
        // shared paints.
        paintCenter.setAlpha(255);
        paintOuter.setAlpha(255);

        if (Color.alpha(dividerColor) != 0 && dividerWidth > 0) {
            float left = 0;
            float right = getWidth();
            if (dividerType == DividerType.WRAP) {
                // Uses the width of the selected item, not of whichever row is passing the middle
                // during a scroll.
                float textWidth = paintCenter.measureText(textAt(selected) + (label == null ? "" : label));
                left = Math.max(0, centerX - textWidth / 2f - 8 * density);
                right = Math.min(getWidth(), centerX + textWidth / 2f + 8 * density);
            }
            canvas.drawLine(left, top, right, top, paintDivider);
            canvas.drawLine(left, bottom, right, bottom, paintDivider);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the wheel takes no gestures and leaves the event to the default handling.
        if (getCount() == 0) return super.onTouchEvent(event);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                // Stops scrolling parents from taking over the vertical drag; returning true keeps
                // the rest of the gesture coming here.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Moves are ignored until the finger has left its down point by more than the
                // touch slop, so a slightly shaky tap is still treated as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    // A finger moving down gives a positive dy and a smaller offset, which brings
                    // earlier rows into the middle.
                    offset = clamp(offset - dy);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFling) {
                        int[] range = scrollRange();
                        // The velocity is negated because the offset grows when the finger moves
                        // up; the fling stops at the bounds from scrollRange and is then snapped
                        // in computeScroll.
                        scroller.fling(0, Math.round(offset), 0, -Math.round(velocity), 0, 0, range[0], range[1]);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below the middle turns the wheel to it.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    scrollToOffset(Math.round(offset / getItemHeight() + rows) * getItemHeight());
                    performClick();
                }
                // The tracker is recycled after every gesture; the next event obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int[] scrollRange() {
        if (cyclic) {
            // A cyclic wheel is practically unbounded here, since onSettled brings the offset back
            // near zero after each settle.
            return new int[]{Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2};
        }
        return new int[]{0, Math.round((getCount() - 1) * getItemHeight())};
    }

    private float clamp(float value) {
        if (cyclic) return value;
        return Math.max(0, Math.min((getCount() - 1) * getItemHeight(), value));
    }

    private void settle() {
        // Snaps to the nearest row: with itemHeight 30, an offset of 70 rounds to row 2 and
        // scrolls to 60.
        scrollToOffset(Math.round(offset / getItemHeight()) * getItemHeight());
    }

    private void scrollToOffset(float target) {
        target = clamp(target);
        int start = Math.round(offset);
        int distance = Math.round(target) - start;
        // If the rounded distance is zero, the offset is already on the row, so it is set exactly
        // and settled at once without animating.
        if (distance == 0) {
            offset = target;
            onSettled();
            return;
        }
        // Animates over 250 ms from the rounded offset; computeScroll finishes the job.
        scroller.startScroll(0, start, 0, distance, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            if (scroller.isFinished()) {
                float itemHeight = getItemHeight();
                // A fling can stop between rows, so a second, short scroll snaps it; a remainder
                // under one pixel, left by whole-pixel scrolling, is absorbed by setting the
                // offset exactly.
                float snapped = Math.round(offset / itemHeight) * itemHeight;
                if (Math.abs(snapped - offset) >= 1f) {
                    scrollToOffset(snapped);
                } else {
                    offset = snapped;
                    onSettled();
                }
            }
            postInvalidateOnAnimation();
        }
    }

    private void onSettled() {
        int count = getCount();
        if (count == 0) return;
        int row = Math.round(offset / getItemHeight());
        // Clamping in the non-cyclic case guards against a row just past either end.
        int index = cyclic ? ((row % count) + count) % count : Math.max(0, Math.min(count - 1, row));
        if (cyclic) {
            // Keep the position near the start so it never runs out of range.
            offset = index * getItemHeight();
        }
        invalidate();
        // The listener is told only about a new index; settling back on the current one, including
        // one set through setCurrentItem, stays silent.
        if (index != selected) {
            selected = index;
            if (listener != null) listener.onItemSelected(index);
        }
    }
}
