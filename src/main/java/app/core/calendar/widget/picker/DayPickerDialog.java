/*
 * Adds a day wheel after the month wheel and keeps its maximum equal to the length of the picked
 * month.
 */
package app.core.calendar.widget.picker;

import android.content.Context;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import app.core.calendar.widget.MonthPickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * The month picker with a third wheel for the day, whose range follows the picked month.
 */
public class DayPickerDialog extends MonthPickerDialog {
    /**
     * Has no initializer: it is assigned in buildViews while the super constructor runs, and an
     * initializer would run afterwards and reset it to null.
     */
    protected NumberPicker dayPicker;

    public DayPickerDialog(@NonNull Context context, OnDatePickedListener listener) {
        super(context, listener);
    }

    @Override
    protected void buildViews() {
        super.buildViews();
        dayPicker = wheel(1, 31);
        NumberPicker.OnValueChangeListener limit = (picker, oldVal, newVal) -> limitDays();
        yearPicker.setOnValueChangedListener(limit);
        monthPicker.setOnValueChangedListener(limit);
    }

    /**
     * Example: February 2023 gives a maximum of 28, and setMaxValue lowers a shown 31 to 28.
     */
    private void limitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected Date pickedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return c.getTime();
    }

    @Override
    protected void showDate(Calendar c) {
        super.showDate(c);
        // The range is fitted before the day is set, so the 31st still shows when the wheel last
        // held a shorter month.
        limitDays();
        dayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
    }
}
