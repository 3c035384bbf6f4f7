package com.rallarex.calendar.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.DayEventModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.tool.SpacesItemLinearLayoutManagerDecoration;
import com.rallarex.calendar.widget.calendar.DayTimeLineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class DayChangeAdapter extends BaseQuickAdapter<DayEventModel, BaseViewHolder> {
    public OnEventClickListener eventClickListener;
    public OnDragFinishListener dragFinishListener;
    /**
     * 200dp in pixels, subtracted from the all-day container's height to cap the expanded list.
     */
    public int reservedHeight = 0;
    /**
     * The last tapped all-day row's model, title view and checkbox, overwritten on each tap.
     */
    public EventModel selectedEvent;
    public TextView selectedTextView;
    public CheckBox selectedCheckBox;

    public DayChangeAdapter(Context context) {
        super(R.layout.item_home_calendar);

        reservedHeight = DensityUtils.dp2px(context, 200);
    }

    @Override
    public void convert(BaseViewHolder helper, DayEventModel item) {
        // Tags the page view with its adapter position.
        helper.itemView.setTag(helper.getAdapterPosition());
        List<EventModel> allDayEventList = new ArrayList<>();
        List<EventModel> timeLineList = new ArrayList<>();
        for (int i = 0; i < item.getEventModelList().size(); i++) {
            boolean isAllDay = item.getEventModelList().get(i).getAllDay() == 1;
            if (isAllDay) {
                allDayEventList.add(item.getEventModelList().get(i));
            } else {
                // No zone is passed, so Joda interprets these date strings in the default zone.
                AbstractDateTime start = new DateTime(item.getEventModelList().get(i).getStartDate());
                AbstractDateTime end = new DateTime(item.getEventModelList().get(i).getEndDate());

                // 非跨天显示在小时线上
                boolean isCrossDay = start.getYear() != end.getYear()
                        || start.getMonthOfYear() != end.getMonthOfYear()
                        || start.getDayOfMonth() != end.getDayOfMonth();

                // Timed events that start and end on the same calendar day go on the hour
                // timeline; those that cross midnight join the all-day list.
                if (!isCrossDay) {
                    timeLineList.add(item.getEventModelList().get(i));
                } else {
                    allDayEventList.add(item.getEventModelList().get(i));
                }
            }
        }

        partitionEvents(allDayEventList);

        LinearLayout allDayLL = helper.getView(R.id.ll_all_day);
        TextView tvAllDayTitle = helper.getView(R.id.tv_all_day_title);
        RecyclerView rvAllDayEvent = helper.getView(R.id.rv_all_day_event);
        TextView tvAllDayMore = helper.getView(R.id.tv_all_day_more);
        DayTimeLineView dayTimeLineView = helper.getView(R.id.timelineView);

        // A separate model is built holding only the date and the timed list, so the timeline
        // never draws the all-day or cross-day entries.
        DayEventModel dayEventModel = new DayEventModel();
        dayEventModel.setDatetime(item.getDatetime());
        dayEventModel.setEventModelList(timeLineList);
        dayTimeLineView.setData(dayEventModel);

        // The toggle's state is kept in its text, and it is reset to collapsed on every bind.
        tvAllDayMore.setText("显示更多");
        tvAllDayMore.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down), null, null, null);

        tvAllDayMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded height is 100 px per row, capped at the container height minus
                // reservedHeight. For example, 8 rows need 800, and a 1200 px container with 600
                // reserved caps the list at 600.
                int allDayHeight = allDayEventList.size() * 100;
                int maxAllDayHeight = allDayLL.getHeight() - reservedHeight;

                if (TextUtils.equals("显示更多", tvAllDayMore.getText().toString())) {
                    tvAllDayMore.setText("收起");
                    tvAllDayMore.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.item_quick_input_arrow_up), null, null, null);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvAllDayEvent.getLayoutParams();
                    params.height = allDayHeight;
                    if (allDayHeight > maxAllDayHeight) {
                        params.height = maxAllDayHeight;
                    }
                    rvAllDayEvent.setLayoutParams(params);
                } else {
                    tvAllDayMore.setText("显示更多");
                    tvAllDayMore.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down), null, null, null);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvAllDayEvent.getLayoutParams();
                    // Collapsing restores the same 540 px height that binding uses for more than
                    // five rows.
                    params.height = 540;
                    rvAllDayEvent.setLayoutParams(params);
                }

            }
        });

        dayTimeLineView.setOnItemClickListener(new DayTimeLineView.ItemClickListener() {
            @Override
            public void onItemClick(EventModel eventModel) {
                if (eventClickListener != null) {
                    eventClickListener.onEventClick(eventModel);
                }
            }
        });

        dayTimeLineView.setOnDragFinishListener((startTime, endTime, eventModel) -> {
            notifyDragFinish(startTime, endTime, eventModel);
        });

        if (allDayEventList.size() > 0) {
            //加载全天事件
            tvAllDayTitle.setVisibility(View.VISIBLE);
            rvAllDayEvent.setVisibility(View.VISIBLE);

            // With more than five rows, the list is fixed at 540 px and the toggle is shown;
            // otherwise it wraps its content and the toggle is hidden.
            if (allDayEventList.size() > 5) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvAllDayEvent.getLayoutParams();
                params.height = 540;
                rvAllDayEvent.setLayoutParams(params);

                tvAllDayMore.setVisibility(View.VISIBLE);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvAllDayEvent.getLayoutParams();
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                rvAllDayEvent.setLayoutParams(params);

                tvAllDayMore.setVisibility(View.GONE);
            }
            // A new layout manager and adapter are created on every bind, holding this bind's
            // list.
            rvAllDayEvent.setLayoutManager(new LinearLayoutManager(getContext()));
            BaseQuickAdapter<EventModel, BaseViewHolder> allDayEventAdapter = new AllDayEventAdapter(allDayEventList);
            rvAllDayEvent.setAdapter(allDayEventAdapter);
            // The spacing decoration is added only once, so recycled pages do not stack extra
            // gaps.
            if (rvAllDayEvent.getItemDecorationCount() == 0) {
                SpacesItemLinearLayoutManagerDecoration spaceDecoration = new SpacesItemLinearLayoutManagerDecoration(8);
                rvAllDayEvent.addItemDecoration(spaceDecoration);
            }
            allDayEventAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // With no listener set, a tap neither highlights the row nor does anything
                    // else.
                    if (eventClickListener == null) {
                        return;
                    }
                    selectedEvent = (EventModel) adapter.getData().get(position);
                    selectedTextView = (TextView) adapter.getViewByPosition(position, R.id.tv_title);
                    selectedCheckBox = (CheckBox) adapter.getViewByPosition(position, R.id.cb_check);
                    selectedTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                    GradientDrawable gd = (GradientDrawable) selectedTextView.getBackground();
                    gd.setStroke(DensityUtils.dp2px(getContext(), 1), Color.parseColor(selectedEvent.getScheduleColor()));
                    // applyAlpha with 1.0 gives alpha 255, so the title is filled with the fully
                    // opaque schedule colour.
                    gd.setColor(applyAlpha(1.0F, Color.parseColor(selectedEvent.getScheduleColor())));

                    boolean isSubscribe = selectedEvent.getEntity() == null;
                    if (isSubscribe) {
                        eventClickListener.onAllDayClick(selectedEvent, selectedTextView);
                    } else {
                        gd.setStroke(DensityUtils.dp2px(getContext(), 1), Color.parseColor(selectedEvent.getScheduleColor()));
                        gd.setColor(Color.parseColor("#979797"));
                        selectedCheckBox.setButtonDrawable(R.drawable.selector_checkbox_white);
                        eventClickListener.onTodoClick(selectedEvent, selectedTextView, selectedCheckBox);
                    }
                }
            });
            // cb_check must be registered for its clicks to reach the child-click listener below.
            allDayEventAdapter.addChildClickViewIds(R.id.cb_check);
            //待办完成监听
            allDayEventAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    EventModel eventModel = (EventModel) adapter.getData().get(position);

                    if (view.getId() == R.id.cb_check && eventClickListener != null) {
                        // Flips isFinish, turning 1 into 0 and any other value into 1, redraws the
                        // row, then reports the already-updated model.
                        if (eventModel.getEntity().getIsFinish() == 1) {
                            eventModel.getEntity().setIsFinish(0);
                        } else {
                            eventModel.getEntity().setIsFinish(1);
                        }
                        adapter.notifyItemChanged(position);
                        eventClickListener.onTodoFinish(eventModel);
                    }
                }
            });
        } else {
            //不显示全天事件
            tvAllDayTitle.setVisibility(View.GONE);
            rvAllDayEvent.setVisibility(View.GONE);
            tvAllDayMore.setVisibility(View.GONE);
        }

    }

    /**
     * 转换透明度
     *
     * @param alpha 透明度
     * @param color 颜色
     * @return 添加透明度的颜色
     */
    public int applyAlpha(float alpha, int color) {
        // Scales a 0 to 1 fraction to 0 to 255 and clamps it. For example, 0.5 gives 127.
        int alphaInt = Math.min(255, Math.max(0, (int) (alpha * 255)));
        // The low 24 bits are masked out first, so adding the shifted alpha acts as a bitwise OR;
        // for example, 0xFF336699 with alpha 127 gives 0x7F336699.
        return (color & 0x00FFFFFF) + (alphaInt << 24);
    }

    // 无待办的事件在前，带待办的事件按完成状态排序后在后
    public final void partitionEvents(List<EventModel> allDayEventList) {
        List<EventModel> todoList = new ArrayList<>();
        List<EventModel> noTodoList = new ArrayList<>();

        // 一次遍历完成分类
        for (int i = 0; i < allDayEventList.size(); i++) {
            if (allDayEventList.get(i).getEntity() == null) {
                noTodoList.add(allDayEventList.get(i));
            } else {
                todoList.add(allDayEventList.get(i));
            }
        }

        // 对带待办事件进行排序
        sortByFinished(todoList);

        // 清空并重新添加（保持原有列表引用不变）
        allDayEventList.clear();
        allDayEventList.addAll(noTodoList);
        allDayEventList.addAll(todoList);
    }

    /**
     * 根据完成状态排序
     */
    public final void sortByFinished(List<EventModel> list) {
        // Sorts ascending by isFinish, so 0 comes before 1. If a comparison throws, for instance
        // on a missing entity, that pair is treated as equal.
        Collections.sort(list, (o1, o2) -> {
            try {
                long isFinish0 = o1.getEntity().getIsFinish();
                long isFinish1 = o2.getEntity().getIsFinish();
                return Long.compare(isFinish0, isFinish1);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        });
    }

    private void notifyDragFinish(long startTime, long endTime, EventModel eventModel) {
        // Does nothing when no drag listener is set.
        if (dragFinishListener != null) {
            dragFinishListener.onDragFinish(startTime, endTime, eventModel);
        }
    }

    public void setOnDragFinishListener(OnDragFinishListener listener) {
        this.dragFinishListener = listener;
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        this.eventClickListener = listener;
    }

    public interface OnDragFinishListener {
        void onDragFinish(long startTime, long endTime, EventModel eventModel);
    }

    public interface OnEventClickListener {
        void onEventClick(EventModel eventModel); // 普通事件点击

        void onAllDayClick(EventModel eventModel, TextView tvTitle); // 全天不带待办

        void onTodoFinish(EventModel eventModel); // 待办完成状态

        void onTodoClick(EventModel eventModel, TextView tvTitle, CheckBox cbCheck); // 带待办
    }
}
