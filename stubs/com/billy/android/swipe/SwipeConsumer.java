/*
 * Stand-in for SmartSwipe's SwipeConsumer (com.billy.android:smart-swipe, not served by any
 * registry here): only what this app calls. A consumer turns sideways drags on its wrapper into
 * an open or closed state, tells its listeners when it opens, and closes the other consumers of
 * its exclusive group.
 */
package com.billy.android.swipe;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeConsumer {

    /** The direction reported when the menu at the end edge opens. */
    public static final int DIRECTION_LEFT = 1;

    protected SmartSwipeWrapper wrapper;
    protected float progress;
    private float dragStart;
    private boolean opened;
    private SwipeConsumerExclusiveGroup group;
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    public SwipeConsumer addToExclusiveGroup(SwipeConsumerExclusiveGroup group) {
        this.group = group;
        group.add(this);
        return this;
    }

    void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
        layoutChanged();
    }

    /** How far the content can move: the width of the menus. */
    protected abstract int getOpenDistance();

    /** Places the content and menus for the given open distance. */
    protected abstract void applyDistance(float distance);

    void layoutChanged() {
        applyDistance(progress * getOpenDistance());
    }

    void startDrag() {
        dragStart = progress * getOpenDistance();
    }

    void dragBy(float dx) {
        int max = getOpenDistance();
        if (max <= 0) {
            return;
        }
        float distance = Math.max(0, Math.min(max, dragStart - dx));
        progress = distance / max;
        applyDistance(distance);
    }

    void release() {
        if (progress >= 0.5f) {
            smoothOpen();
        } else {
            smoothClose();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * This stub jumps straight to the open position and always reports DIRECTION_LEFT. SmartSwipe
     * animates the move and reports the direction that actually opened.
     */
    public void smoothOpen() {
        progress = 1;
        applyDistance(getOpenDistance());
        if (!opened) {
            opened = true;
            if (group != null) {
                group.onOpened(this);
            }
            for (SimpleSwipeListener listener : new ArrayList<>(listeners)) {
                listener.onSwipeOpened(wrapper, this, DIRECTION_LEFT);
            }
        }
    }

    public void smoothClose() {
        progress = 0;
        opened = false;
        applyDistance(0);
    }
}
