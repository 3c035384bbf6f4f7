/*
 * Subclasses the support nested scroll view to remember the latest vertical scroll offset and pass
 * every scroll change on to at most one listener. The offset is stored before the listener runs,
 * so a listener that calls getScrollTop sees the new value.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public OnScrollChangedListener listener;

    /**
     * Holds the y offset from the last scroll change, and stays 0 until the view first scrolls.
     */
    public int scrollTop = 0;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public int getScrollTop() {
        return scrollTop;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        scrollTop = y;
        if (listener != null) {
            listener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnScrollChanged(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
