/*
 * Builds its whole view in code: a bar with cancel and confirm above a row of NumberPicker wheels.
 * The constructor runs buildViews, which subclasses override to add wheels. showPicker loads the
 * wheels from picked, shows the dialog and pins it to the bottom at full width. Confirm stores the
 * wheels' date in picked and passes it on, so the next showPicker reopens on that date.
 */
package app.core.calendar.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom sheet with a year wheel (1900-2100) and a month wheel; confirm hands the first day of the
 * picked month to the listener. The wheels open on the last picked date, today at first.
 */
public class MonthPickerDialog extends Dialog {

    public interface OnDatePickedListener {
        void onDatePicked(Date date, View view);
    }

    protected final OnDatePickedListener listener;
    /**
     * Starts as the moment of construction; only confirm changes it.
     */
    protected final Calendar picked = Calendar.getInstance();
    protected NumberPicker yearPicker, monthPicker;
    protected LinearLayout wheels;

    public MonthPickerDialog(@NonNull Context context, OnDatePickedListener listener) {
        super(context);
        this.listener = listener;
        // Called in the constructor because a window feature must be requested before content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        buildViews();
    }

    protected void buildViews() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", 0xFF979EA8);
        TextView confirm = button(context, "确定", 0xFF3B7CFF);
        View gap = new View(context);
        bar.addView(cancel);
        // The zero-width gap with weight 1 takes the free space and pushes confirm to the right
        // edge.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        // Must exist before wheel is called, since each wheel adds itself to this row in call
        // order.
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = wheel(1900, 2100);
        monthPicker = wheel(1, 12);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            // getTime returns a new Date each time, so the listener never holds picked itself.
            picked.setTime(pickedDate());
            if (listener != null) {
                listener.onDatePicked(picked.getTime(), v);
            }
            dismiss();
        });
    }

    protected NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        // Converts 16 dp to pixels; at density 3 this is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The date the wheels show: the first day of the picked month. */
    protected Date pickedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Wheel months run 1 to 12 and Calendar months 0 to 11. clear zeroes the time, so year
        // 2024 and month 3 give 1 March 2024 at local midnight.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        return c.getTime();
    }

    protected void showDate(Calendar c) {
        yearPicker.setValue(c.get(Calendar.YEAR));
        monthPicker.setValue(c.get(Calendar.MONTH) + 1);
    }

    public void showPicker() {
        showDate(picked);
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
