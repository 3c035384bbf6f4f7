/*
 * Works as the widget host's adapter. onCreate and onDataSetChanged rebuild the month into the
 * days, outsideDays and today fields, and getViewAt turns each position into one cell. Positions 0
 * to 6 are weekday names. The rest index days and outsideDays, which loadMonth always fills to the
 * same length.
 */
package app.widget.desktop;

import android.content.Context;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rallarex.calendar.R;

import app.util.UserStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Cells of the desktop widget's month grid (GridWidgetService, GridWidgetPhotoService): a row of
 * weekday names from Sunday, then the weeks of the current month. Today is marked, days of the
 * neighbouring months are dimmed. The text is light on the photo background, and in the transparent
 * style it follows the chosen text colour.
 */
public class CalendarRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public Context context;
    /**
     * Picks light text only when the transparent style is off.
     */
    public boolean photoMode;
    /** Day of month per cell after the weekday row; 0 marks a day outside the month. */
    public List<Integer> days = new ArrayList<>();
    /**
     * Runs parallel to days, holding the day number of an outside day and 0 for days in the month.
     */
    public List<Integer> outsideDays = new ArrayList<>();
    /**
     * Today's day of month as of the last load, matched only against in-month cells.
     */
    public int today;

    public CalendarRemoteViewsFactory(Context context, boolean photoMode) {
        this.context = context;
        this.photoMode = photoMode;
    }

    /** Fills the cells from the Sunday on or before the 1st to the Saturday on or after the last day. */
    public final void loadMonth() {
        days.clear();
        outsideDays.clear();
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to that week's Sunday. A 1st on a Wednesday (DAY_OF_WEEK 4) moves back 3
        // days, and a 1st on a Sunday does not move.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        // Whole weeks are added until a week ends with the calendar past the month. A 30-day month
        // starting on a Wednesday gives 5 weeks and 35 cells, the last two from the next month.
        do {
            for (int i = 0; i < 7; i++) {
                boolean inMonth = calendar.get(Calendar.MONTH) == month;
                days.add(inMonth ? calendar.get(Calendar.DAY_OF_MONTH) : 0);
                outsideDays.add(inMonth ? 0 : calendar.get(Calendar.DAY_OF_MONTH));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (calendar.get(Calendar.MONTH) == month);
    }

    @Override
    public void onCreate() {
        loadMonth();
    }

    @Override
    public void onDataSetChanged() {
        loadMonth();
    }

    @Override
    public void onDestroy() {
        days.clear();
        outsideDays.clear();
    }

    @Override
    public int getCount() {
        // The 7 weekday cells come first, so that month makes a grid of 42 items.
        return 7 + days.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_grid_day);
        boolean lightText = UserStore.isTranslateWidget() ? !UserStore.isWidgetTextColorBlack() : photoMode;
        int textColor = lightText ? Color.WHITE : Color.parseColor("#FF161616");
        if (position < 7) {
            views.setTextViewText(R.id.tv_day, context.getResources().getStringArray(R.array.week_words1)[position]);
            views.setTextColor(R.id.tv_day, textColor);
            return views;
        }
        int index = position - 7;
        // Positions past the data get a blank cell instead of an index error.
        if (index >= days.size()) {
            return views;
        }
        int day = days.get(index);
        if (day == 0) {
            views.setTextViewText(R.id.tv_day, String.valueOf(outsideDays.get(index)));
            views.setTextColor(R.id.tv_day, lightText ? Color.parseColor("#66FFFFFF") : Color.parseColor("#FFBBBBBB"));
        } else if (day == today) {
            views.setTextViewText(R.id.tv_day, String.valueOf(day));
            views.setTextColor(R.id.tv_day, Color.WHITE);
            views.setInt(R.id.tv_day, "setBackgroundResource", R.drawable.shape_widget_today);
        } else {
            views.setTextViewText(R.id.tv_day, String.valueOf(day));
            views.setTextColor(R.id.tv_day, textColor);
        }
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
