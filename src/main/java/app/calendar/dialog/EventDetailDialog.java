/*
 * Shows one calendar event in a bottom-sheet dialog and lets the user delete, edit, share or
 * navigate to it. showEvent fills the header straight away from the passed EventModel. It then
 * hides every optional section and observes CalendarQueryHelper's detail LiveData; each result is
 * stored in detail and reveals only the sections whose fields are non-empty. The click listeners
 * are wired once in initViews and read the shared event and detail fields at click time, so they
 * act on whichever event was shown last. Every deletion path writes through EventSyncManager,
 * broadcasts a widget update and then dismisses the dialog.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.LocationModel;
import com.rallarex.calendar.model.ScheduleImageModel;
import com.rallarex.calendar.model.TimeZoneModel;
import com.rallarex.calendar.ui.calendar.PreviewImgActivity;
import com.rallarex.calendar.ui.home.ShowPdfActivity;
import com.rallarex.calendar.widget.CircleView;
import com.rallarex.calendar.widget.dialog.adapter.EventImagsAdapter;

import app.picker.OptionDialogBuilder;
import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.EventSyncManager;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.IntentLauncher;
import app.util.MapLauncher;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.picture.util.FileStore;
import app.calendar.rrule.RRuleUtils;

import org.joda.time.base.AbstractDateTime;

/**
 * 日程详情底部弹窗：查询并展示日程的时间、提醒、重复、地点、链接、附件和备注，
 * 并提供删除、分享、地图导航等入口。
 */
public class EventDetailDialog extends Dialog {
    /**
     * Kept apart from getContext() because it is cast to LifecycleOwner for the LiveData observers
     * and is also used to start activities and send broadcasts. The constructor argument must
     * therefore be a LifecycleOwner, or those casts throw ClassCastException.
     */
    public Context context;
    /**
     * Scratch buffer shared by formatAlarm calls: it is created on first use and cleared at the
     * start of each call, so each call's text is copied out with toString before the next call
     * wipes it.
     */
    public StringBuilder builder;

    public EventSyncManager eventRepository;
    public Gson gson;

    /**
     * Filled by setupWindow from the default display; the detail observer later reads its height
     * to cap the layout. This works because showEvent calls show(), which runs onCreate and so
     * setupWindow, before the query is started.
     */
    public Point screenSize;

    /**
     * The model passed to the latest showEvent call; the header, delete and share paths use it
     * directly, without waiting for the detail query.
     */
    public EventModel event;
    /**
     * Full record loaded asynchronously for event; it is null until the first query result
     * arrives. The route and map handlers check for that, and the recurrence edits read and write
     * it back, so they rely on it having loaded.
     */
    public EventDetailModel detail;

    public RepeatChoiceDialog recurrenceDialog;
    public MessageDialog deleteDialog;
    /**
     * Created lazily on the first share click and reused for later ones.
     */
    public ShareDialog2 shareDialog;
    public ConstraintLayout rootLayout;
    public View dividerView;
    public CircleView colorCircle;
    public TextView tvTitle;
    public TextView tvTime;
    public TextView tvCalendarName;
    public TextView tvAlarm;
    public TextView tvRecurrence;
    public TextView tvRepeatEnd;
    public TextView tvLocation;
    public ImageView ivLocationMap;
    public TextView tvLink;
    public TextView tvNotes;
    public RecyclerView rvImages;
    public EventImagsAdapter imageAdapter;
    public TextView tvRoute;
    public TextView tvDelete;
    public TextView tvShare;
    public ImageView ivClose;

    /**
     * Each Group toggles one optional section; hideAllViews sets them all to GONE and the detail
     * observer makes visible only those that have data.
     */
    public Group groupAlarm;
    public Group groupRecurrence;
    public Group groupRepeatEnd;
    public Group groupLocation;
    public Group groupLink;
    public Group groupImages;
    public Group groupNotes;

    /**
     * Builds all views and listeners at construction, so showEvent can be called on a fresh
     * instance without further setup.
     */
    public EventDetailDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        screenSize = new Point();
        initViews();
    }

    /**
     * Called from onCreate, so it runs once per dialog instance, on the first show.
     */
    public final void setupWindow() {
        // The window is pinned to the bottom with a transparent background, so only the inflated
        // layout is drawn; tapping outside it cancels the dialog.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            // getSize writes the display size in pixels into screenSize; its width becomes the
            // window width and its height is read later when the detail arrives.
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            display.getSize(screenSize);
            lp.width = screenSize.x; // 设置宽度为全屏宽度
            window.setAttributes(lp);
        }
    }

    public final void initViews() {
        gson = new Gson();
        eventRepository = new EventSyncManager(context);
        // Both confirmation dialogs are created here, before their listeners are registered
        // further down in this method.
        recurrenceDialog = new RepeatChoiceDialog(getContext());
        deleteDialog = new MessageDialog(getContext());
        new ShareDialog(getContext());

        // 加载布局
        View view = View.inflate(getContext(), R.layout.dialog_schedule_detail, null);
        setContentView(view);

        rootLayout = view.findViewById(R.id.rootLayout);
        dividerView = view.findViewById(R.id.v_divider);
        colorCircle = view.findViewById(R.id.ccv);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTime = view.findViewById(R.id.tvTime);

        // 上半区
        // 1. calendar
        tvCalendarName = view.findViewById(R.id.tv_calendar_name);
        // 2 alarm
        tvAlarm = view.findViewById(R.id.tvAlarm);
        // 3 recurrence
        tvRecurrence = view.findViewById(R.id.tvRecurrence);
        tvRepeatEnd = view.findViewById(R.id.tvRepeatEnd);
        // 4 address
        tvLocation = view.findViewById(R.id.tvLocation);
        ivLocationMap = view.findViewById(R.id.iv_location_map);
        // 5 link
        tvLink = view.findViewById(R.id.tv_link);
        //6 notes
        tvNotes = view.findViewById(R.id.tvNotes);

        // 各子项的Group
        groupAlarm = view.findViewById(R.id.groupAlarm);
        groupRecurrence = view.findViewById(R.id.groupRecurrence);
        groupRepeatEnd = view.findViewById(R.id.groupRepeatEnd);
        groupLocation = view.findViewById(R.id.groupLocation);
        groupLink = view.findViewById(R.id.groupLink);
        groupImages = view.findViewById(R.id.groupImages);
        groupNotes = view.findViewById(R.id.groupNotes);

        // 下半区
        tvRoute = view.findViewById(R.id.tvRoute);
        tvDelete = view.findViewById(R.id.tvDelete);
        tvShare = view.findViewById(R.id.tvShare);

        ivClose = view.findViewById(R.id.iv_close);

        rvImages = view.findViewById(R.id.rvImages);
        // Attachments are laid out five per row.
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 5));
        imageAdapter = new EventImagsAdapter();
        rvImages.setAdapter(imageAdapter);

        // Whenever a String is posted under "uploadImg", the grid is redrawn so the items it
        // already holds show changed content; an empty adapter is left alone. The observer is
        // bound to the context's lifecycle.
        LiveEventBus.get("uploadImg", String.class).observe((LifecycleOwner) context, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (imageAdapter != null && imageAdapter.getData().size() > 0) {
                    // 通知数据更改
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });

        // 网址点击跳转的事件监听
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String tvContent = tvLink.getText().toString();
                if ((tvContent.startsWith("http") || tvContent.startsWith("https"))) {
                    intent.setData(Uri.parse(tvContent));
                } else {
                    intent.setData(Uri.parse("http://" + tvContent));
                }
                // 系统中有能处理该 Intent 的组件时，才弹出浏览器选择框
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    intent.resolveActivity(context.getPackageManager());
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            }
        });
        tvRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps are filtered by AppUtils.isClickAllowed. Nothing happens until the
                // query has filled detail, because IntentLauncher.openSchedule is given both
                // objects.
                if (!AppUtils.isClickAllowed()) return;
                if (event == null || detail == null) return;
                IntentLauncher.openSchedule(context, event, detail);
                dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isClickAllowed()) return;
                if (event == null) return;
                // 判断是否是重复日程
                if (event == null || event.getRecurrenceRule() == null || event.getRecurrenceRule().equals("")) {
                    deleteDialog.show();
                    deleteDialog.setContent("你即将删除日程");
                    deleteDialog.showTitle(event.getTitle());
                    deleteDialog.setConfirmText("删除");
                } else {
                    recurrenceDialog.show();
                }
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (event == null) return;
                if (shareDialog == null) {
                    shareDialog = new ShareDialog2(getContext());
                    shareDialog.setOnChooseItemClickListener(new ShareDialog2.ShareActionListener() {

                    });
                }
                shareDialog.show();
                // repeatDate carries the start date only for recurring events and stays empty for
                // single ones.
                String repeatDate = "";
                if (!TextUtils.isEmpty(event.getRecurrenceRule())) {
                    repeatDate = event.getStartDate();
                }
                String eventTime;
                // Timed events are parsed and reformatted as "yyyy.MM.dd HH:mm" and joined with
                // "-". All-day events keep their stored strings with every "-" turned into ".", so
                // a yyyy-MM-dd pair becomes "yyyy.MM.dd-yyyy.MM.dd".
                if (event.getAllDay() != 1) {
                    AbstractDateTime startTime = DateUtils.getInstance().toDateTime(event.getStartDate());
                    AbstractDateTime endTime = DateUtils.getInstance().toDateTime(event.getEndDate());
                    eventTime = startTime.toString("yyyy.MM.dd HH:mm") + "-" + endTime.toString("yyyy.MM.dd HH:mm");
                } else {
                    eventTime = event.getStartDate().replace("-", ".") + "-" + event.getEndDate().replace("-", ".");
                }
                shareDialog.showShare(event.getTitle(),
                        event.getUuid(),
                        eventTime,
                        event.getLocation(),
                        repeatDate);

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //  预览跳转地图
        ivLocationMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a chooser listing only the installed map apps, for the structured location
                // of the loaded detail.
                openMapChooser();
            }
        });

        // 重复事件操作监听
        recurrenceDialog.setOnChooseItemClickListener(new RepeatChoiceDialog.RepeatChoiceListener() {
            // Deletes the whole series with the same removeEvent call that a single-event delete
            // uses, keyed by event id, title and calendar id.
            @Override
            public void onDeleteAll() {
                //删除事件持久化
                eventRepository.removeEvent(event.getEventId(), event.getTitle(), event.getCalendarId());
                // 发送广播， refresh widget
                sendWidgetUpdate();
                dismiss();
            }

            // Ends the series on the day before this occurrence. The start is parsed as an all-day
            // or timed value to match the event, one DAY_MILLIS is subtracted and the result is
            // formatted as a date. An occurrence on day D thus makes D-1 the recurrence end, which
            // drops D and every later occurrence. It writes through detail, so it needs the query
            // to have loaded.
            @Override
            public void onDeleteFollowing() {
                // 删除当前及以后的日程：把重复结束日期设为当前日程的前一天
                String start = event.getStartDate();
                long startMillis;
                if (event.getAllDay() == 1) {
                    startMillis = DateUtils.getInstance().parseAllDayMillis(start);
                } else {
                    startMillis = DateUtils.getInstance().parseMillis(start);
                }
                startMillis -= DateUtils.DAY_MILLIS; // 往前减一天
                String dateTime = DateUtils.getInstance().formatDate(startMillis);
                detail.setRecurrenceEndDate(dateTime);
                eventRepository.updateEvent(detail);// 写入新的重复结束日期并更新。

                // 发送广播， refresh widget
                sendWidgetUpdate();
                dismiss();
            }

            // exDate is a comma-separated list of excluded occurrence starts. An empty list takes
            // this start alone; otherwise the start is appended after a comma, so a list "A"
            // becomes "A,B" when occurrence B is removed. The rest of the series is kept.
            @Override
            public void onDeleteOccurrence() {
                // 只删除这一次：把当前日程的日期记入 exDate
                if (detail.getExDate().equals("")) {
                    detail.setExDate(event.getStartDate());
                } else {
                    // The existing list is read from detail and the combined result is written to
                    // detail, which is the object that gets persisted.
                    detail.setExDate(detail.getExDate() + "," + event.getStartDate());
                }
                eventRepository.updateEvent(detail);

                // 发送广播， refresh widget
                sendWidgetUpdate();

                dismiss();
            }
        });

        // 单个删除操作监听
        deleteDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
            @Override
            public void onConfirmClick() {
                // Single event confirmed: it is removed, widgets are told to refresh and the
                // dialog closes; cancelling changes nothing.
                eventRepository.removeEvent(event.getEventId(), event.getTitle(), event.getCalendarId());

                // 发送广播， refresh widget
                sendWidgetUpdate();
                dismiss();
            }

            @Override
            public void onCancelClick() {

            }
        });
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // 点击预览文件
                ScheduleImageModel itemData = imageAdapter.getData().get(position);
                // Dispatches on fileType. 0 opens the image previewer with detail's whole image
                // string and the tapped position. 1 opens the PDF viewer with the item. 2 and 3
                // open Word and Excel files, and any other value is ignored.
                if (itemData.getFileType() == 0) {
                    //打开图片预览界面
                    Intent intent = new Intent(getContext(), PreviewImgActivity.class);
                    intent.putExtra("imgList", detail.getImages());
                    intent.putExtra("param_schedule_string", position);
                    getContext().startActivity(intent);
                } else if (itemData.getFileType() == 1) {
                    //打开PDF
                    Intent intent = new Intent(context, ShowPdfActivity.class);
                    intent.putExtra("intent_preview_model", itemData);
                    context.startActivity(intent);
                } else if (itemData.getFileType() == 2) { // word文档
                    // 网络地址用在线预览打开，否则本地打开
                    String fileUrl = FileStore.getInstance().resolveUrl(itemData.getFileUrl());
                    if (fileUrl.contains("https://")) {
                        String openUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + fileUrl;
                        IntentLauncher.openWebView(context, itemData.getFileName(), openUrl);
                    } else {
                        IntentLauncher.openFile(context, fileUrl, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                    }
                } else if (itemData.getFileType() == 3) { // excel文档
                    // 网络地址用在线预览打开，否则本地打开
                    String fileUrl = FileStore.getInstance().resolveUrl(itemData.getFileUrl());
                    // Same choice as for Word documents, but a local file is opened with the
                    // spreadsheet OOXML MIME type.
                    if (fileUrl.contains("https://")) {
                        String openUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + fileUrl;
                        IntentLauncher.openWebView(context, itemData.getFileName(), openUrl);
                    } else {
                        IntentLauncher.openFile(context, fileUrl, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                    }
                }
            }
        });
    }

    /**
     * 根据传入的eventModel赋值
     *
     * @param eventModel
     */

    public void showEvent(EventModel eventModel) {
        // show() runs before the null check, so a null model still opens the dialog, with whatever
        // the previous event left in the views. On the first call it also triggers onCreate and
        // setupWindow, which fill screenSize.
        show();
        event = eventModel;
        if (event == null) {
            return;
        }
        // The event's colour is applied now; a non-empty colour in the detail result replaces it
        // later. Color.parseColor throws IllegalArgumentException for a string it does not
        // recognise.
        if (!TextUtils.isEmpty(event.getScheduleColor())) {
            colorCircle.setCircleBg(Color.parseColor(event.getScheduleColor()));
        }
        tvTitle.setText(event.getTitle());
        String formStartDateZone = event.getStartDateZone();
        String formEndDateZone = event.getEndDateZone();
        TimeZoneModel formZoneStart;
        TimeZoneModel formZoneEnd;
        // Each zone is read from its stored JSON. An empty string or a parse exception falls back
        // to the user's current zone from UserStore, so formZoneStart and formZoneEnd are always
        // assigned before use.
        if (!TextUtils.isEmpty(formStartDateZone)) {
            try {
                formZoneStart = gson.fromJson(formStartDateZone, TimeZoneModel.class);
            } catch (Exception e) {
                formZoneStart = UserStore.getTimeZoneModel();
                e.printStackTrace();
            }
        } else {
            formZoneStart = UserStore.getTimeZoneModel();
        }
        if (!TextUtils.isEmpty(formEndDateZone)) {
            try {
                formZoneEnd = gson.fromJson(formEndDateZone, TimeZoneModel.class);
            } catch (Exception e) {
                formZoneEnd = UserStore.getTimeZoneModel();
                e.printStackTrace();
            }
        } else {
            formZoneEnd = UserStore.getTimeZoneModel();
        }

        // Name of the user's current zone, compared by name against the stored zones below.
        String timeZoneName = UserStore.getTimeZoneModel().getName();

        // The creation time zone is used only when no start zone is stored and the creation zone
        // differs from the user's current zone. In that case the times are shown twice: once
        // locally and once in that zone. Both are stored as the zone's JSON (UserStore.getTimeZoneData).
        if (TextUtils.isEmpty(formStartDateZone) && !TextUtils.equals(UserStore.getTimeZoneData(), event.getCreateTimeZone()) &&
                !TextUtils.isEmpty(event.getCreateTimeZone())) {

            TimeZoneModel timeZoneNow = gson.fromJson(event.getCreateTimeZone(), new
                    TypeToken<TimeZoneModel>() {
                    }.getType());
            tvTime.setText("开始时间：" + DateUtils.getInstance().formatDateTime(event.getStartDate()) + "\n" +
                    "结束时间" + "：" + DateUtils.getInstance().formatDateTime(event.getEndDate()) + "\n" +
                    "开始时间：" + DateUtils.getInstance().formatDateInZone(event.getStartDate(), timeZoneNow.getName()) + " (GMT" + timeZoneNow.getOffsetTime() + ")\n" +
                    "结束时间" + "：" + DateUtils.getInstance().formatDateInZone(event.getEndDate(), timeZoneNow.getName()) + " (GMT" + timeZoneNow.getOffsetTime() + ")");
        } else {
            // When both stored zones share the user's zone name, only local times are shown.
            // Otherwise a second pair follows, formatted in the start and end zones, each with its
            // own GMT offset.
            if (TextUtils.equals(timeZoneName, formZoneStart.getName()) && TextUtils.equals(timeZoneName, formZoneEnd.getName())) {
                tvTime.setText("开始时间：" + DateUtils.getInstance().formatDateTime(event.getStartDate()) + "\n" +
                        "结束时间" + "：" + DateUtils.getInstance().formatDateTime(event.getEndDate()));
            } else {
                tvTime.setText("开始时间：" + DateUtils.getInstance().formatDateTime(event.getStartDate()) + "\n" +
                        "结束时间" + "：" + DateUtils.getInstance().formatDateTime(event.getEndDate()) + "\n" +
                        "开始时间：" + DateUtils.getInstance().formatDateInZone(event.getStartDate(), formZoneStart.getName()) + " (GMT" + formZoneStart.getOffsetTime() + ")\n" +
                        "结束时间" + "：" + DateUtils.getInstance().formatDateInZone(event.getEndDate(), formZoneEnd.getName()) + " (GMT" + formZoneEnd.getOffsetTime() + ")");
            }

        }

        // All-day events overwrite whatever the zone logic wrote with the raw stored start and end
        // strings, so zones are never shown for them.
        if (event.getAllDay() == 1) {
            tvTime.setText("开始时间：" + event.getStartDate() + "\n" +
                    "结束时间" + "：" + event.getEndDate());
        }

        // 隐藏所有子视图
        hideAllViews();
        // 查询日程详情
        CalendarQueryHelper eventDetailRepository = new CalendarQueryHelper(getContext());
        // hideAllViews first resets sections revealed for a previously shown event, since the
        // instance is reused. Each call then registers a new observer for this event id, bound to
        // the context's lifecycle. The callback can arrive after this method returns, and again
        // whenever the data changes.
        eventDetailRepository.getEventDetail(event.getEventId()).observe((LifecycleOwner) context, new Observer<EventDetailModel>() {
            @Override
            public void onChanged(EventDetailModel model) {
                // A null result leaves every optional section hidden; otherwise the layout is
                // capped at the screen height from setupWindow minus 200 pixels.
                if (model == null) return;
                // 设置最大高度
                rootLayout.setMaxHeight(screenSize.y - 200);

                detail = model;
                if (!TextUtils.isEmpty(model.getScheduleColor())) {
                    colorCircle.setCircleBg(Color.parseColor(model.getScheduleColor()));
                }
                // For the calendar named "Birthday calendar", "的生日" is appended to the title
                // unless it already contains "生日". The change is made on the model itself, so
                // detail carries the new title too.
                if ("Birthday calendar".equals(model.getCalendarName())) {
                    if (model.getTitle().lastIndexOf("生日") == -1) {
                        model.setTitle(model.getTitle() + "的生日");
                    }
                }
                tvTitle.setText(model.getTitle());
                tvCalendarName.setText(model.getCalendarName());
                // 权限不为 2 时显示编辑和删除入口
                if (model.getPermissions() != 2) {
                    tvRoute.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.VISIBLE);
                }

                // Sharing is hidden when allowsModifications is 0.
                if (model.getAllowsModifications() == 0) {
                    tvShare.setVisibility(View.GONE);
                }

                if (model.getAlarms() != null && !model.getAlarms().equals("")) {
                    groupAlarm.setVisibility(View.VISIBLE);
                    // Alarm offsets are counted from the start in milliseconds, parsed as all-day
                    // or timed to match how the event stores its start.
                    long startMillis = model.getAllDay() == 1
                            ? DateUtils.getInstance().parseAllDayMillis(model.getStartDate())
                            : DateUtils.getInstance().parseMillis(model.getStartDate());
                    bindAlarms(model, startMillis);
                }
                if (model.getRecurrenceRule() != null && !model.getRecurrenceRule().equals("")) {
                    groupRecurrence.setVisibility(View.VISIBLE);
                    groupRepeatEnd.setVisibility(View.VISIBLE);
                    String recurrenceRule = model.getRecurrenceRule();
                    tvRecurrence.setText(RRuleUtils.describe(recurrenceRule));
                    // Defaults to never ending. A stored end date replaces this, formatted as a
                    // date-time; for all-day events the second setText overwrites that with a
                    // date-only form.
                    tvRepeatEnd.setText("永不结束重复");
                    if (model.getRecurrenceEndDate() != null && !model.getRecurrenceEndDate().equals("")) {
                        tvRepeatEnd.setText("在" + DateUtils.getInstance().formatDateTime(model.getRecurrenceEndDate()));
                        if (model.getAllDay() == 1) {
                            tvRepeatEnd.setText("在" + DateUtils.getInstance().formatAllDayDate(model.getRecurrenceEndDate()));
                        }
                    }
                }
                if (model.getLocation() != null && !model.getLocation().equals("")) {
                    groupLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(model.getLocation());
                    // A map preview appears only when a structured location exists. Its JSON gives
                    // longitude and latitude, put as "lng,lat" into both placeholders of the
                    // map_static_image string, and Glide loads that image with 20-pixel rounded
                    // corners.
                    if (!TextUtils.isEmpty(model.getStructuredLocation())) { // 有结构化位置时展示地图预览
                        ivLocationMap.setVisibility(View.VISIBLE);
                        LocationModel roomLocation = gson.fromJson(model.getStructuredLocation(), LocationModel.class);
                        String staticImageUrl = getContext().getString(R.string.map_static_image, roomLocation.getLongitude() + "," + roomLocation.getLatitude(), roomLocation.getLongitude() + "," + roomLocation.getLatitude());
                        DebugLog.error("staticImageUrl", staticImageUrl);
                        // 圆角处理
                        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
                        Glide.with(getContext())
                                .load(staticImageUrl)
                                .apply(requestOptions)
                                .into(ivLocationMap);

                    }
                }
                if (model.getLinkUrl() != null && !model.getLinkUrl().equals("")) {
                    groupLink.setVisibility(View.VISIBLE);
                    tvLink.setText(model.getLinkUrl());
                }
                if (!TextUtils.isEmpty(model.getImages())) {
                    groupImages.setVisibility(View.VISIBLE);
                    imageAdapter.loadImages(model.getImages());
                }

                if (model.getNotes() != null && !model.getNotes().equals("")) {
                    groupNotes.setVisibility(View.VISIBLE);
                    tvNotes.setText(model.getNotes());
                }
                // The divider appears only if at least one section is visible, so an event with
                // just a title and time shows no stray line.
                if (groupAlarm.getVisibility() == View.VISIBLE || groupRecurrence.getVisibility() == View.VISIBLE
                        || groupRepeatEnd.getVisibility() == View.VISIBLE || groupLocation.getVisibility() == View.VISIBLE || groupLink.getVisibility() == View.VISIBLE
                        || groupImages.getVisibility() == View.VISIBLE || groupNotes.getVisibility() == View.VISIBLE) {
                    dividerView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Builds one sentence from the comma-separated alarm offsets. Each piece comes from
     * formatAlarm; the pieces are joined with "，" except the last two, which are joined with "和",
     * and "提醒" ends the text. For a timed event, "15,60,1440" gives "提前15分钟，提前1小时和提前1天提醒". A
     * single entry gets no separator.
     */
    public final void bindAlarms(EventDetailModel model, long startMillis) {
        StringBuilder alarmStringBuilder = new StringBuilder();
        String alarms = model.getAlarms();
        int allDay = model.getAllDay();
        String[] alarmArray = alarms.split(",");

        for (int i = 0; i < alarmArray.length; i++) {
            String alarm = formatAlarm(alarmArray[i], startMillis, allDay == 1);
            alarmStringBuilder.append(alarm);

            // 如果不是最后一个元素，则添加分隔符
            if (i < alarmArray.length - 1) {
                // Here i is below length-1, so at least one item follows; a comma is used while
                // two or more follow, and "和" before the last one.
                if (i < alarmArray.length - 2) {
                    alarmStringBuilder.append("，"); // 中间用逗号分隔
                } else {
                    alarmStringBuilder.append("和"); // 最后一个分隔符用“和”
                }
            }
        }
        String formattedAlarms = "";
        // String.split drops trailing empty strings, so a value such as "," yields no items and
        // the label is left empty. An empty entry between two commas still yields an item, "不提醒".
        if (alarmStringBuilder.length() > 0) {
            alarmStringBuilder.append("提醒"); // 最后加上“提醒”
            formattedAlarms = alarmStringBuilder.toString();
        }

        tvAlarm.setText(formattedAlarms);
    }

    /**
     * Converts one offset in minutes into text: an empty entry gives "不提醒". Any other entry must
     * be a plain integer, because Integer.parseInt throws NumberFormatException otherwise, and
     * surrounding spaces count as invalid.
     */
    public final String formatAlarm(String noticeName, long startMillis, boolean isAllDay) {

        if (builder == null) {
            builder = new StringBuilder();
        }

        if (builder.length() > 0) {
            builder.setLength(0);
        }
        String toName = "";

        if (!TextUtils.isEmpty(noticeName)) {
            DebugLog.error("noticeName", noticeName);
            int noticeTime = Integer.parseInt(noticeName);
            toName = "在日程时间"; // 默认值
            // For all-day events the offset counts back from the start of the day: target =
            // dayStart minus noticeTime minutes. A positive offset therefore lands on an earlier
            // day, and a negative one later. Hours above 12 are labelled 下午, so hour 12 still
            // reads 上午; a same-day reminder at hour 9 gives "当天(上午9点)".
            if (isAllDay) {  // 全天
                if (noticeTime == 0) {
                    builder.append("在日程时间");
                } else {
                    long noHourMillis = DateUtils.getInstance().toDayStart(startMillis);
                    long timeOffset = noHourMillis - (noticeTime * 60 * 1000); // 目标时间
                    DebugLog.error("noHourMillis", noHourMillis + " timeOffset:" + timeOffset);
                    int daysCount = DateUtils.getInstance().daysBetween(noHourMillis, timeOffset);
                    String exactTime = DateUtils.getInstance().formatTime(timeOffset, "H");
                    String time;
                    if (Integer.parseInt(exactTime) > 12) {
                        time = "下午";
                    } else {
                        time = "上午";
                    }
                    if (daysCount == 0) {
                        builder.append("当天(").append(time).append(exactTime).append("点)");
                    } else if (daysCount < 0) {
                        int absDays = Math.abs(daysCount);
                        builder.append(absDays).append("天前").append("(").append(time).append(exactTime).append("点)");
                    } else {
                        builder.append(daysCount).append("天后").append("(").append(time).append(exactTime).append("点)");
                    }
                    DebugLog.error("daysCount", daysCount + " hour:" + exactTime);
                }
            } else { // 非全天的
                // Timed events drop the sign, so -15 and 15 both read "提前15分钟". Under 60 minutes
                // the text is minutes; under 1440, hours and minutes; under 10080, days, hours and
                // minutes; beyond that, weeks. Zero parts are left out, so 90 gives "提前1小时30分钟"
                // and 10140 (169 hours) gives "提前1周1小时".
                builder.append("提前");
                int minAbs = Math.abs(noticeTime);
                if (minAbs == 0) {
                    builder.append("在日程时间");
                } else if (minAbs < 60) {
                    builder.append(minAbs).append("分钟");
                    DebugLog.error("noticeTime", minAbs + "分钟");
                } else if (minAbs < 1440) {
                    int h = minAbs / 60;
                    int m = minAbs % 60;
                    builder.append(h).append("小时");
                    if (m > 0) {
                        builder.append(m).append("分钟");
                    }
                } else if (minAbs < 10080) {
                    int m = minAbs % 60;
                    int h = minAbs / 60;
                    int d = h / 24;
                    int dh = h % 24;
                    builder.append(d).append("天");
                    if (dh > 0) {
                        builder.append(dh).append("小时");
                    }
                    if (m > 0) {
                        builder.append(m).append("分钟");
                    }
                } else {
                    int m = minAbs % 60;
                    int h = minAbs / 60;

                    int d = h / 24;
                    int dh = h % 24;

                    int w = d / 7;
                    int dw = d % 7;

                    builder.append(w).append("周");
                    if (dw > 0) {
                        builder.append(dw).append("天");
                    }
                    if (dh > 0) {
                        builder.append(dh).append("小时");
                    }
                    if (m > 0) {
                        builder.append(m).append("分钟");
                    }
                }
            }
            // 非全天且提前 0 分钟时保留默认值
            if (isAllDay || noticeTime < 0 || noticeTime > 0) {
                // A timed offset of exactly 0 leaves "提前在日程时间" in the builder unused, and the
                // default "在日程时间" is returned instead.
                toName = builder.toString();
            }
        } else {
            toName = "不提醒";
        }
        return toName;
    }

    /**
     * Resets the sections, the divider, the map preview and the route and delete actions to GONE
     * before a new detail result arrives. The share action is not touched here.
     */
    public final void hideAllViews() {
        dividerView.setVisibility(View.GONE);
        groupAlarm.setVisibility(View.GONE);
        groupRecurrence.setVisibility(View.GONE);
        groupRepeatEnd.setVisibility(View.GONE);
        groupLocation.setVisibility(View.GONE);
        groupLink.setVisibility(View.GONE);
        groupImages.setVisibility(View.GONE);
        groupNotes.setVisibility(View.GONE);
        tvRoute.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        ivLocationMap.setVisibility(View.GONE);
    }

    /**
     * Only apps reported as installed are offered, with ids 1 and 2. With none installed, a toast
     * is shown and the method stops before the location is checked.
     */
    public final void openMapChooser() {

        OptionDialogBuilder dialogBuilder = new OptionDialogBuilder(getContext());
        dialogBuilder.setTitle("选择地图");

        if (MapLauncher.isBaiduMapInstalled()) {
            dialogBuilder.addOption(1, "百度地图");
        }
        if (MapLauncher.isGaodeMapInstalled()) {
            dialogBuilder.addOption(2, "高德地图");
        }
        if (dialogBuilder.getOptionCount() <= 0) {
            ToastUtils2.show(getContext().getString(R.string.str_without_nav_app));
            return;
        }

        if (detail == null) {
            return;
        }
        // Gson returns null for null or empty JSON, so a missing structured location ends here
        // without a message. The address and coordinates are captured now and passed to openMap
        // when an option is picked.
        LocationModel roomLocation = gson.fromJson(detail.getStructuredLocation(), LocationModel.class);
        String address = detail.getLocation();
        if (roomLocation == null) {
            return;
        }
        double latitude = roomLocation.getLatitude();
        double longitude = roomLocation.getLongitude();

        dialogBuilder.setSelectedListener((value, text) -> openMap(address, latitude, longitude, value, text));
        dialogBuilder.build().show();
    }

    /**
     * id is the option id added in openMapChooser; any other id is ignored.
     */
    private void openMap(String address, double latitude, double longitude, int id, String name) {
        if (id == 1) {
            MapLauncher.openBaiduMap(getContext(), address, latitude, longitude);
        } else if (id == 2) {
            MapLauncher.openGaodeMap(getContext(), address, latitude, longitude);
        }
    }


    /**
     * Broadcast sent after every deletion path. It uses the standard app-widget update action and
     * an "update_widget" extra of "param_del".
     */
    public final void sendWidgetUpdate() {
        Intent intentRefresh = new Intent().setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intentRefresh.putExtra("update_widget", "param_del");
        context.sendBroadcast(intentRefresh);
    }


    /**
     * The window is set up here because its attributes are applied once the dialog is being
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }


    @Override
    public void show() {
        super.show();
    }

}
