/*
 * Walks the activity's whole view tree on each call, from the content root down. A DrawerLayout
 * found on the way is locked shut, and its earlier lock mode is kept in a view tag so the end call
 * can restore it. Scroll views and view pagers are told not to intercept touches. Each start
 * should be matched by one end, because the saved mode is whatever the drawer had at the latest
 * start.
 */
package com.rallarex.calendar.view.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rallarex.calendar.R;

/**
 * Keeps the home screen still while a scheme of a calendar page is dragged: from the start to the
 * end of the drag the drawer stays shut and the scrolling containers do not take over the touch.
 */
public final class CalendarSchemeHelper {

    private CalendarSchemeHelper() {
    }

    public static void notifySchemeStart(Fragment fragment) {
        setLocked(fragment, true);
    }

    public static void notifySchemeEnd(Fragment fragment) {
        setLocked(fragment, false);
    }

    public static void setLocked(Fragment fragment, boolean locked) {
        // A fragment that is not attached to an activity has no views to lock, so the call does
        // nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        View root = fragment.getActivity().findViewById(android.R.id.content);
        lock(root, locked);
    }

    private static void lock(View view, boolean locked) {
        if (view instanceof DrawerLayout) {
            DrawerLayout drawer = (DrawerLayout) view;
            if (locked) {
                // The START lock mode is saved in the tag before locking, so the unlock call can
                // put back the mode the drawer had, not just unlocked.
                drawer.setTag(R.id.drawer_home, drawer.getDrawerLockMode(android.view.Gravity.START));
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else if (drawer.getTag(R.id.drawer_home) instanceof Integer) {
                drawer.setDrawerLockMode((Integer) drawer.getTag(R.id.drawer_home));
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Only these three container types get the disallow flag, which stops them from taking
        // over the touch while a scheme is dragged.
        if (group instanceof ScrollView || group instanceof NestedScrollView || group instanceof ViewPager) {
            group.requestDisallowInterceptTouchEvent(locked);
        }
        // The recursion goes on below every ViewGroup, so drawers and scrollers nested at any
        // depth are reached.
        for (int i = 0; i < group.getChildCount(); i++) {
            lock(group.getChildAt(i), locked);
        }
    }
}
