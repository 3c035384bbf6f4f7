/*
 * Stand-in for SmartSwipe's SimpleSwipeListener (com.billy.android:smart-swipe, not served by any
 * registry here): only what this app calls. Consumers call it when they open; it does nothing
 * unless overridden.
 */
package com.billy.android.swipe.listener;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public class SimpleSwipeListener {

    /**
     * SmartSwipe's listener also reports drag start, progress, release and close; this stub has
     * only the open callback.
     */
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }
}
