/*
 * Lets the user pick a year and a week of that year on two wheels and reports the pair on confirm.
 * initWheels runs from onCreate after the window setup; it builds the week list for the current
 * year through fillWeeks, labels each week and selects today's year and week. Choosing another
 * year rebuilds weeks and replaces the week wheel's adapter, so weeks belongs to the year last set
 * up. Confirm maps the wheel positions back to a year and a WeekModel, calls the listener if one
 * is set, and dismisses.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.WeekModel;
import com.rallarex.calendar.widget.time.WheelView;

import app.calendar.adapter.NumberWheelAdapter;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * The year wheel spans minYear to maxYear inclusive, and each wheel index equals year -
     * minYear, so 2024 sits at index 124.
     */
    public int minYear = 1900;
    public int maxYear = 2100;

    public WheelView yearWheel, weekWheel;
    /**
     * Each fillWeeks call replaces this list, and its positions match the week wheel's items one
     * to one.
     */
    public List<WeekModel> weeks;
    public WeekSelectListener pickListener;

    public interface WeekSelectListener {
        void onWeekPicked(int year, WeekModel weekModel);
    }

    public WeekPickerDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * Asks DateUtils for weeks 1, 2, 3 and onward until it returns null, so the list size is the
     * number of weeks found; if week 1 already returns null, the list is empty.
     */
    public final void fillWeeks(int year) {
        weeks = new ArrayList<>();
        int weekNum = 1;
        while (true) {
            WeekModel model = DateUtils.getInstance().getWeekModel(year, weekNum);
            if (model == null) {
                break;
            }
            weeks.add(model);
            weekNum++;
        }
    }

    public final void initWheels() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        yearWheel = findViewById(R.id.picker_year);
        weekWheel = findViewById(R.id.picker_week);
        yearWheel.setTextSize(18);
        yearWheel.setTextSizeOut(18);
        yearWheel.setCyclic(false);
        yearWheel.setItemsVisibleCount(7);
        yearWheel.setCenterLabel(false);
        yearWheel.setLineSpacingMultiplier(1.6f);
        yearWheel.setDividerColor(Color.TRANSPARENT);
        yearWheel.setTextColorOut(ContextCompat.getColor(getContext(), R.color.wheelText));
        yearWheel.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.lblText));
        yearWheel.setIsTimeWheel(true);
        yearWheel.setLabel("年");
        yearWheel.setDividerType(WheelView.DividerType.FILL);
        yearWheel.setDividerColor(ContextCompat.getColor(getContext(), R.color.wheelLine));
        weekWheel.setTextSize(18);
        weekWheel.setTextSizeOut(18);
        // The week wheel is cyclic, unlike the year wheel, so scrolling past the last week wraps
        // to week 1.
        weekWheel.setCyclic(true);
        weekWheel.setItemsVisibleCount(7);
        weekWheel.setCenterLabel(false);
        weekWheel.setLineSpacingMultiplier(1.6f);
        weekWheel.setDividerColor(Color.TRANSPARENT);
        weekWheel.setTextColorOut(ContextCompat.getColor(getContext(), R.color.wheelText));
        weekWheel.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.lblText));
        weekWheel.setIsTimeWheel(true);
        weekWheel.setDividerType(WheelView.DividerType.FILL);
        weekWheel.setDividerColor(ContextCompat.getColor(getContext(), R.color.wheelLine));

        // A start day of 7 picks Sunday and 1 picks Monday, while any other stored value keeps the
        // locale's default; this choice changes the WEEK_OF_YEAR read below.
        Calendar calendar = Calendar.getInstance();
        // 设置第一天为周一还是周日
        if (UserStore.getWeekStartDay() == 7) {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        } else if (UserStore.getWeekStartDay() == 1) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
        }
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);

        yearWheel.setAdapter(new NumberWheelAdapter(minYear, maxYear));
        yearWheel.setCurrentItem(year - minYear);
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing year rebuilds weeks and the week wheel; the week wheel's selected
                // index is pulled back onto the new list when it falls beyond it.
                int year = index + minYear;
                DebugLog.errorWithTrace("index==" + year);
                fillWeeks(year);


                List<String> weekTexts = new ArrayList<>();
                for (int i = 0; i < weeks.size(); i++) {
                    WeekModel w = weeks.get(i);
                    weekTexts.add("第" + (i + 1) + "周 " + w.getWeekStartDate() + "-" + w.getWeekEndDate());
                }
                // A new adapter replaces the old list, and the week wheel's current position is
                // not set here.
                weekWheel.setAdapter(new ArrayWheelAdapter<>(weekTexts));
            }
        });
        fillWeeks(year);

        // Labelled the same way as in the year listener: the 1-based position, then the week's
        // start and end dates.
        List<String> weekTexts = new ArrayList<>();
        for (int i = 0; i < weeks.size(); i++) {
            WeekModel w = weeks.get(i);
            weekTexts.add("第" + (i + 1) + "周 " + w.getWeekStartDate() + "-" + w.getWeekEndDate());
        }
        weekWheel.setAdapter(new ArrayWheelAdapter<>(weekTexts));
        // WEEK_OF_YEAR is 1-based, so subtracting 1 turns it into a list position.
        weekWheel.setCurrentItem(week - 1);
        weekWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Week selections are only logged here; confirm reads the position again.
                DebugLog.errorWithTrace("index=week=" + index);

            }
        });
    }

    public final void setupWindow() {
        // Only the width is set, to the full display width, and the height comes from the layout.
        Point screenSize = new Point();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layout = window.getAttributes();
            defaultDisplay.getSize(screenSize);
            layout.width = screenSize.x;
            window.setAttributes(layout);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_week);


        setupWindow();

        initWheels();
    }

    public void setOnDialogClickListener(WeekSelectListener listener) {
        this.pickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_confirm:
                // With no listener set, confirm only dismisses and reads no wheel position.
                if (pickListener != null) {


                    int yearIndex = yearWheel.getCurrentItem();
                    int weekIndex = weekWheel.getCurrentItem();

                    int year = yearIndex + minYear;
                    // The index is read against weeks, which belongs to the year last built; for
                    // example, yearIndex 124 and weekIndex 9 report 2024 and its tenth WeekModel.
                    WeekModel week = weeks.get(weekIndex);

                    pickListener.onWeekPicked(year, week);
                }
                dismiss();

                break;
        }
    }


}
