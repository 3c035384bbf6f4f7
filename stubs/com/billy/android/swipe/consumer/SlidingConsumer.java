/*
 * Stand-in for SmartSwipe's SlidingConsumer (com.billy.android:smart-swipe, not served by any
 * registry here): only what this app calls. The wrapper's menus wait beyond its end edge and slide
 * in with the drag; the content follows by the relative move factor (1 moves it fully along).
 */
package com.billy.android.swipe.consumer;

import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

public class SlidingConsumer extends SwipeConsumer {

    private float relativeMoveFactor = 0.5f;

    public SlidingConsumer setRelativeMoveFactor(float factor) {
        relativeMoveFactor = Math.max(0, Math.min(1, factor));
        return this;
    }

    @Override
    protected int getOpenDistance() {
        int width = 0;
        for (int i = 1; wrapper != null && i < wrapper.getChildCount(); i++) {
            width = Math.max(width, wrapper.getChildAt(i).getWidth());
        }
        return width;
    }

    @Override
    protected void applyDistance(float distance) {
        if (wrapper == null || wrapper.getChildCount() == 0) {
            return;
        }
        wrapper.getChildAt(0).setTranslationX(-distance * relativeMoveFactor);
        for (int i = 1; i < wrapper.getChildCount(); i++) {
            View menu = wrapper.getChildAt(i);
            menu.setTranslationX(wrapper.getWidth() - menu.getRight() + menu.getWidth() - distance);
        }
    }
}
