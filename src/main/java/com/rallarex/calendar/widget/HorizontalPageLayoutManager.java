/*
 * Positions every item in pure arithmetic from its index: page = position / (rows*columns), and
 * the remainder gives the row and column. Only offsetX is kept as state; each layout or scroll
 * detaches all views and lays out again only the cells that overlap the window from offsetX to
 * offsetX + width. The scroll offset, range and extent it reports are what PagingScrollHelper
 * reads to compute whole pages.
 */
package com.rallarex.calendar.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, page beside page, and scrolls them sideways. Each
 * item gets an equal cell of its page; PagingScrollHelper snaps the scrolling to whole pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private final int pageSize;
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Rows and columns below 1 are raised to 1, so pageSize is never zero and the divisions by
        // it are safe.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.pageSize = this.rows * this.columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getPageCount() {
        // This is the ceiling of items / pageSize. For example, 10 items in pages of 2x4 give (10
        // + 7) / 8 = 2 pages.
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    private int maxOffset() {
        // The furthest scroll puts the left edge at the start of the last page. For example, 3
        // pages of 400 px give a maximum offset of 800.
        return Math.max(0, (getPageCount() - 1) * pageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        // After the data shrinks, the offset is pulled back so the view never sits past the new
        // last page.
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler);
    }

    /** The cell of an item, in content coordinates (before scrolling). */
    private Rect cellOf(int position) {
        int page = position / pageSize;
        int index = position % pageSize;
        // Integer division spreads the cells evenly; any leftover pixels stay empty at the right
        // and bottom of the page. Example: pageWidth 400 and 4 columns give cells 100 px wide, and
        // position 10 with pageSize 8 lands on page 1, index 2, so left = paddingLeft + 400 + 200.
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight() / rows;
        int left = getPaddingLeft() + page * pageWidth() + (index % columns) * cellWidth;
        int top = getPaddingTop() + (index / columns) * cellHeight;
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every view is scrapped first, so views that have left the window go back to the recycler
        // and the visible ones are bound again.
        detachAndScrapAttachedViews(recycler);
        int visibleLeft = offsetX;
        int visibleRight = offsetX + getWidth();
        for (int i = 0; i < getItemCount(); i++) {
            Rect cell = cellOf(i);
            // Cells that only touch an edge of the window are skipped.
            if (cell.right <= visibleLeft || cell.left >= visibleRight) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(child, insets);
            // Each child is measured to exactly its cell, less its item decorations, so the cell
            // size does not depend on the child's own layout.
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cell.width() - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cell.height() - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            // Cells are placed in content coordinates and shifted left by offsetX to get their
            // place on screen.
            layoutDecorated(child, cell.left - offsetX, cell.top, cell.right - offsetX, cell.bottom);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The new offset is clamped to [0, maxOffset]. Returning only the part actually used tells
        // RecyclerView when it has hit an edge.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        if (consumed != 0) {
            offsetX = target;
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
