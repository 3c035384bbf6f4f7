/*
 * Puts a fixed gap before every item but the first in a horizontal list, so n items get n - 1 gaps
 * and no outer margins.
 */
package com.rallarex.calendar.tool;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemLinearLayoutHorizontalManagerDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacesItemLinearLayoutHorizontalManagerDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All four sides are reset first, so the rect holds only this decoration's values.
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.left = 0;
        outRect.right = 0;
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.left = spacing;
        }
    }
}
