/*
 * Reads and writes to-do tasks, their child tasks and their label links through a content provider
 * keyed by the current user id, and turns tasks into all-day calendar events. saveTask is the
 * entry for writes: it loads the task's children and labels, then either sends a finished task
 * that has a recurrence rule to finishRecurring or writes the tree back through insertTaskTree.
 * finishRecurring asks RecurrenceRule for the next occurrence, then either closes the series
 * through finishTask or moves the task forward and adds a separate finished copy. Every write path
 * ends in insertTaskTree, which inserts the rows and then uploads the same data as JSON through
 * ServerApi. The hasTomato flag is set while rows are read and decides whether later writes carry
 * the tomato columns.
 */
package app.calendar.recur;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.model.conte.TodoLabelEntity;
import com.rallarex.calendar.params.TaskParams;

import app.calendar.network.ServerApi;
import app.util.DebugLog;
import app.util.DateUtils;
import app.util.IdGenerator;
import app.util.UserStore;

import java.util.ArrayList;
import java.util.List;

public class TaskDataStore {
    /**
     * Each URI is parsed again on every call. Queries pass a null selection string, their keys as
     * selection args, and the user id in the sortOrder position of ContentResolver.query.
     */
    public String taskUri = "content://com.todolist.task.provider/task";
    public String childTaskUri = "content://com.todolist.task.provider/childtask";
    public String labelUri = "content://com.todolist.task.provider/tasklabel";
    /**
     * Volatile so that the unlocked check in getInstance sees a fully built instance.
     */
    public static volatile TaskDataStore instance = null;
    /**
     * Starts false and turns true once readTask meets a cursor with a plan_tomato column. From
     * then on toValues writes the three tomato columns. It is shared by all users of the singleton
     * and is never reset here.
     */
    public boolean hasTomato = false;

    /**
     * Double-checked lazy creation. The outer check skips locking once the instance exists, and
     * the inner check stops two threads from each building one. The lock is IntervalShifter's
     * class object, not this class's.
     */
    public static TaskDataStore getInstance() {
        if (instance == null) {
            synchronized (IntervalShifter.class) {
                if (instance == null) {
                    instance = new TaskDataStore();
                }
            }
        }
        return instance;
    }

    /**
     * The two dates go to the provider as selection args. Any exception is swallowed, so the
     * caller gets the rows read so far, or an empty list.
     */
    public List<TodoEntity> queryTasks(Context context, String startDate, String endDate) {
        List<TodoEntity> list = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.parse(taskUri);
            String userId = UserStore.getUserId();
            Cursor cursor = cr.query(uri, null, null, new String[]{startDate, endDate}, userId);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(readTask(cursor));
                    }
                } finally {
                    // The finally block closes the cursor even when readTask throws partway
                    // through.
                    cursor.close();
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Returns null rather than an empty list when no task is found, so callers must check for
     * null.
     */
    public List<EventModel> queryEvents(Context context, String startDate, String endDate) {
        List<TodoEntity> list = queryTasks(context, startDate, endDate);
        if (list != null && list.size() > 0) {
            List<EventModel> modelList = new ArrayList<>();
            for (TodoEntity t : list) {
                modelList.add(toEventModel(t));
            }
            return modelList;
        } else {
            return null;
        }
    }

    /**
     * 1. 判断一个任务是否需要重复
     * 2. 重复任务结束
     * 3. 重复任务的进行中状态设置为未完成
     * 4. 创建一个重复任务数据
     * 5. 上传数据
     */
    public void saveTask(Context context, final TodoEntity task, final RepeatCallback callback) {

        // Later edits go to the object returned by task.clone(), not to the caller's task object.
        TodoEntity current = task.clone();
        ContentResolver cr = context.getContentResolver();
        // Children and labels are read before any write, so they reflect the stored rows for this
        // task id.
        List<TodoEntity> taskChild = queryChildTasks(cr, current.getTodoId());
        List<TodoLabelEntity> taskLabels = queryTaskLabels(cr, current.getTodoId());
        String recurrenceRule = current.getRecurrenceRule();
        int isFinish = current.getIsFinish();

        // Only a finished task with a non-empty rule advances. Any other task is reinserted as it
        // stands, and on that path the callback is never called.
        if (!TextUtils.isEmpty(recurrenceRule) && isFinish == 1) {
            finishRecurring(context, current, taskChild, taskLabels, callback);
        } else {
            insertTaskTree(context, current, taskChild, taskLabels, null, null, null);
        }
    }

    /**
     * Resets the task to unfinished and computes the next occurrence. For EBBINGHAUS rules it
     * first catches that date up to today. If the next date is after the current one and any end
     * date allows it, current moves to that date and a finished copy is written beside it.
     * Otherwise current is marked finished. The callback runs only on the advancing path.
     */
    public final void finishRecurring(Context context, TodoEntity current, List<TodoEntity> taskChild, List<TodoLabelEntity> taskLabels, RepeatCallback callback) {
        // Cleared first so the task reinserted on the advancing path is unfinished. finishTask
        // sets it back to 1 on the closing paths.
        current.setIsFinish(0);
        int isSkipHoliday = current.getIsSkipHoliday();
        int isSkipWeekend = current.getIsSkipWeekend();
        String currentDate = current.getBelongDate();
        String currentRuleStr = current.getRecurrenceRule();
        String recurrenceEndDate = current.getRecurrenceEndDate();

        // The belong date is read with the "yyyy-MM-dd HH:mm" pattern.
        long currentMillis = DateUtils.getInstance().parseMillis(currentDate, "yyyy-MM-dd HH:mm");
        // The result is either bare millis or "millis,step". For example, "1700000000000,3" gives
        // nextDate 1700000000000 and step 3, while "1700000000000" gives step -1.
        String rRuleNextDateString = RecurrenceRule.getInstance().nextTime(currentMillis, currentRuleStr, isSkipWeekend, isSkipHoliday);
        DebugLog.error("rRuleNextDateString", rRuleNextDateString);


        String nextPart = "";
        long nextDate = 0L;
        // 下一次的步数，没有时为 -1
        int step;
        if (rRuleNextDateString.contains(",")) {
            String[] parts = rRuleNextDateString.split(",");
            nextPart = parts[0];
            step = Integer.parseInt(parts[1]);
            nextDate = Long.parseLong(nextPart);
        } else {
            nextDate = Long.parseLong(rRuleNextDateString);
            step = -1;
        }


        // For EBBINGHAUS rules, a next date that is still before today is advanced again from
        // itself until it reaches today or later.
        if (currentRuleStr.contains("EBBINGHAUS")) {
            String nextDayText = DateUtils.getInstance().formatMillis(nextDate, "yyyy-MM-dd");
            DebugLog.error("rRuleNextDateNextAc", nextDayText);
            // Each pass feeds the last date back into nextTime. It uses the rule string rewritten
            // by the previous pass, so the step moves forward on every call.
            while (nextDate < DateUtils.getInstance().todayMillis()) {
                String nextResult = RecurrenceRule.getInstance().nextTime(nextDate, currentRuleStr, isSkipWeekend, isSkipHoliday);
                // Inside this loop the result must contain ",step". A bare millis value here would
                // make nextParts[1] throw.
                String[] nextParts = nextResult.split(",");
                nextPart = nextParts[0];
                step = Integer.parseInt(nextParts[1]);

                // Keeps the text before ";STEP=" and appends the new step. For example,
                // "FREQ=EBBINGHAUS;STEP=2" with step 3 becomes "FREQ=EBBINGHAUS;STEP=3".
                currentRuleStr = currentRuleStr.split(";STEP=")[0] + ";STEP=" + step;
                nextDate = Long.parseLong(nextPart);
                // The loop also stops once step reaches 9, even if nextDate is still before today.
                if (step == 9) {
                    break;
                }
            }
            String caughtUpDayText = DateUtils.getInstance().formatMillis(nextDate, "yyyy-MM-dd");
            DebugLog.error("rRuleNextDateNextAc", caughtUpDayText);
        }
        // Only a next date strictly later than the current belong date advances the series. An
        // equal or earlier one ends it through finishTask.
        if (nextDate > currentMillis) {
            // endDate stays 0 when there is no end date, but it is then never compared, because
            // the check below needs a non-empty end date.
            long endDate = 0;
            if (!TextUtils.isEmpty(recurrenceEndDate)) {
                endDate = DateUtils.getInstance().parseMillis(recurrenceEndDate, "yyyy-MM-dd HH:mm");
            }
            // An end date that is already before today, or before the next occurrence, closes the
            // series instead of creating another occurrence.
            if (!TextUtils.isEmpty(recurrenceEndDate) && (endDate < DateUtils.getInstance().todayMillis() || endDate < nextDate)) {
                //重复任务结束
                finishTask(context, current, taskChild, taskLabels);
            } else {
                //重复任务的进行中状态设置为未完成
                //创建一个重复任务数据
                TodoEntity completedTask = current.clone();
                // The finished copy gets a fresh id, so it is stored as a separate row, and the
                // cloned children point at this id.
                String newCompletedTaskId = IdGenerator.newId();
                completedTask.setTodoId(newCompletedTaskId);
                // The copy becomes a plain one-off finished task. Its rule, end date and skip
                // flags are cleared, so a later saveTask on it takes the non-recurring path.
                completedTask.setIsFinish(1);
                completedTask.setIsSkipHoliday(0);//是否跳过节假日 0 不跳过 1跳过
                completedTask.setIsSkipWeekend(0);//是否跳过周末 0 不跳过 1跳过
                completedTask.setRecurrenceRule("");//重复类型
                completedTask.setRecurrenceEndDate("");//重复结束日期
                List<TodoEntity> repeatTodoParents = new ArrayList<>();
                // taskChild is never null here, because queryChildTasks always returns a list. The
                // clones get new ids and the copy as parent, while the original children stay
                // under current.
                for (TodoEntity t : taskChild) {
                    TodoEntity clone = t.clone();
                    String childId = IdGenerator.newId();
                    clone.setTodoId(childId);
                    clone.setParentId(newCompletedTaskId);
                    repeatTodoParents.add(clone);
                }
                List<TodoLabelEntity> repeatTodoLabels = new ArrayList<>();
                // Each link pairs the copy's id with one of the original label ids, so the copy
                // keeps the same labels.
                if (taskLabels != null) {
                    for (TodoLabelEntity t : taskLabels) {
                        TodoLabelEntity link = new TodoLabelEntity();
                        link.setTodo_id(completedTask.getTodoId());
                        link.setLabel_id(t.getLabel_id());
                        repeatTodoLabels.add(link);
                    }
                }

                // These times include seconds, while finishTask stamps update times only to the
                // minute.
                String createTime = DateUtils.getInstance().formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                completedTask.setCreateTime(createTime);
                completedTask.setUpdateTime(createTime);
                current.setUpdateTime(createTime);
                // The finished-tomato count restarts at 0 for the next occurrence, while the copy
                // keeps the old count.
                current.setFinish_tomato(0);

                if (currentRuleStr.contains("EBBINGHAUS")) {
                    //艾宾浩斯重复任务
                    String nextTomorrowDate = DateUtils.getInstance().formatMillis(nextDate, "yyyy-MM-dd HH:mm");
                    current.setBelongDate(nextTomorrowDate);
                    String[] nextDateArray = nextTomorrowDate.split(" ");
                    String nextYearAndMonth = nextDateArray[0];

                    //同时同步设置通知时间和重复任务时间一致
                    String noticeTime = current.getNoticeTime();
                    if (!TextUtils.isEmpty(noticeTime)) {
                        // The notice time must contain a space, or index 1 throws. The time after
                        // the space is kept and the date before it is replaced by the next
                        // occurrence's date.
                        String noticeTimeHour = noticeTime.split(" ")[1];
                        DebugLog.error("noticeTimeHour", noticeTimeHour);
                        String newNoticeTime = nextYearAndMonth + " " + noticeTimeHour;
                        DebugLog.error("newNoticeTime", newNoticeTime);
                        current.setNoticeTime(newNoticeTime);
                    }
                    // Only EBBINGHAUS rules get their step rewritten. Other rules are stored again
                    // with their text unchanged.
                    updateRuleStep(currentRuleStr, current, step);

                } else {
                    //非艾宾浩斯
                    String nextTomorrowDate = DateUtils.getInstance().formatMillis(nextDate, "yyyy-MM-dd HH:mm");
                    current.setBelongDate(nextTomorrowDate);
                    String[] nextDateArray = nextTomorrowDate.split(" ");
                    String nextYearAndMonth = nextDateArray[0];

                    //同时同步设置通知时间和重复任务时间一致
                    String noticeTime = current.getNoticeTime();
                    if (!TextUtils.isEmpty(noticeTime)) {
                        String noticeTimeHour = noticeTime.split(" ")[1];
                        DebugLog.error("noticeTimeHour", noticeTimeHour);
                        String newNoticeTime = nextYearAndMonth + " " + noticeTimeHour;
                        DebugLog.error("newNoticeTime", newNoticeTime);
                        current.setNoticeTime(newNoticeTime);
                    }
                }

                // A single call writes both trees: current, now unfinished and moved, and the
                // finished copy with its children and labels. It then uploads both.
                insertTaskTree(context, current, taskChild, taskLabels, completedTask, repeatTodoParents, repeatTodoLabels);
                if (callback != null) {
                    // Runs only after the inserts and the upload request have been issued.
                    callback.onComplete();
                }
            }
        } else {
            // No later occurrence exists, so the series ends and the task is stored as finished.
            finishTask(context, current, taskChild, taskLabels);
        }
    }

    /**
     * This rewrites the rule with the given step. With UNTIL present it keeps the first part and the
     * third part and replaces the value of the second. For example, "FREQ=EBBINGHAUS;STEP=2;UNTIL=x"
     * with step 5 becomes "FREQ=EBBINGHAUS;STEP=5;UNTIL=x". Any parts after the third are dropped,
     * and fewer than three parts throw.
     */
    public final void updateRuleStep(String currentRuleStr, TodoEntity current, int step) {
        String newRule;
        // Without UNTIL, the rule is rebuilt as an EBBINGHAUS rule whatever its earlier text. The
        // only caller shown here is the EBBINGHAUS branch of finishRecurring.
        if (currentRuleStr.contains("UNTIL=")) {
            //存在结束如期 ，就处理好结束如期
            String[] parts = currentRuleStr.split(";");
            String endTime = ";" + parts[2];
            String stepPart = parts[1];
            // The key name is taken from the existing second part, so only its value changes.
            String stepKey = stepPart.substring(0, stepPart.indexOf("="));

            String newStepPart = stepKey + "=" + step;
            String freqPart = parts[0];
            newRule = freqPart + ";" + newStepPart + endTime;
        } else {
            newRule = "FREQ=EBBINGHAUS;STEP=" + step;
        }

        current.setRecurrenceRule(newRule );
        DebugLog.error("newRule", newRule);
    }

    /**
     * 1. 把当前设置为已完成
     */
    public final void finishTask(Context context, TodoEntity current, List<TodoEntity> taskChild, List<TodoLabelEntity> taskLabels) {
        // Marks the task finished and stamps a minute-precision update time. No new occurrence is
        // created.
        current.setIsFinish(1);
        String updateTime = DateUtils.getInstance().formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        current.setUpdateTime(updateTime);
        insertTaskTree(context, current, taskChild, taskLabels, null, null, null);
    }

    /**
     * All rows go through insert, including the current task and its children, which were read
     * from storage. The order is the current tree (task, children, labels), then the repeat tree,
     * then the upload.
     */
    public final void insertTaskTree(Context context, TodoEntity current, List<TodoEntity> taskChild,
                                List<TodoLabelEntity> taskLabels, TodoEntity repeatTask, List<TodoEntity> repeatChild, List<TodoLabelEntity> repeatLabels) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse(taskUri);
        Uri labelTableUri = Uri.parse(labelUri);

        // toValues reads hasTomato at this moment, so whether tomato columns are written depends
        // on the rows read earlier.
        cr.insert(uri, toValues(current));
        if (taskChild != null) {
            for (int i = 0; i < taskChild.size(); i++) {
                TodoEntity entity = taskChild.get(i);
                cr.insert(uri, toValues(entity));
            }
        }
        if (taskLabels != null) {
            for (int i = 0; i < taskLabels.size(); i++) {
                TodoLabelEntity labelEntity = taskLabels.get(i);
                cr.insert(labelTableUri, labelToValues(labelEntity));
            }
        }

        // repeatTask is null on the non-advancing paths, and repeatChild and repeatLabels are then
        // ignored.
        if (repeatTask != null) {
            cr.insert(uri, toValues(repeatTask));
            if (repeatChild != null) {
                for (int i = 0; i < repeatChild.size(); i++) {
                    TodoEntity entity = repeatChild.get(i);
                    cr.insert(uri, toValues(entity));
                }
            }
            if (repeatLabels != null) {
                for (int i = 0; i < repeatLabels.size(); i++) {
                    TodoLabelEntity labelEntity = repeatLabels.get(i);
                    cr.insert(labelTableUri, labelToValues(labelEntity));
                }
            }
        }

        //把todo和重复的todo加一起上传，如果重复的todo为空就只上传当前的todo
        uploadTasks(current, taskChild, taskLabels, repeatTask, repeatChild, repeatLabels);

    }

    /**
     * Builds a JSON array of one task object, or two when a repeat copy exists, with current
     * always first.
     */
    public final void uploadTasks(TodoEntity current, List<TodoEntity> taskChild, List<TodoLabelEntity> taskLabels, TodoEntity repeatTask, List<TodoEntity> repeatChild, List<TodoLabelEntity> repeatLabels) {
        List<TaskParams> paramsList = new ArrayList<>();
        paramsList.add(toTaskParams(current, taskChild, taskLabels));
        if (repeatTask != null) {
            paramsList.add(toTaskParams(repeatTask, repeatChild, repeatLabels));
        }
        String paramsJson = new Gson().toJson(paramsList);
        // Called after the local inserts. Nothing here reads a result from the upload.
        ServerApi.getInstance().finishTodoCommit(paramsJson);
    }

    /**
     * Children and labels are embedded as JSON strings inside the parent's params, not as nested
     * objects. An empty or null list leaves the field as "". Child entries carry only id, title
     * and finish flag, and label entries carry only the label id in uuid. Numeric fields become
     * strings through concatenation with "".
     */
    public static TaskParams toTaskParams(TodoEntity entity, List<TodoEntity> childTask, List<TodoLabelEntity> labelEntities) {
        String childJson = "";
        List<TaskParams> childList = new ArrayList<>();
        String labelJson = "";
        List<TaskParams> labelList = new ArrayList<>();
        //添加task
        if (childTask != null && childTask.size() > 0) {
            for (int i = 0; i < childTask.size(); i++) {
                TaskParams params = new TaskParams();
                params.uuid = childTask.get(i).getTodoId();
                params.title = childTask.get(i).getTodoTitle();
                params.is_finish = childTask.get(i).getIsFinish() + "";
                childList.add(params);
            }
            Gson gsonChild = new Gson();
            childJson = gsonChild.toJson(childList);
        }
        if (labelEntities != null && labelEntities.size() > 0) {
            for (int i = 0; i < labelEntities.size(); i++) {
                TaskParams params = new TaskParams();
                params.uuid = labelEntities.get(i).getLabel_id();
                labelList.add(params);
            }
            Gson gsonLabels = new Gson();
            labelJson = gsonLabels.toJson(labelList);
        }
        TaskParams taskParams = new TaskParams();
        taskParams.uuid = entity.getTodoId();
        taskParams.title = entity.getTodoTitle();
        taskParams.remark = entity.getRemark();
        taskParams.p_uuid = entity.getParentId();
        taskParams.project_uuid = entity.getListingId();
        taskParams.belong_date = entity.getBelongDate();
        taskParams.structured_location = entity.getStructuredLocation();
        taskParams.location = entity.getLocation();
        taskParams.notice_time = entity.getNoticeTime();
        taskParams.is_finish = entity.getIsFinish() + "";
        taskParams.is_mark = entity.getIsMark() + "";
        taskParams.files = entity.getFiles();
        taskParams.child = childJson;
        taskParams.labels = labelJson;
        taskParams.is_phone = entity.getIsPhone() + "";
        taskParams.create_time = entity.getCreateTime();
        taskParams.recurrence_rule = entity.getRecurrenceRule();
        taskParams.recurrence_end_date = entity.getRecurrenceEndDate();
        taskParams.is_skip_holiday = entity.getIsSkipHoliday() + "";
        taskParams.is_skip_weekend = entity.getIsSkipWeekend() + "";
        taskParams.is_entrust = entity.getIsEntrust() + "";
        taskParams.plan_tomato = entity.getPlan_tomato() + "";
        taskParams.tomato_second = entity.getTomato_second() + "";
        taskParams.finish_tomato = entity.getFinish_tomato() + "";
        return taskParams;

    }

    /**
     * The parent id is the only selection arg. Unlike queryTasks there is no catch here, so a
     * provider exception reaches saveTask's caller.
     */
    public final List<TodoEntity> queryChildTasks(ContentResolver cr, String todoId) {
        List<TodoEntity> list = new ArrayList<>();
        Uri uri = Uri.parse(childTaskUri);
        String userId = UserStore.getUserId();
        Cursor cursor = cr.query(uri, null, null, new String[]{todoId}, userId);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(readTask(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    public final List<TodoLabelEntity> queryTaskLabels(ContentResolver cr, String todoId) {
        List<TodoLabelEntity> list = new ArrayList<>();
        Uri uri = Uri.parse(labelUri);
        String userId = UserStore.getUserId();
        Cursor cursor = cr.query(uri, null, null, new String[]{todoId}, userId);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    TodoLabelEntity entity = new TodoLabelEntity();
                    entity.setTodo_id(todoId);
                    entity.setLabel_id(cursor.getString(cursor.getColumnIndex("label_id")));
                    list.add(entity);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Every row is tagged with the current user id. The tomato columns are added only once
     * hasTomato is true.
     */
    public final ContentValues toValues(TodoEntity entity) {
        ContentValues values = new ContentValues();
        values.put("userId", UserStore.getUserId());
        values.put("todo_id", entity.getTodoId());
        values.put("title", entity.getTodoTitle());
        values.put("remark", entity.getRemark());
        values.put("p_id", entity.getParentId());
        values.put("project_id", entity.getListingId());
        values.put("belong_date", entity.getBelongDate());
        values.put("notice_time", entity.getNoticeTime());
        values.put("structured_location", entity.getStructuredLocation());
        values.put("location", entity.getLocation());
        values.put("files", entity.getFiles());
        values.put("is_finish", entity.getIsFinish());
        values.put("is_mark", entity.getIsMark());
        values.put("is_phone", entity.getIsPhone());
        values.put("recurrence_rule", entity.getRecurrenceRule());
        values.put("recurrence_end_date", entity.getRecurrenceEndDate());
        values.put("is_skip_holiday", entity.getIsSkipHoliday());
        values.put("is_skip_weekend", entity.getIsSkipWeekend());
        values.put("complete_date", entity.getCompleteDate());
        values.put("child_order", entity.getChildOrder());
        values.put("is_entrust", entity.getIsEntrust());
        values.put("create_time", entity.getCreateTime());
        values.put("update_time", entity.getUpdateTime());
        if(hasTomato) {
            values.put("plan_tomato", entity.getPlan_tomato());
            values.put("tomato_second", entity.getTomato_second());
            values.put("finish_tomato", entity.getFinish_tomato());
        }
        return values;
    }

    public final ContentValues labelToValues(TodoLabelEntity entity) {
        ContentValues values = new ContentValues();
        values.put("userId", UserStore.getUserId());
        values.put("todo_id", entity.getTodo_id());
        values.put("label_id", entity.getLabel_id());
        return values;
    }

    /**
     * Reads columns by name. All columns are expected except the tomato ones. The listing name and
     * icon come from the "name" and "image_url" columns of the same row.
     */
    public final TodoEntity readTask(Cursor cursor) {
        TodoEntity entity = new TodoEntity();
        entity.setTodoId(cursor.getString(cursor.getColumnIndex("todo_id")));
        entity.setTodoTitle(cursor.getString(cursor.getColumnIndex("title")));
        entity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        entity.setParentId(cursor.getString(cursor.getColumnIndex("p_id")));
        entity.setListingId(cursor.getString(cursor.getColumnIndex("project_id")));
        entity.setBelongDate(cursor.getString(cursor.getColumnIndex("belong_date")));

        entity.setNoticeTime(cursor.getString(cursor.getColumnIndex("notice_time")));
        entity.setStructuredLocation(cursor.getString(cursor.getColumnIndex("structured_location")));
        entity.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        entity.setFiles(cursor.getString(cursor.getColumnIndex("files")));

        entity.setIsFinish(cursor.getInt(cursor.getColumnIndex("is_finish")));
        entity.setIsMark(cursor.getInt(cursor.getColumnIndex("is_mark")));
        entity.setIsPhone(cursor.getInt(cursor.getColumnIndex("is_phone")));

        entity.setRecurrenceRule(cursor.getString(cursor.getColumnIndex("recurrence_rule")));
        entity.setRecurrenceEndDate(cursor.getString(cursor.getColumnIndex("recurrence_end_date")));
        entity.setIsSkipHoliday(cursor.getInt(cursor.getColumnIndex("is_skip_holiday")));
        entity.setIsSkipWeekend(cursor.getInt(cursor.getColumnIndex("is_skip_weekend")));

        entity.setCompleteDate(cursor.getString(cursor.getColumnIndex("complete_date")));
        entity.setChildOrder(cursor.getInt(cursor.getColumnIndex("child_order")));
        entity.setIsEntrust(cursor.getInt(cursor.getColumnIndex("is_entrust")));
        entity.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
        entity.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
        // getColumnIndex returns -1 for a missing column. Its presence both fills the tomato
        // fields and switches hasTomato on for later writes.
        if (cursor.getColumnIndex("plan_tomato") != -1) {
            hasTomato = true;
            entity.setPlan_tomato(cursor.getInt(cursor.getColumnIndex("plan_tomato")));
            entity.setTomato_second(cursor.getInt(cursor.getColumnIndex("tomato_second")));
            entity.setFinish_tomato(cursor.getInt(cursor.getColumnIndex("finish_tomato")));
        }
        entity.setListingName(cursor.getString(cursor.getColumnIndex("name")));
        entity.setListingIcon(cursor.getString(cursor.getColumnIndex("image_url")));
        return entity;
    }


    /**
     * Every task becomes an all-day event whose start and end are both its belong date, with a
     * fixed grey colour and the task attached.
     */
    public final EventModel toEventModel(TodoEntity task) {
        EventModel model = new EventModel();
        model.setEventId(task.getTodoId());
        model.setAllDay(1);
        model.setTitle(task.getTodoTitle());
        model.setStartDate(task.getBelongDate());
        model.setEndDate(task.getBelongDate());
        model.setColor("#EDEDED");
        model.setEntity(task);
        return model;
    }

    /**
     * Called only when finishRecurring moves a series forward, and never when the series ends.
     */
    public interface RepeatCallback {
        void onComplete();
    }
}
