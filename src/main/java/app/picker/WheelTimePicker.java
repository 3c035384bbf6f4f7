/*
 * Narrows TimePicker to picking a day. Callers set the earliest time with setStartTime, choose
 * embedded or not, then call initWheels. setStartTime should come before setSelectedTime, because
 * setSelectedTime reads that minimum back through getMinMillis.
 */
package app.picker;

import android.content.Context;
import android.view.View;

/**
 * A date-only TimePicker: the day wheel alone, starting at a given day, for choosing when a repeat
 * ends. Embedded, it places itself in the container given to attachTo.
 */
public class WheelTimePicker extends TimePicker {
    /**
     * Read only in initWheels, so setEmbedded must be called before initWheels to have any effect.
     */
    private boolean embedded = true;

    public WheelTimePicker(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    /** Whether initWheels puts the wheels into the attached container, or leaves getContentView to the caller. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    /** The earliest time that can be picked. */
    public void setStartTime(long startMillis) {
        setMinMillis(startMillis);
    }

    public void initWheels() {
        if (!embedded) {
            // When not embedded, attachTo(null) runs before build, so no container is given and
            // the caller places getContentView itself.
            attachTo(null);
        }
        build();
        // Runs after build so that it acts on the wheels build has just made.
        hideTime();
    }

    /** Shows the given time, or the start (today when none) for -1. */
    public void setSelectedTime(long millis) {
        long min = getMinMillis();
        if (millis == -1) {
            // For -1 the later of now and the minimum is shown; with the start set to tomorrow,
            // tomorrow is shown. Any other value reaches setRange unchanged, even one below the
            // minimum.
            millis = Math.max(min, System.currentTimeMillis());
        }
        setRange(min, millis, null);
    }

    public View getContentView() {
        return getView();
    }

    public int getContentHeight() {
        return getHeight();
    }

    public void setOnTimeSelectedListener(OnTimeSelectListener listener) {
        setOnTimeSelectListener(listener);
    }
}
