/*
 * Two static wrappers over CalendarSchemeHelper.setLocked for the given fragment: one locks and
 * the other unlocks.
 */
package app.kit.core.ui.calendar;

import androidx.fragment.app.Fragment;

import com.rallarex.calendar.view.calendar.CalendarSchemeHelper;

/**
 * Tells the home screen that a month page starts or stops dragging a scheme, so that the drawer
 * and the scrolling containers keep still in between.
 */
public final class PageVisibilityHelper {

    private PageVisibilityHelper() {
    }

    /**
     * Each notifyVisible needs a later notifyHidden for the same fragment, or the lock stays set.
     */
    public static void notifyVisible(Fragment fragment) {
        CalendarSchemeHelper.setLocked(fragment, true);
    }

    public static void notifyHidden(Fragment fragment) {
        CalendarSchemeHelper.setLocked(fragment, false);
    }
}
