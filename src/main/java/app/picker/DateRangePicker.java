/*
 * Each showRange builds a new Dialog from the layout, loads both DatePickers and wires cancel and
 * confirm. The pickers are read only when confirm is pressed. The range listener field is read at
 * that moment too, so a listener set after showRange still gets the result.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.rallarex.calendar.R;

import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog picking a date range: a start and an end date. Confirming reports the start date to the
 * date listener and the range, from the start of the first day to the end of the last, to the range
 * listener.
 */
public class DateRangePicker {

    public interface OnDateSelectListener {
        void onDateSelected(Date date, View view);
    }

    public interface RangeListener {
        void onRangeSelected(long startMillis, long endMillis);
    }

    private final Context context;
    private final OnDateSelectListener dateListener;
    private RangeListener rangeListener;

    public DateRangePicker(Context context, OnDateSelectListener dateListener) {
        this.context = context;
        this.dateListener = dateListener;
    }

    public void setRangeListener(RangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    /**
     * Opens the dialog on the given range; 0 for either end starts it on today.
     */
    public void showRange(long startMillis, long endMillis) {
        // Nothing is kept between calls; each call shows a separate dialog.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_date_range);
        DatePicker startPicker = dialog.findViewById(R.id.dp_range_start);
        DatePicker endPicker = dialog.findViewById(R.id.dp_range_end);
        setDate(startPicker, startMillis);
        setDate(endPicker, endMillis);
        dialog.findViewById(R.id.btn_range_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_range_confirm).setOnClickListener(v -> {
            long start = dayStart(startPicker);
            long end = dayStart(endPicker);
            // Reversed picks are swapped: start 5 March and end 3 March give a range from 3 March
            // 00:00 to the last millisecond of 5 March.
            if (end < start) {
                long t = start;
                start = end;
                end = t;
            }
            // The end is the last millisecond of its day, so events on that day are included.
            end += DateUtils.DAY_MILLIS - 1;
            if (dateListener != null) {
                // The date listener gets only the start day, at local midnight.
                dateListener.onDateSelected(new Date(start), v);
            }
            if (rangeListener != null) {
                rangeListener.onRangeSelected(start, end);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    private static void setDate(DatePicker picker, long millis) {
        Calendar c = Calendar.getInstance();
        // Zero or negative millis leave the Calendar at now, so the picker shows today.
        if (millis > 0) {
            c.setTimeInMillis(millis);
        }
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static long dayStart(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear drops the time of day, so the result is local midnight of the picked date;
        // DatePicker months are 0-based like Calendar's.
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTimeInMillis();
    }
}
