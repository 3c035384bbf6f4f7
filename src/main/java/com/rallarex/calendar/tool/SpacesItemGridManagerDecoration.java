/*
 * Sets grid item offsets from the column, taken as the child position modulo spanCount, and adds
 * spacing below items. With includeEdge, spacing 20 and spanCount 3, columns 0, 1 and 2 get
 * left/right offsets of 20/10, 10/10 and 10/20, and every item gets 20 below. Without includeEdge,
 * the item at layout position 0 gets zero left and right and is given no bottom spacing, and the
 * others follow the trace below.
 */
package com.rallarex.calendar.tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemGridManagerDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;
    public boolean includeEdge;

    public SpacesItemGridManagerDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Without includeEdge, start is 1 and end is 0, so with spacing 20 and three columns,
        // column 1 gets 20/10, column 0 gets 10/20 and column 2 gets 10/10.
        int start = 1;
        int end = 0;

        if (includeEdge) {
            start = 0;
            end = spanCount - 1;
        }
        // spanCount must be above zero, or this modulo throws ArithmeticException.
        int position = parent.getChildPosition(view) % spanCount; // item position

        if (includeEdge) {

            if (position == start) { // left
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else if (position == end) { // right
                outRect.left = spacing / 2;
                outRect.right = spacing;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
            outRect.bottom = spacing;

            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
            }
        } else {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                if (position == start) { // left
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else if (position == end) { // right
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
                outRect.bottom = spacing;

                if (parent.getChildPosition(view) == 0) {
                    outRect.top = 0;
                }

            }

        }

    }
}
