/*
 * Snaps scrolling to multiples of the list's inner width, reading the position and the range from
 * the layout manager's computeHorizontalScroll values. When a drag starts, its offset is recorded.
 * A fling then moves one page from there in the fling's direction, and a drag that stops between
 * pages settles on the nearest one. setUpRecycleView must be called first; scrollToPage does
 * nothing before that.
 */
package com.rallarex.calendar.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a sideways RecyclerView (laid out by HorizontalPageLayoutManager) move a whole page at a
 * time: a fling or a drag ends on the nearest page in its direction, and scrollToPage moves to a
 * given page.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private int dragStartOffset;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // The page is taken from where the drag began, not where the finger let go, so a
                // fling always moves exactly one page. A positive velocity means scrolling toward
                // later pages.
                int page = pageOf(dragStartOffset);
                if (velocityX > 0) {
                    page++;
                } else if (velocityX < 0) {
                    page--;
                }
                scrollToPage(page);
                // Returning true consumes the fling, so RecyclerView does not run its own free
                // fling after the snap.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragStartOffset = offset();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && pageWidth() > 0
                        && offset() % pageWidth() != 0) {
                    // The offset is rounded to the nearest page. For example, with a page width of
                    // 400, offset 620 gives 1.55, which rounds to page 2, so the view scrolls to
                    // 800. An offset that is already aligned is left alone, so the snap's own
                    // scroll ending does not loop.
                    scrollToPage(Math.round(offset() / (float) pageWidth()));
                }
            }
        });
    }

    private int pageWidth() {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    private int offset() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    private int pageOf(int offset) {
        return pageWidth() > 0 ? offset / pageWidth() : 0;
    }

    public int getPageCount() {
        int width = pageWidth();
        // Ceiling of range / width. With HorizontalPageLayoutManager the range is pages * width,
        // so this gives exactly its page count.
        return width > 0 ? (recyclerView.computeHorizontalScrollRange() + width - 1) / width : 0;
    }

    public void scrollToPage(int page) {
        if (recyclerView == null) {
            return;
        }
        if (pageWidth() <= 0) {
            // Not laid out yet: move once the list has its size.
            recyclerView.post(() -> {
                if (pageWidth() > 0) {
                    scrollToPage(page);
                }
            });
            return;
        }
        // The page is clamped into [0, pageCount-1]. With no pages, min gives -1 and max turns it
        // into 0, so the target is offset 0.
        int target = Math.max(0, Math.min(page, getPageCount() - 1)) * pageWidth();
        int dx = target - offset();
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }
}
