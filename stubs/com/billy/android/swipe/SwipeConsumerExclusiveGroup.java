/*
 * Stand-in for SmartSwipe's SwipeConsumerExclusiveGroup (com.billy.android:smart-swipe, not
 * served by any registry here): only what this app calls. Of the consumers in a group, at most
 * one stays open: opening one closes the others.
 */
package com.billy.android.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumerExclusiveGroup {

    private final boolean closeOthers;
    private final List<SwipeConsumer> members = new ArrayList<>();

    /** closeOthers: whether opening one member closes the others. */
    public SwipeConsumerExclusiveGroup(boolean closeOthers) {
        this.closeOthers = closeOthers;
    }

    void add(SwipeConsumer consumer) {
        if (!members.contains(consumer)) {
            members.add(consumer);
        }
    }

    void onOpened(SwipeConsumer opened) {
        if (!closeOthers) {
            return;
        }
        for (SwipeConsumer consumer : members) {
            if (consumer != opened && consumer.isOpened()) {
                consumer.smoothClose();
            }
        }
    }
}
