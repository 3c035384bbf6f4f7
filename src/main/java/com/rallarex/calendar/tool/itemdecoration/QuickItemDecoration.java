/*
 * Sizes and paints the gaps around RecyclerView items for linear lists and grids, driven by a
 * DividerConfig. getItemOffsets reserves the space: a divider size between items, firstOffset
 * before the first item or row and lastOffset after the last, mirrored when the layout is
 * reversed. onDraw then fills that space behind the items: the item area inside the config
 * paddings, the outer gaps with the start and end paints, and in linear lists the padding strips
 * with backgroundPaint. Those colours are resolved on the first draw that has children.
 */
package com.rallarex.calendar.tool.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.calendar.style.DividerConfig;

public class QuickItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be non-null when constructed, because initPaints reads its highlight colour; the null
     * checks in getItemOffsets and onDraw only guard a later reassignment of this public field.
     */
    public DividerConfig dividerConfig;

    /**
     * Extra space in pixels before the first item or first grid row and after the last one, along
     * the scroll axis.
     */
    public int firstOffset = 0;
    public int lastOffset = 0;
    /**
     * When false, the offset methods may drop lastOffset for the last item or row, depending on
     * which positions are fully visible; each method applies its own test.
     */
    public boolean drawEdges = true;
    public Paint startDividerPaint;
    public Paint endDividerPaint;
    public Paint backgroundPaint;
    public Paint highlightPaint;

    public Drawable firstChildBackground;
    public Drawable parentBackground;

    /**
     * Defaults to no outer offsets, a white divider colour for both ends and drawEdges on.
     */
    public QuickItemDecoration(DividerConfig dividerConfig) {
        this(dividerConfig, 0, 0);
    }

    public QuickItemDecoration(DividerConfig dividerConfig, int firstOffset, int lastOffset) {
        this(dividerConfig, firstOffset, lastOffset, Color.WHITE);
    }

    public QuickItemDecoration(DividerConfig dividerConfig, int firstOffset, int lastOffset, @ColorInt int dividerColor) {
        this(dividerConfig, firstOffset, lastOffset, dividerColor, dividerColor, true);
    }

    public QuickItemDecoration(DividerConfig dividerConfig, int firstOffset, int lastOffset, @ColorInt int startDividerColor, @ColorInt int endDividerColor, boolean drawEdges) {
        this.dividerConfig = dividerConfig;
        // initPaints must run before the colours below are set, since it creates the Paint objects
        // they are applied to.
        initPaints();
        this.firstOffset = firstOffset;
        this.lastOffset = lastOffset;
        this.startDividerPaint.setColor(startDividerColor);
        this.endDividerPaint.setColor(endDividerColor);
        this.drawEdges = drawEdges;
    }

    /**
     * Creates all four paints. Only the highlight paint is coloured here; backgroundPaint keeps
     * Paint's default colour until initBackgrounds finds a colour background on the first child.
     */
    public final void initPaints() {
        startDividerPaint = new Paint();
        endDividerPaint = new Paint();
        backgroundPaint = new Paint();
        highlightPaint = new Paint();
        highlightPaint.setColor(dividerConfig.getHighlightColor());
    }

    /**
     * Picks the offset routine by layout manager type: grids go to getGridItemOffsets, and plain
     * linear lists go to the horizontal or vertical routine by orientation.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (dividerConfig != null) {

            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            boolean reverseLayout = ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();

            // GridLayoutManager extends LinearLayoutManager, so grids must be excluded here to
            // reach their own branch; the same inheritance lets the cast above read reverseLayout
            // for grids.
            if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
                int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
                switch (orientation) {
                    case 0:
                        getHorizontalItemOffsets(outRect, reverseLayout, parent, view);
                        break;
                    case 1:
                        getVerticalItemOffsets(outRect, reverseLayout, parent, view);
                        break;
                }
            } else if (layoutManager instanceof GridLayoutManager) {

                getGridItemOffsets(outRect, reverseLayout, parent, view);
            }
        }
    }

    /**
     * Gives every grid item a divider on its right and on its bottom, then adjusts the edges. The
     * first row gets firstOffset on top, or on the bottom when reversed. The last column loses its
     * right divider, and the last row gets lastOffset. Row and column come only from the adapter
     * position and spanCount, so this assumes each item fills one span.
     */
    public final void getGridItemOffsets(Rect outRect, boolean reverseLayout, RecyclerView parent, View view) {

        int itemCount = parent.getAdapter().getItemCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();

        int endOffset = dividerConfig.getDividerSize(); // right 分隔线大小
        int bottomOffset = dividerConfig.getDividerSize(); // bottom 分隔线大小

        int topOffset = 0;
        if (childAdapterPosition < spanCount) {
            if (!reverseLayout)
                // 第一行而不是每一列
                topOffset = firstOffset; // top 边距

            else
                // 反转的第一行也不是每一列
                bottomOffset = firstOffset;
        }

        // Only the last column loses its end offset.
        if (childAdapterPosition % spanCount == spanCount - 1) {
            // 每行最后一个内容
            endOffset = 0;
        }

        // 最后一行
        if ((childAdapterPosition >= itemCount - itemCount % spanCount)
                || ((itemCount % spanCount == 0) && (childAdapterPosition >= itemCount - spanCount))) {
            // Only items in the last row get here. With 10 items and 3 spans, 10 % 3 = 1, so only
            // position 9 qualifies. With 9 items the remainder is 0, and the second test picks
            // positions 6 to 8.
            int findFirstCompletelyVisibleItemPosition = layoutManager
                    .findFirstCompletelyVisibleItemPosition();
            int findLastCompletelyVisibleItemPosition = layoutManager
                    .findLastCompletelyVisibleItemPosition();
            // findFirstCompletelyVisibleItemPosition returns -1, NO_POSITION, when no item is
            // fully visible, which also passes the <= spanCount test below.
            if (!reverseLayout) {
                if (!drawEdges
                        && (findFirstCompletelyVisibleItemPosition <= spanCount))
                    bottomOffset = 0;

                else
                    bottomOffset = lastOffset;
            } else {
                if (!drawEdges
                        && (findLastCompletelyVisibleItemPosition <= spanCount))
                    topOffset = 0;

                else
                    topOffset = lastOffset;
            }
        }

        // Left is always 0, so neighbouring columns are separated only by the right divider of the
        // item before.
        if (!reverseLayout) {
            outRect.set(0, topOffset, endOffset, bottomOffset);
        } else {
            outRect.set(0, topOffset, endOffset, bottomOffset);
        }
    }

    /**
     * Resolves colours from view backgrounds, caching each drawable once it is non-null.
     * backgroundPaint takes the first child's colour, and a divider paint still at white takes the
     * colour of the RecyclerView's parent. Only ColorDrawable backgrounds supply a colour; any
     * other drawable is cached but changes nothing. The parent must be a ViewGroup.
     */
    public final void initBackgrounds(RecyclerView parent) {
        if (firstChildBackground == null) {
            firstChildBackground = parent.getChildAt(0).getBackground();
            if (firstChildBackground instanceof ColorDrawable) {

                int backgroundColor = ((ColorDrawable) firstChildBackground).getColor();

                backgroundPaint.setColor(backgroundColor);
            }
        }

        if (parentBackground == null) {
            parentBackground = ((ViewGroup) parent.getParent()).getBackground();

            if (parentBackground instanceof ColorDrawable) {

                int backgroundColor = ((ColorDrawable) parentBackground).getColor();

                // Color.WHITE is 0xFFFFFFFF, which is -1 as an int, so a divider left at the
                // constructor's default white takes the parent's colour; any other chosen colour
                // is kept.
                if (startDividerPaint.getColor() == -1)
                    startDividerPaint.setColor(backgroundColor);

                if (endDividerPaint.getColor() == -1)
                    endDividerPaint.setColor(backgroundColor);
            }
        }
    }

    /**
     * Sets offsets on the x axis only. Without reverse, the first item gets firstOffset on its
     * left, the last item gets the divider on its left and lastOffset on its right, and every
     * other item gets the divider on its left. With 3 items, divider 2 and both offsets 16, the
     * left/right offsets are 16/0, 2/0 and 2/16. Reverse mirrors this to the right side.
     */
    public final void getHorizontalItemOffsets(Rect outRect, boolean reverseLayout,
                                          RecyclerView parent, View view) {

        int childAdapterPosition = parent.getChildAdapterPosition(view);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int firstCompletelyVisibleItemPosition = layoutManager
                .findFirstCompletelyVisibleItemPosition(); // index of first completely visible item

        if (!reverseLayout) {
            // 第一项索引偏移量
            if (childAdapterPosition == 0) {

                outRect.set(firstOffset, 0, 0, 0);
                // With one item, left takes lastOffset and right takes firstOffset, whatever
                // drawEdges is.
                if (parent.getAdapter().getItemCount() == 1) {
                    outRect.set(lastOffset, 0, firstOffset, 0);
                }
            } else if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {

                // When drawEdges is off and item 0 is fully visible, the trailing lastOffset is
                // left out.
                if (!drawEdges && firstCompletelyVisibleItemPosition == 0) {
                    outRect.set(dividerConfig.getDividerSize(), 0, 0, 0);
                } else {
                    // 最后一项右侧偏移
                    outRect.set(dividerConfig.getDividerSize(), 0, lastOffset, 0);
                }

            } else
                // 所有索引的水平间隙
                outRect.set(dividerConfig.getDividerSize(), 0, 0, 0);

        } else {

            if (childAdapterPosition == 0) {
                outRect.set(0, 0, firstOffset, 0);
                if (parent.getAdapter().getItemCount() == 1 && drawEdges) {
                    outRect.set(lastOffset, 0, firstOffset, 0);
                }
            } else if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                if (!drawEdges && firstCompletelyVisibleItemPosition == 0) {
                    outRect.set(0, 0, dividerConfig.getDividerSize(), 0);
                } else {
                    // 最后一项左侧偏移
                    outRect.set(lastOffset, 0, dividerConfig.getDividerSize(), 0);
                }
            } else
                // 所有索引的水平间隙
                outRect.set(0, 0, dividerConfig.getDividerSize(), 0);

        }
    }

    /**
     * Uses the same scheme on the y axis: the first item gets firstOffset on top, every other item
     * gets the divider above it, and the last item gets lastOffset below; reverse moves each to
     * the opposite side. A single item gets both outer offsets only when drawEdges is on.
     */
    public final void getVerticalItemOffsets(Rect outRect, boolean reverseLayout,
                                        RecyclerView parent, View view) {

        int childAdapterPosition = parent.getChildAdapterPosition(view);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int firstCompletelyVisibleItemPosition = layoutManager
                .findFirstCompletelyVisibleItemPosition(); // index of first
        // completely visible

        if (!reverseLayout)
        // 第一项索引偏移量
        {
            if (childAdapterPosition == 0) {
                outRect.set(0, firstOffset, 0, 0);
                if (parent.getAdapter().getItemCount() == 1 && drawEdges) {
                    outRect.set(0, firstOffset, 0, lastOffset);
                }
            } else if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                // 若最后一项或唯一一项
                if (!drawEdges && firstCompletelyVisibleItemPosition == 0) {
                    outRect.set(0, dividerConfig.getDividerSize(), 0, 0);
                } else {
                    // 最后一项的底部偏移量
                    outRect.set(0, dividerConfig.getDividerSize(), 0, lastOffset);
                }
            } else
                // every item except the first and last gets a spacing
                outRect.set(0, dividerConfig.getDividerSize(), 0, 0);

        } else {
            // 首项
            if (childAdapterPosition == 0) {
                outRect.set(0, 0, 0, firstOffset);
                if (parent.getAdapter().getItemCount() == 1 && drawEdges) {
                    outRect.set(0, lastOffset, 0, firstOffset);
                }
                // 最后一项
            } else if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                if (!drawEdges && firstCompletelyVisibleItemPosition == 0) {
                    outRect.set(0, 0, 0, dividerConfig.getDividerSize());
                } else {
                    // 最后一项的顶部偏移量
                    outRect.set(0, lastOffset, 0, dividerConfig.getDividerSize());
                }
            } else
                outRect.set(0, 0, 0, dividerConfig.getDividerSize()); // 除首末两项外的所有项设置间距
        }

    }

    /**
     * Paints behind the items after initBackgrounds has resolved the colours, and only when a
     * config exists and at least one child is attached, since every draw routine reads
     * getChildAt(0). Staggered grids and other managers draw nothing here.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (dividerConfig != null && parent.getChildCount() > 0) {
            initBackgrounds(parent);

            if (parent.getLayoutManager() instanceof LinearLayoutManager
                    && !(parent.getLayoutManager() instanceof GridLayoutManager)
                    && !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {

                int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
                boolean reverseLayout = ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
                switch (orientation) {
                    case 0:

                        drawHorizontalDividers(c, reverseLayout, parent);
                        break;
                    case 1:

                        drawVerticalDividers(c, reverseLayout, parent);
                        break;
                }
            } else if (parent.getLayoutManager() instanceof GridLayoutManager
                    && !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {

                boolean reverseLayout = ((GridLayoutManager) parent.getLayoutManager()).getReverseLayout();
                drawGridDividers(c, reverseLayout, parent);
            }

        }
    }

    /**
     * Fills the whole area inside the config paddings with the item paint. It then paints the
     * firstOffset gap before the first item while that item is on screen. Once the last item is on
     * screen, it paints a highlight after that item in its row and the lastOffset gap beyond it.
     */
    public final void drawGridDividers(Canvas c, boolean reverseLayout, RecyclerView parent) {

        int itemCount = parent.getAdapter().getItemCount();
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        int findFirstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition(); // last visible item position

        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition(); // first visible item position

        View firstChild = parent.getChildAt(0);
        // May be null when the last item is not laid out, but it is used only after
        // lastVisibleItem shows that the last item is on screen.
        View lastChild = gridLayoutManager.findViewByPosition(itemCount - 1);

        // item area inside the paddings
        c.drawRect(dividerConfig.getPaddingLeft(), dividerConfig.getPaddingTop(),
                parent .getWidth() - dividerConfig.getPaddingRight() , parent.getHeight() - dividerConfig .getPaddingBottom(),  dividerConfig .getItemPaint());


        if (!reverseLayout) { // 第一个孩子

            if (firstVisibleItem == 0) {
                // A negative top means the first row has scrolled partly out, leaving no gap above
                // it to fill.
                if (firstChild.getTop() >= 0 ) {

                    c.drawRect(0, 0, parent.getWidth(),
                            firstChild.getTop() , startDividerPaint);
                }
            }

        } else {
            if (firstVisibleItem == 0) {

                if (parent.getHeight() - firstChild.getBottom() > 0 ) {

                    c.drawRect(0, firstChild.getBottom(), parent.getWidth(),
                            parent.getHeight(), startDividerPaint);

                }
            }
        }


        /**
         * 	Last Child Right Divider
         */
        if (lastVisibleItem == itemCount - 1) {

            // Covers the rest of the last row up to the parent's right edge, starting past the
            // divider after the last item, so the empty cells of a short row show the highlight
            // colour; with 3 spans and the last item in column 0, two cells are highlighted.
            c.drawRect(lastChild.getRight() + dividerConfig.getDividerSize(), lastChild.getTop(),
                    parent.getWidth(), lastChild.getBottom(),
                    highlightPaint);




            if (!reverseLayout) { // 最后一个孩子
                // Without reverse, the area below the last item takes the end paint when drawEdges
                // is on or when the first item is not the first visible position.
                if (drawEdges || firstVisibleItem != 0) {

                    c.drawRect(0, lastChild.getBottom(), parent.getWidth(),
                            parent.getHeight(), endDividerPaint);
                }
            } else {
                if (drawEdges || lastVisibleItem != itemCount) {

                    c.drawRect(0, 0, parent.getWidth(),
                            lastChild.getTop(), endDividerPaint);
                }
            }

        } // if last Item
    }

    /**
     * Draws a strip as tall as the first child across the whole width: the item paint between the
     * config's top and bottom paddings, and backgroundPaint inside those paddings. It then fills
     * the gap left of item 0 with the start paint and the gap right of the last item with the end
     * paint, with sides and paints swapped in reverse.
     */
    public final void drawHorizontalDividers(Canvas c, boolean reverseLayout, RecyclerView parent) {

        int height = parent.getChildAt(0).getHeight();

        // item area inside the top and bottom paddings
        c.drawRect(0, dividerConfig.getPaddingTop(), parent.getWidth(),
                height - dividerConfig.getPaddingBottom(), dividerConfig.getItemPaint());

        //backgrounds top and bottom
        c.drawRect(0, 0, parent.getWidth(), dividerConfig.getPaddingTop(), backgroundPaint);
        c.drawRect(0, height - dividerConfig.getPaddingBottom(), parent.getWidth(), height, backgroundPaint);


        int itemCount = parent.getAdapter().getItemCount();
        // Walks child indexes up to the adapter's item count, matching adapter position 0 and the
        // last position to find the two edge items among those attached.
        for (int i = 0; i < itemCount; i++) {
            View child = parent .getChildAt(i);
            int index = parent.getChildAdapterPosition(child);

            if (index == 0) {

                if (!reverseLayout) {
                    c.drawRect(0, 0, child.getLeft() , child.getHeight() , startDividerPaint);
                } else {
                    c.drawRect(child.getRight(), 0, parent.getWidth() , child.getHeight() , endDividerPaint);
                }

            } else if (index == itemCount - 1) {
                if (!reverseLayout) {
                    c.drawRect(child.getRight(), 0, parent.getWidth() , child.getHeight() , endDividerPaint);
                } else {
                    c.drawRect(0, 0, child.getLeft() , child.getHeight() , startDividerPaint);
                }


            }
        }
    }

    /**
     * Vertical counterpart: a column as wide as the first child gets the item paint inside the
     * side paddings and backgroundPaint within them. The gaps above item 0 and below the last item
     * are then filled, and reverse moves each fill to the opposite end.
     */
    public final void drawVerticalDividers(Canvas c, boolean reverseLayout, RecyclerView parent) {


        int width = parent.getChildAt(0).getWidth();

        // item area inside the left and right paddings
        c.drawRect(dividerConfig.getPaddingLeft(), 0, width - dividerConfig.getPaddingRight(),
                parent.getHeight(), dividerConfig.getItemPaint());

        // backgrounds start and end
        c.drawRect(0, 0, dividerConfig.getPaddingLeft(), parent.getHeight(), backgroundPaint);
        c.drawRect(width - dividerConfig.getPaddingRight() , 0,
                width, parent.getHeight(), backgroundPaint);


        int itemCount = parent.getAdapter().getItemCount();

        // A single item is both first and last, so both gaps are filled: the one above it with the
        // start paint and the one below it with the end paint.
        if (itemCount == 1) {
            View child = parent.getChildAt(0);
            if (!reverseLayout) {
                // items start side divider
                c.drawRect(0, 0, child.getWidth() , child.getTop() , startDividerPaint);
                c.drawRect(0, child.getBottom(), child.getWidth() ,
                        parent.getHeight() , endDividerPaint);

            } else {
                c.drawRect(0, child.getBottom(), child.getWidth() ,
                        parent.getHeight() , endDividerPaint);

                c.drawRect(0, 0, child.getWidth() , child.getTop() , startDividerPaint);
            }

        } else {
            for (int i = 0; i < itemCount; i++) {
                View child = parent .getChildAt(i);
                int index = parent.getChildAdapterPosition(child);

                if (!reverseLayout) {
                    if (index == 0) {
                        // items start side divider
                        c.drawRect(0, 0, child.getWidth(), child.getTop(),
                                startDividerPaint);
                    } else if (index == itemCount - 1) {
                        c.drawRect(0, child.getBottom(), child.getWidth(),
                                parent.getHeight(), startDividerPaint);

                    }
                } else {
                    if (index == 0) {
                        c.drawRect(0, child.getBottom(), child.getWidth(),
                                parent.getHeight(), endDividerPaint);
                    } else if (index == itemCount - 1) {
                        c.drawRect(0, 0, child.getWidth(), child.getTop(),
                                startDividerPaint);

                    }
                }

            }

        }

    }
}
