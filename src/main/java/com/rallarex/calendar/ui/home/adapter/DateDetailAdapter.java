package com.rallarex.calendar.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.widget.CircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面事件适配器
 */
public class DateDetailAdapter extends BaseAdapter<EventModel, RecyclerView.ViewHolder> {

    /**
     * May stay null; both click paths check it before calling it.
     */
    private OnItemActionListener itemListener;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        EventModel event = items.get(position);

        // The position is read from the holder at click time, so a recycled holder reports the row
        // it is currently showing.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));

        if (holder instanceof EventViewHolder) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            // Color.parseColor throws IllegalArgumentException unless getScheduleColor() is a
            // colour string it can parse, such as "#RRGGBB".
            EventViewHolder.getColorDot(eventViewHolder).setCircleBg(Color.parseColor(event.getScheduleColor()));
            EventViewHolder.getTitleView(eventViewHolder).setText(event.getTitle());

            long startMills = DateUtils.getInstance().toMillis(event.getStartDate());
            long endMills = DateUtils.getInstance().toMillis(event.getEndDate());

            boolean crossDays = DateUtils.getInstance().daysBetween(startMills, endMills) > 0;

            // All-day events show "全天". Events spanning days show month, day and time on two
            // lines, and same-day events show a range such as "09:00-10:30".
            String timeText;

            if (event.getAllDay() == 1) {
                timeText = "全天";
            } else if (crossDays) {
                timeText = DateUtils.getInstance().format(startMills, "MM月dd日HH:mm") +
                        "\n-" + DateUtils.getInstance().format(endMills, "MM月dd日HH:mm");
            } else {
                timeText = DateUtils.getInstance().format(startMills, "HH:mm")
                        + "-" + DateUtils.getInstance().format(endMills, "HH:mm");
            }
            EventViewHolder.getTimeView(eventViewHolder).setText(timeText);
        } else if (holder instanceof TodoViewHolder) {
            TodoViewHolder todoViewHolder = (TodoViewHolder) holder;
            TodoViewHolder.getTitleView(todoViewHolder).setText(event.getTitle());
            // A finish state of 1 means done: the title and check box are marked selected and the
            // title is struck through.
            int finishState = event.getEntity().getIsFinish();
            TodoViewHolder.getTitleView(todoViewHolder).setSelected(finishState == 1);
            TodoViewHolder.getCheckBox(todoViewHolder).setSelected(finishState == 1);

            if (finishState == 1) {
                // The strike-through bit is added with OR and removed with AND NOT, so the other
                // paint flags on the title are kept.
                TodoViewHolder.getTitleView(todoViewHolder).setPaintFlags(TodoViewHolder.getTitleView(todoViewHolder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                TodoViewHolder.getTitleView(todoViewHolder).setPaintFlags(TodoViewHolder.getTitleView(todoViewHolder).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            TodoViewHolder.getCheckBox(todoViewHolder).setOnClickListener(view -> onFinishToggled(holder, todoViewHolder, view));
        }
    }


    public DateDetailAdapter(Context context, ArrayList<EventModel> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // View types match getItemViewType; any other type gets a null holder.
        if (viewType == 0) {
            return new EventViewHolder(inflateView(R.layout.item_date_detail_event, parent));
        } else if (viewType == 1) {
            return new TodoViewHolder(inflateView(R.layout.item_date_detail_todo, parent));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        EventModel eventModel = items.get(position);
        return eventModel.getEntity() == null ? 0 : 1;

    }

    /**
     * Returns quietly when there is no listener or no data; otherwise it passes the tapped event
     * and its layout position.
     */
    private void onItemClicked(RecyclerView.ViewHolder holder, View v) {
        if (itemListener == null || items == null || items.size() == 0) {
            return;
        }
        final int position = holder.getLayoutPosition();
        EventModel event = items.get(position);

        itemListener.onItemClick(event, position);
    }

    private void onFinishToggled(RecyclerView.ViewHolder holder, TodoViewHolder todoViewHolder, View v) {

        final int position = holder.getLayoutPosition();
        EventModel event = items.get(position);

        TodoEntity todoEntity = event.getEntity();
        todoEntity.setIsFinish(1 - todoEntity.getIsFinish());

        int finishState = todoEntity.getIsFinish();

        // The row is restyled directly rather than through notifyItemChanged, so the new state
        // shows before the listener is called.
        TodoViewHolder.getTitleView(todoViewHolder).setSelected(finishState == 1);
        TodoViewHolder.getCheckBox(todoViewHolder).setSelected(finishState == 1);

        if (finishState == 1) {
            TodoViewHolder.getTitleView(todoViewHolder).setPaintFlags(TodoViewHolder.getTitleView(todoViewHolder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            TodoViewHolder.getTitleView(todoViewHolder).setPaintFlags(TodoViewHolder.getTitleView(todoViewHolder).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (itemListener != null) {
            itemListener.onItemCheck(event, position);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setOnItemClickListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    public List<EventModel> getTodoEvents() {
        List<EventModel> results = new ArrayList<>();

        for (EventModel item : items) {
            if (item.getEntity() == null) {
                continue;
            }
            results.add(item);
        }
        return results;
    }


    /**
     * 条目点击监听
     */
    public interface OnItemActionListener {

        /**
         * Called when a row is tapped, with that row's event and layout position.
         */
        void onItemClick(EventModel event, int position);

        void onItemCheck(EventModel event, int position);
    }


    /**
     * 日程
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        private final CircleView colorDot;
        private final TextView titleView;
        private final TextView timeView;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            colorDot = itemView.findViewById(R.id.color_dot);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
        }

        public static CircleView getColorDot(EventViewHolder holder) {
            return holder.colorDot;
        }

        public static TextView getTitleView(EventViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getTimeView(EventViewHolder holder) {
            return holder.timeView;
        }
    }

    /**
     * 待办
     */
    public static class TodoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView checkBox;
        private final TextView titleView;


        public TodoViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            titleView = itemView.findViewById(R.id.tv_item_todo_title);
        }

        public static TextView getTitleView(TodoViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getCheckBox(TodoViewHolder holder) {
            return holder.checkBox;
        }
    }

}
