/*
 * Wraps a ViewPager2 created in code and drives the auto-advance from a single Runnable posted on
 * this view. restartLoop is the only place that schedules it, and it always removes any pending
 * post first, so at most one chain of posts runs. The loop runs only while the view is attached
 * and autoLoop is on; a new adapter or a toggle restarts the three-second wait.
 */
package com.rallarex.calendar.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A horizontal pager of pages (ViewPager2) that can show the neighbouring pages at its sides and can
 * turn to the next page by itself every few seconds, starting again after the last.
 */
public class Banner extends FrameLayout {
    private static final long LOOP_DELAY = 3000;

    private final ViewPager2 pager;
    private boolean autoLoop = true;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            // With zero or one page nothing turns, and the runnable does not post itself again. A
            // later setAdapter or attach starts it over.
            if (autoLoop && adapter != null && adapter.getItemCount() > 1) {
                // The modulo wraps back to the first page. For example, with 4 pages, index 3 goes
                // to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount());
                postDelayed(this, LOOP_DELAY);
            }
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        restartLoop();
    }

    /**
     * revealWidth of the previous and the next page shows at each side; pageMargin is the gap between
     * two pages.
     */
    public void setPageMargin(int revealWidth, int pageMargin) {
        // The ViewPager2's first child is the RecyclerView that holds the pages; when it is found,
        // its side padding narrows each page so the neighbours show.
        View child = pager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) child;
            // Each side is padded by the reveal plus one gap. For example, a reveal of 40 and a
            // margin of 10 give 50 px on each side.
            int padding = revealWidth + pageMargin;
            recycler.setPadding(padding, 0, padding, 0);
            // With clipping off, the neighbouring pages are drawn inside the padding instead of
            // being cut off.
            recycler.setClipToPadding(false);
        }
        // Keeping one page on each side laid out makes the revealed neighbours actually present to
        // draw.
        pager.setOffscreenPageLimit(1);
        pager.setPageTransformer(new MarginPageTransformer(pageMargin));
    }

    public void addOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        restartLoop();
    }

    private void restartLoop() {
        removeCallbacks(loop);
        // An unattached view does not post; onAttachedToWindow starts the loop when it is
        // attached.
        if (autoLoop && isAttachedToWindow()) {
            postDelayed(loop, LOOP_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending post is removed on detach, so the loop does not keep turning pages of a
        // banner that is off screen.
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }
}
