/*
 * Binds the home screen's mixed list of events and date headings. The delegate reads each
 * EventModel's multi type to pick one of four layouts, and convert sends each holder to the bind
 * method for that type. Type 0 rows show an event's colour dot, title and time range. Type 1 rows
 * show a date heading, worded and coloured differently for today and for dates outside the current
 * year. Types 2 and 3 bind nothing. currentDate and currentYear are shared by every date row and
 * are filled from the clock on first use.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.widget.CircleView;

import app.util.DateUtils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class HomeListAdapter extends BaseDelegateMultiAdapter<EventModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Today's date as text, compared by exact string equality against each event's start date, so
     * both must use the same yyyy-MM-dd form for the today heading to appear.
     */
    public String currentDate;
    /**
     * Year compared against each heading's year to decide whether the year is printed.
     */
    public int currentYear;

    public HomeListAdapter() {
        super();
        //需要多类型就set
        setMultiTypeDelegate(new BaseMultiTypeDelegate<EventModel>() {
            @Override
            public int getItemType(List<? extends EventModel> data, int position) {
                // The model's own multi type is the layout key, so it must be one of the four keys
                // registered below.
                return data.get(position).getMultiType();
            }
        });
        // Keys 0 to 3 must match the branches in convert; a new row type needs both a layout here
        // and a branch there.
        getMultiTypeDelegate()
                .addItemType(0, R.layout.list_item_event)
                .addItemType(1, R.layout.list_item_date)
                .addItemType(2, R.layout.list_item_spacer)
                .addItemType(3, R.layout.list_item_blank);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, EventModel eventModel) {
        // The holder's view type is the key that getItemType returned for this row.
        int viewType = viewHolder.getItemViewType();
        if (viewType == 0)
            bindEventItem(viewHolder, eventModel);
        else if (viewType == 1)
            bindDateItem(viewHolder, eventModel);
        else if (viewType == 2)
            bindSpacerItem(viewHolder, eventModel);
        else if (viewType == 3)
            bindBlankItem(viewHolder, eventModel);
    }

    public final void bindDateItem(BaseViewHolder holder, EventModel eventModel) {
        // Lazy fill: when no date is set yet, today's date and year are read from the device clock
        // the first time a date row binds.
        if (TextUtils.isEmpty(currentDate)) {
            currentDate = DateTime.now().toString("yyyy-MM-dd");
            currentYear = DateTime.now().getYear();
        }
        AbstractDateTime eventDate = DateUtils.getInstance().toDateTime(eventModel.getStartDate());
        // Plain text comparison, so a start date carrying a time part never counts as today and
        // falls to the else branch.
        if (TextUtils.equals(currentDate, eventModel.getStartDate())) {
            holder.setTextColorRes(R.id.tv_date, R.color.color_fc522f);
            // The today heading uses the highlight colour and shows month, day and a fixed today
            // label instead of the weekday.
            holder.setText(R.id.tv_date, eventDate.toString("MM月dd日 今日"));
        } else {
            holder.setTextColorRes(R.id.tv_date, R.color.color_333);
            // In the same year the heading shows month, day and weekday; a date in another year
            // also gets the year in front.
            if (currentYear == eventDate.getYear())
                holder.setText(R.id.tv_date, eventDate.toString("MM月dd日 EE"));
            else
                holder.setText(R.id.tv_date, eventDate.toString("yyyy年MM月dd日 EE"));
        }
    }

    public void setCurrentDate(String date) {
        this.currentDate = date;
    }

    public final void bindEventItem(BaseViewHolder viewHolder, EventModel eventModel) {
        CircleView circleView = viewHolder.getView(R.id.img_schedule_dot);
        TextView tvContent = viewHolder.getView(R.id.tv_content);
        TextView tvTime = viewHolder.getView(R.id.tv_time);
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the
        // schedule colour must be a valid colour string such as #RRGGBB.
        circleView.setCircleBg(Color.parseColor(eventModel.getScheduleColor()));
        tvContent.setText(eventModel.getTitle());
        long start = DateUtils.getInstance().toMillis(eventModel.getStartDate());
        long end = DateUtils.getInstance().toMillis(eventModel.getEndDate());
        // A gap of more than zero days marks an event that spans days; both ends then show month
        // and day, split over two lines.
        boolean multi = DateUtils.getInstance().daysBetween(start, end) > 0;
        // An all-day flag of 1 wins over both other formats; a same-day event shows only times,
        // e.g. start 09:00 and end 10:30 give 09:00-10:30.
        String timeText = eventModel.getAllDay() == 1 ? "全天" :
                multi ?
                        DateUtils.getInstance().format(start, "MM月dd日HH:mm") + "\n-" + DateUtils.getInstance().format(end, "MM月dd日HH:mm")
                        : DateUtils.getInstance().format(start, "HH:mm") + "-" + DateUtils.getInstance().format(end, "HH:mm");
        tvTime.setText(timeText);
    }

    /**
     * Blank and spacer rows are layout only, so no data is bound to them.
     */
    public final void bindBlankItem(BaseViewHolder viewHolder, EventModel eventModel) {
    }


    public final void bindSpacerItem(BaseViewHolder viewHolder, EventModel eventModel) {

    }

}
