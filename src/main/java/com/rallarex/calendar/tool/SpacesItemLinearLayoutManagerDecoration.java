/*
 * Spaces a vertical list by adding spacing below every item and above the first one only, with no
 * side offsets.
 */
package com.rallarex.calendar.tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemLinearLayoutManagerDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacesItemLinearLayoutManagerDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = spacing;

        // Three items and spacing 8 give four gaps of 8: one above item 0 and one below each item.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
