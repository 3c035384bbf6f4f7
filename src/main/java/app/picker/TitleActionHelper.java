/*
 * Gives the title bar's six clicks static entry points under two sets of names. Each on method
 * hands its arguments to one handle method, and every handle body is empty, so the listener is
 * never called and the view is never touched.
 */
package app.picker;

import android.widget.ImageView;

import com.rallarex.calendar.widget.HomeTitleLayout;

/**
 * Default handling of the home title bar's buttons for screens that only use back and the title: the
 * other icons are hidden there, so their clicks change nothing. Both screens' names for the same six
 * buttons lead here.
 */
public class TitleActionHelper {

    /**
     * This body is empty, as are the other five handle methods, so any listener passed in, null
     * included, is ignored.
     */
    public static void handleTitleClick(HomeTitleLayout.OnHomeTitleClickListener listener) {
    }

    public static void handleRightClick(HomeTitleLayout.OnHomeTitleClickListener listener) {
    }

    public static void handleROneClick(HomeTitleLayout.OnHomeTitleClickListener listener) {
    }

    public static void handleRight0Click(HomeTitleLayout.OnHomeTitleClickListener listener) {
    }

    public static void handleLeft2Click(HomeTitleLayout.OnHomeTitleClickListener listener, ImageView view) {
    }

    public static void handleLeft3Click(HomeTitleLayout.OnHomeTitleClickListener listener, ImageView view) {
    }

    public static void onTitleClick(HomeTitleLayout.OnHomeTitleClickListener listener) {
        handleTitleClick(listener);
    }

    public static void onRightClick(HomeTitleLayout.OnHomeTitleClickListener listener) {
        handleRightClick(listener);
    }

    /**
     * The pairing goes by button, not by name: a date click goes to handleROneClick and a menu
     * click to handleRight0Click.
     */
    public static void onDateClick(HomeTitleLayout.OnHomeTitleClickListener listener) {
        handleROneClick(listener);
    }

    public static void onMenuClick(HomeTitleLayout.OnHomeTitleClickListener listener) {
        handleRight0Click(listener);
    }

    /**
     * The left icon maps to handleLeft2Click and the right icon below maps to handleLeft3Click;
     * the ImageView is forwarded but not read.
     */
    public static void onLeftIconClick(HomeTitleLayout.OnHomeTitleClickListener listener, ImageView view) {
        handleLeft2Click(listener, view);
    }

    public static void onRightIconClick(HomeTitleLayout.OnHomeTitleClickListener listener, ImageView view) {
        handleLeft3Click(listener, view);
    }
}
