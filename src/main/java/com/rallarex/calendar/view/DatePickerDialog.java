/*
 * Passes the context and the listener for the picked date straight to MonthPickerDialog and adds
 * no behaviour of its own.
 */
package com.rallarex.calendar.view;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.calendar.widget.MonthPickerDialog;

/** The year and month picker the home title opens to jump the month view. */
public class DatePickerDialog extends MonthPickerDialog {

    public DatePickerDialog(@NonNull Context context, OnDatePickedListener listener) {
        super(context, listener);
    }
}
