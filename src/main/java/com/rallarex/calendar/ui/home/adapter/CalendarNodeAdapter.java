/*
 * Drives a two-level, drag-sortable list of calendar groups and their calendars on top of
 * BaseNodeAdapter, with one provider each for group rows, calendar rows and empty placeholder
 * rows. getItemType sorts each flat row into group (0), calendar (1) or placeholder (2, a
 * CalendarModel whose uuid is "-1"). During a drag, onItemDragStart marks dragging, collapses
 * every group if a group is being dragged, and lifts the row. dragSwipeCallback then decides which
 * rows may move and vetoes certain drop targets. onItemDragEnd rebuilds the grouping from the new
 * flat order, saves it through UserStore.saveHomeGroups and puts the row back down.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarGroupModel;
import com.rallarex.calendar.model.CalendarModel;

import app.ui.home.provider.CalendarNodeProvider;
import app.ui.home.provider.EmptyNodeProvider;
import app.ui.home.provider.GroupNodeProvider;
import app.util.KeyboardUtil;
import app.util.UserStore;
import com.billy.android.swipe.SwipeConsumerExclusiveGroup;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.DraggableModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持拖拽的Node列表
 */
public class CalendarNodeAdapter extends BaseNodeAdapter implements DraggableModule {

    //记录正在拖拽
    public boolean dragging;

    /**
     * Handed to the ItemTouchHelper built in the constructor, so these overrides decide every drag
     * that helper starts.
     */
    public DragAndSwipeCallback dragSwipeCallback = new DragAndSwipeCallback(getDraggableModule()) {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The holder's view type comes from getItemType, so only group rows (0) and calendar
            // rows (1) can be dragged; placeholders (2) fall to the else branch.
            if (viewHolder.getItemViewType() == 1
                    || viewHolder.getItemViewType() == 0) {
                // An adapter position past the end is clamped to the last index. A position of -1
                // has no row, so the holder is not draggable.
                int originalPos = viewHolder.getAdapterPosition();
                if (originalPos >= getData().size()) {
                    originalPos = getData().size() - 1;
                }
                if (originalPos < 0) {
                    return makeMovementFlags(0, 0);
                }
                // The row is looked up in the flat data list, so it can be a group or a visible
                // child calendar.
                BaseNode dragData = getData().get(originalPos);
                //默认的一级分类和空占位日历不允许移动
                if (dragData instanceof CalendarGroupModel) {
                    if (((CalendarGroupModel) dragData).getIsDefault() == 1) {
                        return makeMovementFlags(0, 0);
                    }
                } else if (dragData instanceof CalendarModel
                        && ((CalendarModel) dragData).getUuid().equals("-1")) {
                    return makeMovementFlags(0, 0);
                }
                // Only UP and DOWN drag directions are given and the swipe flags are 0, so rows
                // can be reordered vertically but never swiped away.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            } else {
                return makeMovementFlags(0, 0);
            }
        }

        // Returning false rejects this step of the drag and the row stays where it is; returning
        // true lets ItemTouchHelper carry out the move.
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

            int originalPos = source.getAdapterPosition();
            if (originalPos >= getData().size()) {
                originalPos = getData().size() - 1;
            }

            // An unbound holder reports -1, and an empty list also clamps to -1; in both cases the
            // move is allowed without any checks.
            if (originalPos == -1) {
                return true;
            }
            BaseNode data = getData().get(originalPos);
            int targetPos = target.getAdapterPosition();
            if (targetPos >= getData().size()) {
                targetPos = getData().size() - 1;
            }
            BaseNode targetData = getData().get(targetPos);
            // Example: dragging from position 5 onto position 3 gives movingUp true, while
            // dragging from 3 onto 5 gives false.
            boolean movingUp = originalPos > targetPos;
            // The neighbours are clamped like the target, so at the first row previousData is the
            // target itself and at the last row nextData is the target itself.
            int previousPos = targetPos - 1;
            if (previousPos < 0) {
                previousPos = 0;
            }
            BaseNode previousData = getData().get(previousPos);
            int nextPos = targetPos + 1;
            if (nextPos >= getData().size()) {
                nextPos = getData().size() - 1;
            }
            BaseNode nextData = getData().get(nextPos);
            // A dragged row that is not a CalendarModel is treated as a group in the else branch.
            if (data instanceof CalendarModel) {
                if (targetData instanceof CalendarGroupModel) {
                    //如果目标是一级分类并且是默认日历 放在默认日历后面
                    if (((CalendarGroupModel) targetData).getIsDefault() == 1
                            && targetPos == getData().size() - 1) {
                        return false;
                    }
                    //目标是一级分类并且未展开并且上面是未展开的一级分类 不允许移动
                    if (!((CalendarGroupModel) targetData).isExpanded() &&
                            previousData instanceof CalendarGroupModel &&
                            !((CalendarGroupModel) previousData).isExpanded()) {
                        return false;
                    }

                    //目标是一级分类并且未展开并且是向下移动并且下面是一级分类 不允许移动
                    if (!((CalendarGroupModel) targetData).isExpanded() &&
                            nextData instanceof CalendarGroupModel && !movingUp) {
                        return false;
                    }

                    //目标是一级分类并且已经展开并且上下都是一级分类
                    if (((CalendarGroupModel) targetData).isExpanded() &&
                            previousData instanceof CalendarGroupModel && nextData instanceof CalendarGroupModel) {
                        return false;
                    }

                    // 目标是一级分类并且已经展开并且是向上移动并且下面是日历
                    if (((CalendarGroupModel) targetData).isExpanded() &&
                            previousData instanceof CalendarGroupModel && movingUp
                            && nextData instanceof CalendarModel) {
                        return false;
                    }
                }
            } else {
                //如果目标是一级分类并且是默认日历 放在默认日历后面
                if (((CalendarGroupModel) targetData).getIsDefault() == 1
                        && targetPos == (getData().size() - 1)) {
                    return false;
                }
            }
            return true;
        }
    };

    public String TAG = "DDDD";

    /**
     * Registered on the draggable module in the constructor; onItemDragStart and onItemDragEnd
     * bracket each drag and share the dragging flag.
     */
    public OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder target, int targetPos) {
            Log.d(TAG, "move d from: " + pos + " d to: " + targetPos);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "move end  to: " + pos);
            //先判断拖拽的是日历还是一级
            int level = getItemType(getData(), pos);
            //如果拖拽的是一级分类，只保留一级分类
            if (level == 0) {
                keepOnlyGroups();
            } else {
                regroupCalendars();
            }
            //重建缓存
            if (getRecyclerView().isComputingLayout()) {
                getRecyclerView().post(new Runnable() {
                    public void run() {
                        UserStore.saveHomeGroups(getData());
                    }
                });
            } else {
                UserStore.saveHomeGroups(getData());
            }
            // Undoes what onItemDragStart did: the raised elevation and the hidden middle line.
            // dragging is cleared only after the data has been rebuilt.
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            holder.itemView.setTranslationZ(0);
            View line = holder.getViewOrNull(R.id.iv_group_middle_line);
            if (null != line) {
                line.setVisibility(View.VISIBLE);
            }
            dragging = false;

        }

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            // Set before any other work so that code reading the public dragging field sees the
            // drag at once.
            dragging = true;
            Log.d(TAG, "drag start--" + pos);
            Log.d(TAG, "drag start--" + findParentNode(pos));
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            //先判断拖拽的是日历还是一级
            int level = getItemType(getData(), pos);
            //如果为一级分类收起所有的展开的一级
            if (level == 0) {
                // Rows that have child nodes are groups. Each one is marked collapsed in the model
                // and collapsed in the list, so a dragged group moves only among group rows. The
                // size is read again on each pass, so removed children are not visited.
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).getChildNode() != null) {
                        ((CalendarGroupModel) (getData().get(i))).setIsExpand(0);
                        collapse(i);
                    }
                }
            }
            // The keyboard is hidden and a Z translation of 30 lifts the dragged row above its
            // neighbours.
            KeyboardUtil.hideKeyboard(getContext());
            holder.itemView.setTranslationZ(30);
            View line = holder.getViewOrNull(R.id.iv_group_middle_line);
            if (null != line) {
                line.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Wires up drag handling (listener and ItemTouchHelper on the draggable module) and registers
     * the three row providers.
     */
    public CalendarNodeAdapter(SwipeConsumerExclusiveGroup config) {
        // The parameter config is not used. Both providers share a fresh exclusive group.
        SwipeConsumerExclusiveGroup config1 = new SwipeConsumerExclusiveGroup(true);
        getDraggableModule().setOnItemDragListener(dragListener);
        ItemTouchHelper helper = new ItemTouchHelper(dragSwipeCallback);
        getDraggableModule().setItemTouchHelper(helper);
        // Group rows are added as full-span, so in a grid layout each group takes a whole row.
        addFullSpanNodeProvider(new GroupNodeProvider(config1));
        addNodeProvider(new CalendarNodeProvider(config1));
        addNodeProvider(new EmptyNodeProvider());
        // The child views whose clicks MainActivity.onNodeChildClick handles.
        addChildClickViewIds(R.id.txt_group_name, R.id.img_state, R.id.img_edit, R.id.img_swipe_close, R.id.img_detail, R.id.img_unfollow, R.id.txt_ungrouping,
                R.id.txt_group_name_edit, R.id.txt_group_title, R.id.img_grouping, R.id.img_switch, R.id.txt_hide_all2);
    }

    /**
     * 重新组装分组
     */
    public void regroupCalendars() {
        // Walks the flat list and treats each row with child nodes as the start of a new group,
        // collecting the calendar rows that follow it. Example: [G1, c1, c2, G2] flushes G1 with
        // [c1, c2] when G2 is reached. G2 is then flushed with an empty list because it is the
        // last row, and the result is [G1, G2].
        List<BaseNode> newList = new ArrayList<>();
        CalendarGroupModel root = null;
        List<BaseNode> currData = new ArrayList<>();
        //循环重新创建分组
        for (int i = 0; i < getData().size(); i++) {
            // Group rows are detected by having child nodes, not by their class.
            if (getData().get(i).getChildNode() != null) {
                //加入上一个一级分类及其日历
                if (i != 0) {
                    // At i == 0 no group has been collected yet, so nothing is flushed.
                    addGroupWithCalendars(newList, root, currData);
                }
                root = (CalendarGroupModel) (getData().get(i));
                currData = new ArrayList<>();
                // A group in the last row has no calendars after it, so it is flushed at once with
                // an empty list.
                if (i == (getData().size() - 1)) {
                    addGroupWithCalendars(newList, root, currData);
                }
            } else {
                // Placeholder rows are CalendarModel too, so they are collected like real
                // calendars and pruned later in addGroupWithCalendars.
                currData.add((CalendarModel) getData().get(i));
                //判断是否最后一个
                if (i == (getData().size() - 1)) {
                    addGroupWithCalendars(newList, root, currData);
                }
            }
        }
        // RecyclerView refuses adapter updates while it is computing layout, so in that case
        // setList is posted to run afterwards.
        if (getRecyclerView().isComputingLayout()) {
            getRecyclerView().post(new Runnable() {
                public void run() {
                    setList(newList);
                }
            });
        } else {
            setList(newList);
        }
    }

    /**
     * 处理成根目录
     */
    private void keepOnlyGroups() {
        // Keeps every row that is not a CalendarModel, so the new list holds group rows only and
        // each group keeps its own child node list.
        List<BaseNode> newList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (!(getData().get(i) instanceof CalendarModel)) {
                CalendarGroupModel group = (CalendarGroupModel) getData().get(i);
                //判断一级分类是否为空
                if (group.getChildNode().size() == 1 && ((CalendarModel) group.getChildNode().get(0)).getUuid().equals("-1")) {

                }
                newList.add(group);
            }
        }
        setList(newList);
    }

    /**
     * Only an expanded group has its children replaced, because only its calendars appeared in the
     * flat list. A collapsed group keeps the children it already has. Example: an expanded group
     * with [] becomes [placeholder], and one with [placeholder, c1] becomes [c1]; a single entry
     * is kept as it is.
     */
    private void addGroupWithCalendars(List<BaseNode> newList, CalendarGroupModel root, List<BaseNode> currData) {
        //如果一级分类展开则重新构建子分类
        if (root.isExpanded()) {
            if (currData.size() > 1) {
                for (int i = 0; i < currData.size(); i++) {
                    if (((CalendarModel) currData.get(i)).getUuid().equals("-1")) {
                        currData.remove(i);
                    }
                }
            } else if (currData.size() < 1) {
                // The placeholder has uuid "-1", which getItemType maps to type 2, so an open but
                // empty group still shows one row.
                CalendarModel placeHolderModel = new CalendarModel();
                placeHolderModel.setUuid("-1");
                currData.add(placeHolderModel);
            }
            root.setCalendarList(currData);
        }
        newList.add(root);
    }


    /**
     * Returns 0 for any CalendarGroupModel and 2 for a calendar whose uuid is "-1". Returns 1 for
     * other calendars, and -1 for a negative position or any other node class.
     */
    @Override
    public int getItemType(List<? extends BaseNode> data, int position) {
        if (position < 0) {
            return -1;
        }
        BaseNode calendarEntity = data.get(position);
        if (calendarEntity instanceof CalendarGroupModel) {
            if (((CalendarGroupModel) calendarEntity).getIsDefault() == 1) {
                // Besides classifying the row, this sets a drag option on
                // getDraggableModule().getItemTouchHelperCallback() as a side effect. It uses 0 for
                // a default group and UP | DOWN otherwise.
                getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(0);
            } else {
                getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }
            return 0;
        } else if (calendarEntity instanceof CalendarModel) {
            getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            if (((CalendarModel) calendarEntity).getUuid().equals("-1")) {
                return 2;
            }

            return 1;
        }
        return -1;
    }
}
