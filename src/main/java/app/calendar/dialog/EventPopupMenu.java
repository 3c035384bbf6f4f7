/*
 * Shows a popup at a touch point over a calendar event, with an arrow pointing back at the touch,
 * offering edit, copy, delete, add and paste. The caller sets the event with setEvent and the
 * target day with setTimeSelector, then calls showAt. showAt picks one of two button groups and
 * computes the popup's x position and arrow margin from the screen width read at construction.
 * onClick runs the chosen action and then dismisses the popup, except when paste has no target
 * day. Delete goes through RepeatChoiceDialog for events with a recurrence rule and through
 * MessageDialog otherwise, and each completed delete broadcasts a widget update. Copy and paste
 * share a saved event through UserStore.
 */
package app.calendar.dialog;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.Group;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.home.ScheduleActivity;

import app.calendar.CalendarDay;
import app.calendar.DensityUtils;
import app.calendar.repository.EventSyncManager;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.IntentLauncher;
import app.util.ToastUtils2;
import app.util.UserStore;

/**
 * 日历事件操作弹窗
 */
public class EventPopupMenu extends PopupWindow implements View.OnClickListener {

    /**
     * Event the actions work on. It stays null until setEvent gets a non-null scheme, and while
     * null, delete and edit do nothing.
     */
    private EventModel event;
    /**
     * Real display width in pixels, read once in initViews. It stays 0 if no WindowManager is
     * available.
     */
    private int screenWidth = 0;
    /**
     * Popup widths in pixels: 120dp for the normal button set, 180dp for the recurring set.
     */
    private final int collapsedWidth, expandedWidth;
    private ViewGroup.MarginLayoutParams arrowParams;
    /**
     * arrowWidth is the arrow image width. edgeMargin limits how far right the arrow may sit
     * inside the popup.
     */
    private final int arrowWidth, edgeMargin;
    private Group normalGroup, recurringGroup;
    private ImageView arrowView;
    /**
     * Created on the first delete and reused afterwards.
     */
    private EventSyncManager eventRepository;
    private RepeatChoiceDialog repeatDialog;
    private MessageDialog deleteDialog;
    private CalendarDay timeSelector;
    /**
     * How far, in pixels, the popup is lifted above the touch point.
     */
    private int verticalOffset;
    private Context context;

    public EventPopupMenu(Context context) {
        super(context);
        this.context = context;
        arrowWidth = DensityUtils.dp2px(context, 22.0f);
        edgeMargin = DensityUtils.dp2px(context, 30.0f);
        verticalOffset = DensityUtils.dp2px(context, 47.0f);
        collapsedWidth = DensityUtils.dp2px(context, 120.0f);
        expandedWidth = DensityUtils.dp2px(context, 180.0f);
        initViews();
    }

    private void initViews() {
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_week_sel_options, null);
        setContentView(contentView);
        normalGroup = contentView.findViewById(R.id.layout_conditional_section);
        recurringGroup = contentView.findViewById(R.id.layout_scheme_actions);
        arrowView = contentView.findViewById(R.id.iv_popup_arrow);
        //点击事件
        contentView.findViewById(R.id.button_edit).setOnClickListener(this);
        contentView.findViewById(R.id.button_copy).setOnClickListener(this);
        contentView.findViewById(R.id.button_delete).setOnClickListener(this);
        contentView.findViewById(R.id.button_add).setOnClickListener(this);
        contentView.findViewById(R.id.button_paste).setOnClickListener(this);

        // Kept so showAt can move the arrow by changing its start margin.
        arrowParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
        //获取屏幕宽高信息
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display through the application context rather than the popup's context.
        WindowManager windowManager = (WindowManager) MyApplication.context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;
        // getRealMetrics includes the system bars, so the width is the full physical width.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    public void setTimeSelector(CalendarDay timeSelector) {
        this.timeSelector = timeSelector;
    }

    /**
     * Keeps only the scheme's model. A null scheme leaves the earlier event in place.
     */
    public void setEvent(CalendarDay.Scheme event) {
        if (event != null) {
            this.event = event.getModel();
        }
    }

    public void showAt(View parent, float touchX, float touchY, boolean isRecurring, int statusBarHeight) {
        int[] location = new int[2];
        // location receives the parent's x and y in its window; only y is used.
        parent.getLocationInWindow(location);
        //如果是重复日程，显示更多操作
        final int targetWidth = isRecurring ? expandedWidth : collapsedWidth;
        // Both cases add the parent's window y to the touch y and subtract verticalOffset; the
        // recurring case also subtracts statusBarHeight. Example: touchY 300, parent y 200, offset
        // 141, status bar 72 gives 287 when recurring and 359 otherwise.
        final int anchorY = isRecurring
                ? (int) touchY + location[1] - statusBarHeight - verticalOffset
                : (int) touchY + location[1] - verticalOffset;

        if (isRecurring) {
            // 显示重复日程操作项，隐藏普通操作项
            recurringGroup.setVisibility(View.VISIBLE);
            normalGroup.setVisibility(View.GONE);
        } else {
            // 显示普通操作项
            normalGroup.setVisibility(View.VISIBLE);
            recurringGroup.setVisibility(View.GONE);
        }
        // X that centres the popup on the touch. It may be negative and is passed unchanged to
        // showAtLocation.
        int leftEdge = (int) touchX - targetWidth / 2;

        // Chooses the arrow's start margin for one of three cases: the popup would start left of
        // the screen, would run past the right edge, or fits.
        if (leftEdge < 0) {
            //箭头
            arrowParams.setMarginStart((int) (touchX - arrowWidth / 2));
            arrowView.setLayoutParams(arrowParams);
        } else if (leftEdge + targetWidth > screenWidth) {
            //箭头
            int arrowMargin = (int) (targetWidth - (screenWidth - touchX) - arrowWidth / 2);
            int arrowMaxMargin = targetWidth - edgeMargin;
            arrowMargin = Math.min(arrowMaxMargin, arrowMargin);
            arrowParams.setMarginStart(arrowMargin);
            arrowView.setLayoutParams(arrowParams);
        } else {
            //箭头
            arrowParams.setMarginStart(targetWidth / 2 - arrowWidth / 2);
            arrowView.setLayoutParams(arrowParams);
        }
        //显示
        showAtLocation(parent, Gravity.NO_GRAVITY, leftEdge, anchorY);
    }

    /**
     * 是否是重复日程
     */
    private boolean isRecurring() {
        // Only called after showDeleteDialog has checked event for null.
        String recurrenceRule = event.getRecurrenceRule();
        return !TextUtils.isEmpty(recurrenceRule);
    }

    private void showDeleteDialog() {
        if (event == null) return;
        if (eventRepository == null) {
            eventRepository = new EventSyncManager(context);
        }
        if (isRecurring()) {
            if (repeatDialog == null) {
                repeatDialog = new RepeatChoiceDialog(context);
            }
            repeatDialog.show();
            // The listener is replaced on every delete, so its callbacks act on the current event.
            repeatDialog.setOnChooseItemClickListener(new RepeatChoiceDialog.RepeatChoiceListener() {

                @Override
                public void onDeleteOccurrence() {
                    //删除当前
                    if (event.getExDate().equals("")) {
                        event.setExDate(event.getStartDate());
                    } else {
                        event.setExDate(event.getExDate() + "," + event.getStartDate());
                    }
                    eventRepository.updateRecurrence(event);
                    sendWidgetUpdate();
                }

                @Override
                public void onDeleteFollowing() {
                    //删除后续的
                    //-----将重复结束时间修改为当前日程的前一天
                    long time = (event.getAllDay() == 1 ? DateUtils.getInstance().parseDateMillis(event.getStartDate()) : DateUtils.getInstance().parseDateTimeMillis(event.getStartDate())) - DateUtils.DAY_MILLIS;
                    String recurrenceEndDate = DateUtils.getInstance().formatDateTime(time);
                    event.setRecurrenceEndDate(recurrenceEndDate);
                    //---------
                    eventRepository.updateRecurrence(event);
                    sendWidgetUpdate();
                }

                @Override
                public void onDeleteAll() {
                    //删除全部
                    eventRepository.removeEvent(event.getEventId(), event.getTitle(), event.getCalendarId());
                    sendWidgetUpdate();
                }
            });
        } else {
            if (deleteDialog == null) {
                deleteDialog = new MessageDialog(context);
            }
            // The listener is replaced before each show, so confirm acts on the current event.
            deleteDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
                @Override
                public void onConfirmClick() {
                    eventRepository.removeEvent(event.getEventId(), event.getTitle(), event.getCalendarId());
                    sendWidgetUpdate();
                }

                @Override
                public void onCancelClick() {

                }
            });
            deleteDialog.show();
            deleteDialog.setContent("你即将删除日程");
            deleteDialog.showTitle(event.getTitle());
            deleteDialog.setConfirmText("删除");
        }
    }

    private void sendWidgetUpdate() {
        // Broadcasts the standard widget update action with an extra that marks a deletion.
        Intent intent = new Intent();
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("update_widget", "param_del");
        context.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_add: //新增日程
                context.startActivity(new Intent(context, ScheduleActivity.class));
                break;
            case R.id.button_delete: //删除
                showDeleteDialog();
                break;
            case R.id.button_copy: //复制
                // Stores the current event through UserStore so a later paste can read it.
                UserStore.saveCopyScheme(event);
                ToastUtils2.show("复制成功");
                break;
            case R.id.button_edit: //编辑
                if (event != null) {
                    IntentLauncher.openSchedule(context, event, null);
                }
                break;
            case R.id.button_paste://粘贴
                // With no target day, paste returns before dismiss, so the popup stays open.
                if (timeSelector == null) return;
                EventModel copyScheme = UserStore.getCopyScheme();
                DebugLog.error("PASTEstartDate", copyScheme.getStartDate() + " endDate:" + copyScheme.getEndDate());
                //要添加的时间
                long pasteTime = timeSelector.getTimeInMillis();
                long startDateMillis, endDateMillis;
                if (copyScheme.getAllDay() == 1) {//全天日程
                    // For all-day copies the start is pasteTime plus pasteTime's own offset from
                    // its day start, so a midnight pasteTime stays unchanged. The span comes from
                    // the copied dates parsed as plain dates.
                    startDateMillis = pasteTime + (pasteTime - DateUtils.getInstance().getDayStartMillis(pasteTime));//开始时间
                    long copyStartMillis = DateUtils.getInstance().parseDateMillis(copyScheme.getStartDate());//复制事件的开始时间
                    long endMillis = DateUtils.getInstance().parseDateMillis(copyScheme.getEndDate());//复制事件的结束时间
                    long interval = endMillis - copyStartMillis;//跨度时间
                    endDateMillis = startDateMillis + interval;//结束时间
                } else {
                    long copyStartMillis = DateUtils.getInstance().parseDateTimeMillis(copyScheme.getStartDate());//复制事件的开始时间
                    long endMillis = DateUtils.getInstance().parseDateTimeMillis(copyScheme.getEndDate());//复制事件的结束时间
                    // Time-of-day of the copied start, for example 09:30 gives 34,200,000 ms. It
                    // is added to pasteTime, and the copied span is then added for the end.
                    long time = copyStartMillis - DateUtils.getInstance().getDayStartMillis(copyStartMillis);//计算复制事件的时分秒
                    startDateMillis = pasteTime + time;//开始时间 粘贴时间+复制事件的时分秒
                    long interval = endMillis - copyStartMillis;//跨度时间
                    endDateMillis = startDateMillis + interval;// 结束时间 开始时间加上跨度时间
                }
                String startDate, endDate;
                // All-day events are written as dates and others as date-times, matching how they
                // were parsed above.
                if (copyScheme.getAllDay() == 1) {//全天日程
                    startDate = DateUtils.getInstance().formatDate(startDateMillis);
                    endDate = DateUtils.getInstance().formatDate(endDateMillis);
                } else {
                    startDate = DateUtils.getInstance().formatDateTime(startDateMillis);
                    endDate = DateUtils.getInstance().formatDateTime(endDateMillis);
                }
                //重新设置开始时间和结束时间
                copyScheme.setStartDate(startDate);
                copyScheme.setEndDate(endDate);
                //判断是否有重复，如果有，判断重复结束时间是否小于粘贴时间
                if (!TextUtils.isEmpty(copyScheme.getRecurrenceRule())) {
                    String recurrenceEndDate = copyScheme.getRecurrenceEndDate();
                    if (!TextUtils.isEmpty(recurrenceEndDate)) {
                        long recurrenceEndDateMillis = DateUtils.getInstance().parseDateTimeMillis(recurrenceEndDate);
                        DebugLog.error("repeatEndMillis", recurrenceEndDateMillis + " startDateMillis:" + startDateMillis);
                        if (startDateMillis > recurrenceEndDateMillis) {
                            copyScheme.setRecurrenceEndDate("");
                        }
                    }
                }
                // Opens the schedule screen in paste mode, with the adjusted copy as its model.
                Intent pasteIntent = new Intent(context, ScheduleActivity.class);
                pasteIntent.putExtra("is_paste_scheme", true);
                pasteIntent.putExtra("param_event_model", copyScheme);
                context.startActivity(pasteIntent);
                break;
        }
        // Reached by every case that breaks, including clicks on ids not listed.
        dismiss();
    }
}
