/*
 * Stand-in for SmartSwipe's SmartSwipeWrapper (com.billy.android:smart-swipe, not served by any
 * registry here): only what this app calls. It is a FrameLayout whose first child is the content
 * and whose other children are menus kept beyond the end edge; the consumers added to it slide
 * the content to reveal them.
 */
package com.billy.android.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private SwipeConsumer dragging;

    public SmartSwipeWrapper(Context context) {
        this(context, null);
    }

    public SmartSwipeWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Attaches the consumer to this wrapper and returns it. */
    public SwipeConsumer addConsumer(SwipeConsumer consumer) {
        consumer.attach(this);
        consumers.add(consumer);
        return consumer;
    }

    public List<SwipeConsumer> getAllConsumers() {
        return consumers;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (SwipeConsumer consumer : consumers) {
            consumer.layoutChanged();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (dragging == null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && !consumers.isEmpty()) {
                    // Only the first consumer ever takes a drag here, in either sideways
                    // direction. SmartSwipe instead chooses among its consumers by the direction
                    // of the drag.
                    dragging = consumers.get(0);
                    dragging.startDrag();
                    downX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging.dragBy(event.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging.release();
                dragging = null;
                break;
            default:
                break;
        }
        return true;
    }
}
