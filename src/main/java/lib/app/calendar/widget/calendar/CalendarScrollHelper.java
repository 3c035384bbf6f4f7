/*
 * Walks the whole view tree under the activity's content root and sets or clears the no-intercept
 * flag on every ScrollView, NestedScrollView and ViewPager it finds, at any depth.
 * handleScrollStart and handleScrollEnd must be called in pairs, because the flag stays set until
 * the end call clears it.
 */
package lib.app.calendar.widget.calendar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a screen still while a scheme on its calendar is dragged: from scroll start to scroll end
 * the scrolling containers of the screen do not take over the touch.
 */
public class CalendarScrollHelper {

    public static void handleScrollStart(Activity activity) {
        setScrollLocked(activity.findViewById(android.R.id.content), true);
    }

    public static void handleScrollEnd(Activity activity) {
        setScrollLocked(activity.findViewById(android.R.id.content), false);
    }

    private static void setScrollLocked(View view, boolean locked) {
        // A plain view has no children to walk and is not a container, so the recursion stops
        // there.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        if (group instanceof ScrollView || group instanceof NestedScrollView || group instanceof ViewPager) {
            group.requestDisallowInterceptTouchEvent(locked);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            setScrollLocked(group.getChildAt(i), locked);
        }
    }
}
