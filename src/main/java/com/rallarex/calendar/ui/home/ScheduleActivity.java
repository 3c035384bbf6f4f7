/*
 * Screen for creating, editing, pasting and deleting one calendar event. initData reads the launch
 * intent: an event model, its stored detail, or an event uuid that is looked up on the disk-IO
 * executor. It then runs initNewEvent for defaults, initFromIntent to fill the form, and
 * setupListeners. startMillis and endMillis hold the event's instants; each side is shown in its
 * own time zone and edited through an inline TimePicker whose panel height is animated. Calendar,
 * color, notice, repeat, location, link, remark and attachments are picked in child activities,
 * and their results come back through onActivityResult by REQUEST_CODE_* value. Saving goes to
 * createEvent for new or pasted events and to onSaveClicked otherwise; every successful save or
 * delete notifies widgets and finishes with RESULT_OK.
 */
package com.rallarex.calendar.ui.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.LocationModel;
import com.rallarex.calendar.model.NoticeModel;
import com.rallarex.calendar.model.PoisBean;
import com.rallarex.calendar.model.RepeatModel;
import com.rallarex.calendar.model.ScheduleImageModel;
import com.rallarex.calendar.model.TimeZoneModel;
import com.rallarex.calendar.ui.home.adapter.ScheduleImageAdapter;
import com.rallarex.calendar.widget.CircleView;
import com.rallarex.calendar.widget.ClearTextEditText;
import com.rallarex.calendar.widget.HomeTitleLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.XXPermissions;
import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.CalendarRepository;
import app.calendar.repository.EventEditor;
import app.calendar.repository.EventSyncManager;
import app.calendar.core.helper.location.BaiduLocationHelper;
import app.calendar.core.location.BaiduLocationClient;
import app.calendar.network.ServerApi;
import app.util.AppExecutors;
import app.util.AppUtils;
import app.util.DateFormatter;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.FileNameUtils;
import app.util.IdGenerator;
import app.util.IntentLauncher;
import app.util.MapLauncher;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.calendar.core.util.picture.FileExtensionUtils;
import app.picture.util.FileStore;
import app.picture.util.ImageCompressor;
import app.picture.util.PicturePicker;
import app.picture.util.UriPathResolver;
import app.calendar.rrule.RRuleUtils;
import app.picker.OptionDialogBuilder;
import app.picker.TimePicker;
import app.calendar.CalendarDay;
import app.calendar.dialog.ConfirmDialog;
import app.calendar.dialog.MessageDialog;
import app.calendar.dialog.RepeatChoiceDialog;
import app.calendar.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Unit;

public class ScheduleActivity extends BaseActivity {

    /**
     * The Group fields show or hide whole sections of the form at once (edit, share, notice,
     * location, link, remark, pictures, repeat end), and the matching tv_add_* buttons are shown
     * whenever their section is hidden.
     */
    @BindView(R.id.edit_schedule_name)
    ClearTextEditText editScheduleName;
    @BindView(R.id.group_edit)
    Group groupEdit;
    @BindView(R.id.group_share)
    Group groupShare;
    @BindView(R.id.tv_start_time_date)
    TextView tvStartTimeDate;
    @BindView(R.id.tv_start_time_hour)
    TextView tvStartTimeHour;
    @BindView(R.id.tv_end_time_date)
    TextView tvEndTimeDate;
    @BindView(R.id.tv_end_time_hour)
    TextView tvEndTimeHour;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.tv_schedule_color)
    TextView tvScheduleColor;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_repeat_over)
    TextView tvRepeatOver;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.group_notice)
    Group groupNotice;
    @BindView(R.id.group_location)
    Group groupLocation;
    @BindView(R.id.group_link)
    Group groupLink;
    @BindView(R.id.group_remark)
    Group groupRemark;
    @BindView(R.id.title_schedule)
    HomeTitleLayout titleSchedule;
    @BindView(R.id.group_repeat_over)
    Group groupRepeatOver;
    @BindView(R.id.iv_location_map)
    ImageView ivLocationMap;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.tv_add_link)
    TextView tvAddLink;
    @BindView(R.id.tv_add_remark)
    TextView tvAddRemark;
    @BindView(R.id.group_pic)
    Group groupPic;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_add_pics)
    TextView tvAddPics;
    @BindView(R.id.view_bottom_oper)
    View vBottomOper;
    @BindView(R.id.tv_end_time_zone)
    TextView tvEndTimeZone;
    @BindView(R.id.tv_start_time_zone)
    TextView tvStartTimeZone;
    @BindView(R.id.switch_allday)
    Switch switchAllday;
    @BindView(R.id.group_calendar)
    Group groupCalendar;
    @BindView(R.id.iv_arrow_calendar)
    ImageView ivArrowCalendar;
    @BindView(R.id.group_repeat)
    Group groupRepeat;
    @BindView(R.id.iv_arrow_repeat)
    ImageView ivArrowRepeat;
    @BindView(R.id.iv_arrow_repeat_over)
    ImageView ivArrowRepeatOver;
    @BindView(R.id.iv_arrow_notice)
    ImageView ivArrowNotice;
    @BindView(R.id.iv_arrow_remark)
    ImageView ivArrowRemark;
    @BindView(R.id.iv_arrow_location)
    ImageView ivArrowLocation;
    @BindView(R.id.iv_arrow_link)
    ImageView ivArrowLink;
    @BindView(R.id.line_start_time)
    View lineStartTime;
    @BindView(R.id.line_end_time)
    View lineEndTime;
    @BindView(R.id.line_link)
    View lineLink;
    @BindView(R.id.line_time_picker)
    View lineTimePicker;
    @BindView(R.id.time_picker_container)
    FrameLayout timePickerContainer;
    /**
     * One wheel picker, hosted in timePickerContainer, serves both the start and the end side;
     * activeTimeIndex decides which instant a pick writes to.
     */
    private TimePicker timePicker;
    private View timePickerView;
    /**
     * These are the picker view's own layout params. toggleTimePicker animates their height
     * between 0 and the picker's height, and setPickerHeight writes each animated value back.
     */
    private ViewGroup.LayoutParams pickerLayoutParams;
    /**
     * A single animator is created in initData and reused on every toggle; only its start and end
     * values change between runs.
     */
    private ValueAnimator pickerAnimator;

    /**
     * This flag is flipped before the animation starts, so it holds the target state (open or
     * closed) rather than the state on screen mid-animation.
     */
    private boolean pickerExpanded = false;

    private int activeTimeIndex; // 0: start, 1: end
    /**
     * These epoch millis are what every save path formats into the stored dates. The text views
     * only display them, in the zone chosen for each side.
     */
    private long startMillis, endMillis;
    /** This screen's listener on the app-wide location client, let go of at destroy. */
    private BaiduLocationHelper locationHelper;

    /**
     * These are intent extra keys shared with callers and child screens. PARAM_SCHEDULE_STRING is
     * reused as the payload key for several child activities and as the start-day extra in the
     * launch intent.
     */
    public static final String PARAM_EVENT_DETIAL = "param_event_detail";
    public static final String PARAM_EVENT = "param_event_model";
    public static final String PARAM_EVENT_ID = "param_event_uuid";
    public static final String PARAM_SCHEDULE_ISALLDAY = "param_schedule_isallday";
    public static final String PARAM_SCHEDULE_STRING = "param_schedule_string";
    /**
     * These three values are sent as the "update_widget" extra by notifyWidget, one for each kind
     * of change.
     */
    public static final String PARAM_SCHEDULE_ADD = "param_add";
    public static final String PARAM_SCHEDULE_UPDATA = "param_updata";
    public static final String PARAM_SCHEDULE_DEL = "param_del";
    public static final String PARAM_SCHEDULE_ENDDATE = "param_schedule_enddate";
    public static final String PARAM_SCHEDULE_START_TIME = "param_schedule_start_time";
    public static final String PARAM_IS_PASTE = "is_paste_scheme";
    public static final String RESULT_NOTICE_JSON = "result_notice_info_json";

    /**
     * These request codes are matched in onActivityResult. The attachment chooser in pickImages
     * passes the literal 17, which must stay equal to REQUEST_CODE_SELECT_FILE.
     */
    private final static int REQUEST_CODE_SELECT_TIMEZONE = 1;
    private final static int REQUEST_CODE_SELECT_CALENDAR = 2;
    private final static int REQUEST_CODE_SELECT_NOTICE = 3;
    private final static int REQUEST_CODE_SELECT_REPEAT = 4;
    private final static int REQUEST_CODE_SELECT_REPEAT_OVER = 5;
    private final static int REQUEST_CODE_SELECT_LOCATION = 6;
    private final static int REQUEST_CODE_SELECT_LINK = 7;
    private final static int REQUEST_CODE_SELECT_IMAGE = 8;
    private final static int REQUEST_CODE_SELECT_REMARK = 9;
    private final static int REQUEST_CODE_SELECT_COLOR = 16;
    private final static int REQUEST_CODE_SELECT_FILE = 17;
    /**
     * It is set just before openTimeZonePicker and read again when the result arrives, so it must
     * not change while the zone screen is open.
     */
    private int timeZoneTarget; // 0: 开始时间时区, 1: 结束时间时区
    /**
     * These hold the zones displayed beside the start and end; setTimeZone replaces them and
     * getTimeZone(0 or 1) reads them.
     */
    private TimeZoneModel startTimeZone, endTimeZone;
    /**
     * The user's zone is read from UserStore once in initData. It fills in a missing offset and is
     * the zone both sides reset to when switching to all-day.
     */
    private TimeZoneModel defaultTimeZone;
    private RepeatModel repeatModel;
    /**
     * A value of -1 means the repeat never ends: getRepeatOverText then returns "" and
     * setRepeatOverDisplay shows never_ends.
     */
    private long repeatOverMillis = -1;
    private String repeatName;
    private String eventId;
    private PoisBean poiBean;
    private NoticeModel notice;
    /**
     * This is a JSON list of label/value pairs handed to SelectNoticeActivity; the comma-separated
     * minute values that actually get saved live in alarms.
     */
    private String noticeJson;
    private int isPhoneNotice = 0;
    /**
     * When true, an existing event is loaded into the form, but isEditingExisting is false, so
     * saving creates a new event through createEvent.
     */
    private boolean isPasteScheme;
    private String defaultTimeZoneLabel;
    private Intent launchIntent;
    /**
     * eventDetail is the stored series record that the update and delete paths modify and write
     * back. event supplies the dates, all-day flag, zones and phone flag that populateViews shows.
     */
    private EventDetailModel eventDetail;
    private EventModel event;
    /**
     * These are the text colors for the zone labels: enabled for timed events, disabled while
     * all-day locks both zones.
     */
    private int enabledColor;
    private int disabledColor;
    private ScheduleImageAdapter imageAdapter;
    /**
     * The selected calendar stays null until the calendars observer, the calendar screen or
     * populateViews sets it; createEvent refuses to save while it is null.
     */
    private CalendarModel calendarModel;
    /**
     * This is held only until the first non-empty emission, after which the observer detaches and
     * the field is cleared.
     */
    private LiveData<List<CalendarModel>> calendarsLiveData;
    /**
     * This holds the chosen event color; empty means the event follows the calendar color.
     * Non-empty content is passed to Color.parseColor, so it must be a format that method accepts.
     */
    private StringBuilder colorBuilder;
    private Gson gson;
    private CalendarRepository scheduleDao;
    /**
     * These helpers are created lazily: eventUpdater in onSaveClicked and eventOperator in
     * showDeleteDialog. The update and delete methods rely on that having happened first.
     */
    private EventEditor eventUpdater;
    private CalendarQueryHelper eventDataSource;
    private EventSyncManager eventOperator;
    /**
     * This is non-null only between observeEvent and the first non-null detail emission.
     */
    private LiveData<EventDetailModel> eventLiveData;
    @BindView(R.id.iv_repeat)
    ImageView ivRepeat;
    @BindView(R.id.iv_repeat_over)
    ImageView ivRepeatOver;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.iv_location_prefix)
    ImageView ivLocationPrefix;
    @BindView(R.id.iv_link)
    ImageView ivLink;
    @BindView(R.id.iv_remark)
    ImageView ivRemark;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.point_calendar)
    CircleView pointCalendar;
    @BindView(R.id.point_sch_color)
    CircleView pointScheduleColor;
    @BindView(R.id.circle_event_color)
    CircleView circleEventColor;
    @BindView(R.id.tv_sch_color_value)
    TextView tvScheduleColorValue;
    /**
     * The dialogs are built on first use and reused; each showing re-registers its listener.
     */
    private RepeatChoiceDialog repeatEditDialog;
    private RepeatChoiceDialog repeatDeleteDialog;
    private MessageDialog deleteDialog;
    private ShareDialog shareDialog;
    /**
     * This holds the comma-separated alarm minute values written into the saved event, such as "5"
     * or "-540".
     */
    private String alarms;
    private String timeZoneName;
    /**
     * This is a scratch buffer reused by formatNotice and cleared at the start of every call.
     */
    private StringBuilder noticeBuilder;
    private PicturePicker imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    /**
     * This is the activity's setup entry point. It builds helpers and reads the launch intent,
     * then runs initNewEvent, initFromIntent and setupListeners. With PARAM_EVENT_ID present, the
     * event is fetched off the main thread first and the three steps run afterwards on the UI
     * thread, so the form stays unfilled until that lookup returns. Location tracking starts only
     * if coarse location is already granted; no permission is requested here.
     */
    @Override
    protected void initData() {
        setStatusBarColor(true, R.color.colorWhite);
        colorBuilder = new StringBuilder();
        gson = new Gson();
        pickerAnimator = new ValueAnimator();
        // defaultTimeZone must be non-null, because getName is called on it immediately and
        // setTimeZone falls back to its offset.
        defaultTimeZone = UserStore.getTimeZoneModel();
        timeZoneName = defaultTimeZone.getName();
        scheduleDao = new CalendarRepository(this);
        eventDataSource = new CalendarQueryHelper(this);
        enabledColor = ContextCompat.getColor(this,R.color.colorNewBlue);
        disabledColor = ContextCompat.getColor(this,R.color.gray_777);
        launchIntent = getIntent();
        isPasteScheme = launchIntent.getBooleanExtra(PARAM_IS_PASTE, false);
        // Either extra may be missing. Their presence decides isEditingExisting, whether calendars
        // are observed, and which initFromIntent branch runs.
        eventDetail = (EventDetailModel) launchIntent.getSerializableExtra(PARAM_EVENT_DETIAL);
        event = (EventModel) launchIntent.getSerializableExtra(PARAM_EVENT);
        String eventUuid = getIntent().getStringExtra(PARAM_EVENT_ID);
        if (TextUtils.isEmpty(eventUuid)) {
            initNewEvent();
            initFromIntent();
            setupListeners();
        } else {
            AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The looked-up model replaces any event passed as PARAM_EVENT before the UI
                    // steps read it.
                    event = eventDataSource.getEventModel(eventUuid);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initNewEvent();
                            initFromIntent();
                            setupListeners();
                        }
                    });
                }
            });
        }
        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocating();
        }
    }

    /**
     * New-event defaults are applied in order: the picker starts collapsed, both zones are set to
     * the user zone, the start becomes now rounded up to five minutes, and the end is one hour
     * later. For example, 10:02:30 gives a start of 10:05 and an end of 11:05. initTimePicker must
     * run before initFromIntent and populateViews, which call timePicker.hideTimeMode and
     * showTimeMode.
     */
    private void initNewEvent() {
        initTimePicker();
        initTimeZones();
        initStartTime(System.currentTimeMillis());
        setStartTime(startMillis);
        // This returns immediately when an event or detail was passed in; that calendar comes from
        // populateViews instead.
        observeCalendars();
        initNotice();
        initRepeat();
        initLink();
        initLocation();
        initRemark();
        setupImages();
        initBottomBar();
    }

    /**
     * These listeners are attached after initFromIntent, so a switch change made synchronously
     * there does not reach onAllDayChanged. When populateViews runs later from the LiveData
     * observer, setAllDayUi's setChecked does fire onAllDayChanged if the state changes, and
     * populateViews then overwrites alarms with the stored value.
     */
    private void setupListeners() {
        // 标题栏返回与保存
        titleSchedule.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Edits of a stored event go through onSaveClicked; new and pasted events are
                // inserted as fresh rows by createEvent.
                if (isEditingExisting()) {
                    onSaveClicked();
                } else {
                    createEvent();
                }
            }
        });

        // 全天开关切换
        switchAllday.setOnCheckedChangeListener((button, checked) -> onAllDayChanged(button, checked));
    }

    @OnClick({R.id.tv_start_time_date, R.id.tv_start_time_hour, R.id.tv_start_time_zone, R.id.tv_end_time_date, R.id.tv_end_time_hour, R.id.tv_end_time_zone, R.id.tv_calendar, R.id.tv_schedule_color, R.id.tv_notice, R.id.tv_repeat, R.id.tv_repeat_over, R.id.tv_location, R.id.iv_location_map, R.id.tv_link,
            R.id.tv_remark, R.id.tv_add_address, R.id.tv_add_link, R.id.tv_add_pics, R.id.iv_share, R.id.tv_del, R.id.tv_add_remark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_end_time_date: // 选择结束时间/日期
            case R.id.tv_end_time_hour: // 选择结束时间/小时
                onEndTimeClicked();
                break;
            case R.id.tv_start_time_zone: // 选择开始时间时区
                timeZoneTarget = 0;
                openTimeZonePicker();
                break;
            case R.id.tv_start_time_date: // 选择开始时间/日期
            case R.id.tv_start_time_hour: // 选择开始时间/小时
                onStartTimeClicked();
                break;
            case R.id.tv_end_time_zone: // 选择结束时间时区
                timeZoneTarget = 1;
                openTimeZonePicker();
                break;
            case R.id.tv_calendar: // 选择日历
                openSelectCalendar();
                break;
            case R.id.tv_schedule_color: // 选择日程颜色
                openColorPicker();
                break;
            case R.id.tv_notice: // 选择提醒
                openNoticeSelect();
                break;
            case R.id.tv_repeat: // 选择重复
                openRepeat();
                break;
            case R.id.tv_repeat_over: // 选择重复结束时间
                openRepeatOver();
                break;
            case R.id.iv_location_map:
                showMapChooser();
                break;
            case R.id.tv_location:
            case R.id.tv_add_address: {
                // Both fine and coarse location must be granted. Otherwise the user first sees an
                // explanation, and confirming continues to the same openSelectLocation call.
                if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(ScheduleActivity.this);
                    confirmDialog.setMessage("需要打开定位权限才能添加位置信息。");
                    confirmDialog.setOnConfirm(new kotlin.jvm.functions.Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            openSelectLocation();
                            return null;
                        }
                    });
                    confirmDialog.show();
                } else {
                    openSelectLocation();
                }
            }
            break;
            case R.id.tv_link:
            case R.id.tv_add_link: {
                openAddLink();
            }
            break;
            case R.id.tv_remark:
            case R.id.tv_add_remark: {
                openAddRemark();
            }
            break;
            case R.id.tv_add_pics:
                pickImages();
                break;
            case R.id.tv_del:
                showDeleteDialog();
                break;
            case R.id.iv_share:
                // The share content is read from eventDetail. groupShare is made visible only in
                // populateViews when eventDetail is non-null, which is what makes this button
                // reachable.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.setShareContent(eventDetail.getTitle(), eventDetail.getUuid(), eventDetail.getStartDate());
                shareDialog.show();
                break;
        }
    }

    /**
     * The picker is pointed at endMillis in the end zone. If the panel is open on the start side,
     * only the selection marker moves. If it is open on the end side, it closes and the marker
     * clears. If it is closed, the end is marked and the panel opens.
     */
    private void onEndTimeClicked() {
        // 用结束日期时区设置时间选择器
        TimeZoneModel timeZone = getTimeZone(1);
        String endZoneName = timeZone.getName();
        // Unlike the start side, the instant here is passed unrounded, and the zone name is passed
        // twice to the four-argument setRange.
        timePicker.setRange(0, endMillis, endZoneName, endZoneName);
        if (activeTimeIndex == 0 && pickerExpanded) {
            // 面板已展开且之前在选开始时间时，只切换选中项
            lineStartTime.setSelected(false);
            lineEndTime.setSelected(true);
        } else {
            if (pickerExpanded) {
                lineEndTime.setSelected(false);
            } else {
                lineEndTime.setSelected(true);
            }
            toggleTimePicker();
        }
        // This is assigned only after the toggle decision above, which needed the previous side.
        activeTimeIndex = 1;
    }

    /**
     * This mirrors onEndTimeClicked for the start side. The picker gets the start rounded up to
     * five minutes, but startMillis itself is not changed until a value is picked.
     */
    private void onStartTimeClicked() {
        // 用开始日期时区设置时间选择器
        TimeZoneModel timeZone = getTimeZone(0);
        String startZoneName = timeZone.getName();
        long startMillisRound = roundToFiveMinutes(startMillis);
        timePicker.setRange(0, startMillisRound, startZoneName);
        DebugLog.error("resultMillis", DateUtils.getInstance().formatMillisLocal(startMillis, "yyyy-MM-dd HH:mm"));
        if (activeTimeIndex == 1 && pickerExpanded) {
            lineEndTime.setSelected(false);
            lineStartTime.setSelected(true);
        } else {
            if (pickerExpanded) {
                lineStartTime.setSelected(false);
            } else {
                lineStartTime.setSelected(true);
            }
            toggleTimePicker();
        }
        activeTimeIndex = 0;
    }

    /**
     * The picker is created once and styled, and its view is given height 0, so the panel stays
     * collapsed until toggleTimePicker grows it. Every pick goes to onTimePicked.
     */
    private void initTimePicker() {
        if (timePicker == null) {
            timePicker = new TimePicker(this, null);
        }
        timePicker.setContainer(timePickerContainer);
        timePicker.setLoopEnabled(true);
        timePicker.setSelectedTextColor(getColor(R.color.colorNewBlue));
        timePicker.setUnselectedTextColor(getColor(R.color.colorBlack));
        timePicker.setBackgroundColor(getColor(R.color.bg_time_picker));
        timePicker.init(); // 初始化

        timePickerView = timePicker.getView();
        pickerLayoutParams = timePickerView.getLayoutParams();
        pickerLayoutParams.height = 0;
        timePickerView.setLayoutParams(pickerLayoutParams);

        timePicker.setOnTimePickedListener((date) -> onTimePicked(date));
    }

    /**
     * This turns the wheel's wall-clock value into an instant. The Date is formatted as
     * yyyy-MM-dd-HH-mm, the fields are set as that wall time in the side's zone, shifted into the
     * user zone from UserStore, rebuilt as text and parsed with parseMillis. For example, 10:00
     * picked in a GMT+9 zone is 01:00 UTC, which gives hour 9 and minute 0 for a GMT+8 user zone.
     * The fields are joined without zero padding.
     */
    private void onTimePicked(Date date) {
        // 获取时间对应的毫秒
        long resultMillis = date.getTime();
        //将Date转化为String
        String date2String = DateUtils.getInstance().formatDate(date, "yyyy-MM-dd-HH-mm");
        //拿到开始和结束的时区
        TimeZoneModel sTimeZone = getTimeZone(0);
        TimeZoneModel eTimeZone = getTimeZone(1);
        //1.如果要选的时间是开始时间
        Calendar pickedCalendar;
        DebugLog.error("date2String", date2String);
        if (activeTimeIndex == 0) {
            pickedCalendar = Calendar.getInstance(TimeZone.getTimeZone(sTimeZone.getName()));
            String strings[] = date2String.split("-");
            pickedCalendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]), Integer.parseInt(strings[3]), Integer.parseInt(strings[4]), 0);
            // Seconds and milliseconds are cleared so the start lands on a whole minute.
            pickedCalendar.set(Calendar.MILLISECOND, pickedCalendar.getActualMinimum(Calendar.MILLISECOND));
            Calendar localTimeZone = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
            localTimeZone.setTimeInMillis(pickedCalendar.getTimeInMillis());
            int startYear = localTimeZone.get(Calendar.YEAR);
            //月 因为它的月是从0开始的 0 1 2  3.....
            int startMonth = localTimeZone.get(Calendar.MONTH) + 1;
            int startDay = localTimeZone.get(Calendar.DAY_OF_MONTH);
            int startHour = localTimeZone.get(Calendar.HOUR_OF_DAY);
            int startMinute = localTimeZone.get(Calendar.MINUTE);
            String startSelectTime = startYear + "-" + startMonth + "-" + startDay + "-" + startHour + "-" + startMinute;
            //原开始与结束时间的时间差
            long timeOffset = endMillis - startMillis;
            startMillis = DateUtils.getInstance().parseMillis(startSelectTime, "yyyy-MM-dd-HH-mm");
            // The start label is formatted from the picked Date itself, not from the converted
            // startMillis.
            String startTimeString = DateUtils.getInstance().formatMillis(resultMillis, "yyyy-MM-ddEE HH:mm");
            setStartTimeDisplay(startTimeString);
            //结束时间保持原有时长
            endMillis = startMillis + timeOffset;
        } else {//2.选择的是结束时间
            pickedCalendar = Calendar.getInstance(TimeZone.getTimeZone(eTimeZone.getName()));
            String strings[] = date2String.split("-");
            pickedCalendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]), Integer.parseInt(strings[3]), Integer.parseInt(strings[4]));
            Calendar localTimeZone = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
            localTimeZone.setTimeInMillis(pickedCalendar.getTimeInMillis());
            int startYear = localTimeZone.get(Calendar.YEAR);
            //月 因为它的月是从0开始的 0 1 2  3.....
            int startMonth = localTimeZone.get(Calendar.MONTH) + 1;
            int startDay = localTimeZone.get(Calendar.DAY_OF_MONTH);
            int startHour = localTimeZone.get(Calendar.HOUR_OF_DAY);
            int startMinute = localTimeZone.get(Calendar.MINUTE);
            String endSelectTime = startYear + "-" + startMonth + "-" + startDay + "-" + startHour + "-" + startMinute;
            //原开始与结束时间的时间差
            long timeOffset = endMillis - startMillis;
            endMillis = DateUtils.getInstance().parseMillis(endSelectTime, "yyyy-MM-dd-HH-mm");
            //结束时间早于开始时间时，按原时长前移开始时间
            if (isAllDay() == 1) {//如果是全天日程
                // If the new end is before the start, the start moves back by the old duration.
                // For example, with 10:00–11:00, picking an end of 09:00 gives a start of 08:00.
                if (endMillis < startMillis) {
                    startMillis = endMillis - timeOffset;
                    String startTimeString = DateUtils.getInstance().formatMillis(startMillis, "yyyy-MM-ddEE HH:mm");
                    setStartTimeDisplay(startTimeString);
                }
            } else {
                if (endMillis - 0 < startMillis) {
                    startMillis = endMillis - timeOffset;
                    String startTimeString = DateUtils.getInstance().formatMillis(startMillis, "yyyy-MM-ddEE HH:mm");
                    setStartTimeDisplay(startTimeString);
                }
            }
        }

        DebugLog.error("endTimeMillis", endMillis + "");
        // The end label is redrawn after both kinds of pick, always in the end zone, because a
        // start pick also moves the end.
        String endTimeString = DateUtils.getInstance().formatInZone(endMillis, eTimeZone.getName(), "yyyy-MM-ddEE HH:mm");
        DebugLog.error("endTimeString", endTimeString);
        setEndTimeDisplay(endTimeString);
    }

    /**
     * This animates the panel height from 0 to timePicker.getHeight() or back over 240 ms. The end
     * listener shows the divider line only when the final value is nonzero, so a closed panel also
     * hides its line.
     */
    private void toggleTimePicker() {
        int targetHeight = timePicker.getHeight();
        DebugLog.error("pickerHeight", targetHeight + "");
        if (pickerExpanded) {
            pickerAnimator.setIntValues(targetHeight, 0);
        } else {
            pickerAnimator.setIntValues(0, targetHeight);
        }
        pickerExpanded = !pickerExpanded;
        pickerAnimator.addUpdateListener(animation -> setPickerHeight(animation));
        pickerAnimator.setDuration(240);
        pickerAnimator.start();
        pickerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int animatedValue = (int) ((ValueAnimator) animation).getAnimatedValue();
                if (animatedValue == 0) {
                    lineTimePicker.setVisibility(View.GONE);
                } else {
                    lineTimePicker.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Assigning the params again is what triggers a relayout at each animation frame; changing the
     * height field alone would not.
     */
    private void setPickerHeight(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        pickerLayoutParams.height = animatedValue;
        timePickerView.setLayoutParams(pickerLayoutParams);
    }

    /**
     * Both sides start in the user's zone. The default label is kept for setTimeZone to use when
     * no offset string is available.
     */
    private void initTimeZones() {
        defaultTimeZoneLabel = DateFormatter.getInstance().getDefaultZoneLabel();
        setTimeZone(defaultTimeZone, 0);
        setTimeZone(defaultTimeZone, 1);
    }

    /**
     * This rounds the start up to a five-minute mark and then stores and displays it. A value
     * already on a mark, such as 09:00:00, is unchanged.
     */
    private void initStartTime(long startTimeMillis) {
        long millis = roundToFiveMinutes(startTimeMillis);
        setStartMillis(millis);
    }

    /**
     * The label is rendered in the device-local format regardless of startTimeZone; populateViews
     * redraws it in the event's zone afterwards.
     */
    private void setStartMillis(long startTimeMillis) {
        // 开始时间展示
        String startTimeString = DateUtils.getInstance().formatMillisLocal(startTimeMillis, "yyyy-MM-ddEE HH:mm");
        DebugLog.error("startTime", startTimeString);
        setStartTimeDisplay(startTimeString);
        startMillis = startTimeMillis;
        DebugLog.error("startTimeMillis_INIT", startTimeMillis + "");
    }

    /**
     * Like setStartMillis, this uses the local format; later code such as onTimePicked and
     * populateViews re-renders the end in its zone.
     */
    private void setEndTime(long endTimeMillis) {
        // 结束时间展示
        String endTimeString = DateUtils.getInstance().formatMillisLocal(endTimeMillis, "yyyy-MM-ddEE HH:mm");
        setEndTimeDisplay(endTimeString);
        endMillis = endTimeMillis;
    }

    /**
     * The "yyyy-MM-ddEE HH:mm" text is split at the space: date and weekday go to the date view,
     * HH:mm to the hour view. Every caller passes a string in that form.
     */
    private void setStartTimeDisplay(String startTimeString) {
        String[] split = startTimeString.split(" ");
        tvStartTimeDate.setText(split[0]);
        tvStartTimeHour.setText(split[1]);
    }

    private void setEndTimeDisplay(String endTimeString) {
        String[] split = endTimeString.split(" ");
        tvEndTimeDate.setText(split[0]);
        tvEndTimeHour.setText(split[1]);
    }

    /**
     * The current zone of the chosen side is sent along so the list can show it; the choice
     * returns under REQUEST_CODE_SELECT_TIMEZONE.
     */
    private void openTimeZonePicker() {
        Intent intent = new Intent(this, SelectTimeZoneActivity.class);
        TimeZoneModel timeZone = getTimeZone(timeZoneTarget);
        intent.putExtra(PARAM_SCHEDULE_STRING, timeZone);
        startActivityForResult(intent, REQUEST_CODE_SELECT_TIMEZONE);
    }

    /**
     * This redraws one side in the given zone without touching startMillis or endMillis; only the
     * label and the picker range change. Both instants are rounded up to five minutes first. An
     * all-day end is shown in the device-local format instead of the zone.
     */
    private void updateTimeWithZone(String timeZoneName, int timeZoneTarget) {
        long startMillisRound = roundToFiveMinutes(startMillis);
        long endMillisRound = roundToFiveMinutes(endMillis);
        if (timeZoneTarget == 0) { // 修改开始时间
            String startTimeString = DateFormatter.getInstance().format(startMillisRound, timeZoneName, "yyyy-MM-ddEE HH:mm");
            setStartTimeDisplay(startTimeString);
            //修改开始时间不需要计算endMillis
            timePicker.setRange(0, startMillisRound, timeZoneName);
        } else { // 修改结束时间
            String endTimeString;
            if (isAllDay() == 1) {// 全天事件按本地时区显示
                endTimeString = DateUtils.getInstance().formatMillisLocal(endMillisRound, "yyyy-MM-ddEE HH:mm");
            } else {
                endTimeString = DateFormatter.getInstance().format(endMillisRound, timeZoneName, "yyyy-MM-ddEE HH:mm");
            }
            setEndTimeDisplay(endTimeString);
            // The first setRange argument here is the start plus ten minutes (600,000 ms), where
            // the click handlers pass 0.
            timePicker.setRange(startMillis + 10 * 60 * 1000, endMillisRound, timeZoneName);
        }
    }

    /**
     * This rounds up to the next five-minute boundary counted from the epoch; exact multiples are
     * returned unchanged. For example, 10:02:30 becomes 10:05:00. Negative inputs also round
     * toward positive infinity, because Java division truncates them upward and the negative
     * remainder adds nothing. The boundaries match the wall clock only in zones whose offset is a
     * whole number of five-minute steps.
     */
    private static long roundToFiveMinutes(long millis) {
        long fiveMinMillis = 5 * 60 * 1000;
        long rounded = (millis / fiveMinMillis) * fiveMinMillis;
        if (millis % fiveMinMillis > 0) {
            rounded += fiveMinMillis;
        }
        return rounded;
    }

    /**
     * The current calendar uuid is sent, or "" before one is chosen; the result replaces
     * calendarModel in onActivityResult.
     */
    private void openSelectCalendar() {
        Intent intent = new Intent(this, SelectCalendarActivity.class);
        intent.putExtra(PARAM_SCHEDULE_STRING, getSelectedCalendarUuid());
        startActivityForResult(intent, REQUEST_CODE_SELECT_CALENDAR);
    }

    /**
     * Only new events watch the editable-calendar list. An existing event's calendar is built from
     * eventDetail in populateViews.
     */
    private void observeCalendars() {
        if (event != null || eventDetail != null) {
            // 如果是编辑现有日程，直接使用传递的数据
            return;
        }
        // 对于新建日程，观察日历列表数据
        calendarsLiveData = eventDataSource.getEditableCalendarsLive();
        calendarsLiveData.observe(this, calendarsObserver);
    }

    /**
     * This uses the default calendar from UserStore if it is among the editable ones, otherwise
     * the first in the list, then detaches so that later list changes do not override a calendar
     * the user picks. A null or empty list leaves it attached, so a later non-empty emission still
     * selects one.
     */
    private final Observer<List<CalendarModel>> calendarsObserver = new Observer<List<CalendarModel>>() {
        @Override
        public void onChanged(List<CalendarModel> calendars) {
            if (calendars != null && calendars.size() > 0) {
                // 获取用户设置的默认日历，如果没有则使用第一个日历
                String defaultCalendarUuid = UserStore.getDefaultCalendarData();
                CalendarModel selectedCalendar = null;
                if (!TextUtils.isEmpty(defaultCalendarUuid)) {
                    // 查找用户设置的默认日历
                    for (CalendarModel calendar : calendars) {
                        if (TextUtils.equals(defaultCalendarUuid, calendar.getUuid())) {
                            selectedCalendar = calendar;
                            break;
                        }
                    }
                }
                // 如果用户设置的默认日历不存在，使用第一个日历
                if (selectedCalendar == null) {
                    selectedCalendar = calendars.get(0);
                }
                if (selectedCalendar != null) {
                    setCalendar(selectedCalendar);
                    // 移除观察者，避免重复执行
                    if (calendarsLiveData != null) {
                        // Removing the observer from inside onChanged is allowed by LiveData and
                        // stops any further callbacks.
                        calendarsLiveData.removeObserver(this);
                        calendarsLiveData = null;
                    }
                }
            }
        }
    };

    private String getSelectedCalendarUuid() {
        if (calendarModel != null) {
            return calendarModel.getUuid();
        }
        return "";
    }

    /**
     * This shows the calendar's title and dot and remembers the model. The event-color circle
     * follows colorBuilder when a color was chosen and the calendar color otherwise. Both color
     * strings go through Color.parseColor, which throws IllegalArgumentException on unknown
     * formats.
     */
    private void setCalendar(CalendarModel model) {
        tvCalendar.setText(model.getTitle());
        pointCalendar.setCircleBg(Color.parseColor(model.getColor()));
        calendarModel = model;
        
        if (colorBuilder.length() > 0) {
            // 如果已经选择了颜色，优先使用选择的颜色
            String selectedColor = colorBuilder.toString();
            circleEventColor.setCircleBg(Color.parseColor(selectedColor));
        } else {
            // 如果没有选择颜色，使用日历颜色作为默认颜色
            circleEventColor.setCircleBg(Color.parseColor(calendarModel.getColor()));
        }
    }

    // 选择日程颜色
    private void openColorPicker() {
        Intent intent = new Intent(this, SelectScheduleColorActivity.class);
        // The current color, empty for "follow calendar", is passed so the color screen can
        // preselect it.
        intent.putExtra("intent_schedule_color", colorBuilder.toString());
        startActivityForResult(intent, REQUEST_CODE_SELECT_COLOR);
    }

    private void openNoticeSelect() {
        // The notice model's name is refreshed from its single interval, formatted as a timed
        // alarm with the trailing "提醒" removed, before the notice screen opens. getNotice is
        // non-null here because initNotice creates the model before the listeners exist.
        getNotice().setNoticeName(formatNotice(notice.getNoticeInteval(), false).replace("提醒", ""));
        String alarms=getAlarms();
        // The start time, all-day flag, current minute values, noticeJson and phone flag are
        // passed on; the choice returns under REQUEST_CODE_SELECT_NOTICE.
        SelectNoticeActivity.start(this,
                startMillis, isAllDay(), alarms ,noticeJson,isPhoneNotice, REQUEST_CODE_SELECT_NOTICE);
    }

    private void openRepeat() {
        Intent intent = new Intent(this, SelectRepeatActivity.class);
        intent.putExtra(PARAM_SCHEDULE_STRING, getRepeatModel());
        startActivityForResult(intent, REQUEST_CODE_SELECT_REPEAT);
    }

    private void openRepeatOver() {
        Intent intent = new Intent(this, SelectOverRepeatActivity.class);
        // For a stored event, the earliest allowed end is the series' initial start, falling back
        // to this occurrence's start. It is parsed in the all-day or ISO form depending on the
        // switch. A new event uses the form's startMillis.
        if (isEditingExisting()) {
            //编辑已有事件时使用原始开始日期
            String startDate = event.getInitialStartDate();
            if (TextUtils.isEmpty(startDate)) {
                startDate = event.getStartDate();
            }
            long startMillis;
            if (isAllDay() == 1) {
                startMillis = DateUtils.getInstance().parseAllDay(startDate);
            } else {
                startMillis = DateUtils.getInstance().parseIso(startDate);
            }
            intent.putExtra(PARAM_SCHEDULE_START_TIME, startMillis);
        } else {
            //如果不是编辑已有事件
            intent.putExtra(PARAM_SCHEDULE_START_TIME, startMillis);
        }
        // The current end, -1 for never, is passed so the screen can preselect it.
        intent.putExtra(PARAM_SCHEDULE_STRING, repeatOverMillis);
        startActivityForResult(intent, REQUEST_CODE_SELECT_REPEAT_OVER);
    }

    private void openSelectLocation() {
        Intent intent = new Intent(this, SelectLocationActivity.class);
        // 没有结构化位置时，把地址文字带到地点搜索界面
        if (TextUtils.isEmpty(getStructuredLocationJson())) {
            String locationText = getLocationText();
            intent.putExtra("address", locationText);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_LOCATION);
    }

    /**
     * The link text view is the only store of the link; its text is sent for editing and read back
     * by getLinkText when saving.
     */
    private void openAddLink() {
        Intent intent = new Intent(this, AddLinkActivity.class);
        intent.putExtra(PARAM_SCHEDULE_STRING, getLinkText());
        startActivityForResult(intent, REQUEST_CODE_SELECT_LINK);
    }

    /**
     * As with the link, the remark exists only as the text of tvRemark.
     */
    private void openAddRemark() {
        Intent intent = new Intent(this, AddRemarkActivity.class);
        intent.putExtra(PARAM_SCHEDULE_STRING, getRemarkText());
        startActivityForResult(intent, REQUEST_CODE_SELECT_REMARK);
    }

    /**
     * 0 selects the start zone; any other value selects the end zone.
     */
    private TimeZoneModel getTimeZone(int target) {
        return target == 0 ? startTimeZone : endTimeZone;
    }

    /**
     * The label is "GMT" followed by the model's offset string. If that is empty, the default
     * zone's offset is used, and if both are empty the default label. For example, an offset X
     * becomes "GMT" + X.
     */
    private void setTimeZone(TimeZoneModel timeZone, int target) {
        String jsonTimeZone = timeZone.getOffsetTime();
        if (TextUtils.isEmpty(jsonTimeZone)) {
            jsonTimeZone = defaultTimeZone.getOffsetTime();
        }
        String finalTimeZone;
        if (!TextUtils.isEmpty(jsonTimeZone)) {
            finalTimeZone = "GMT" + jsonTimeZone;
        } else {
            finalTimeZone = defaultTimeZoneLabel;
        }
        if (target == 0) {
            startTimeZone = timeZone;
            tvStartTimeZone.setText(finalTimeZone);
        } else {
            endTimeZone = timeZone;
            tvEndTimeZone.setText(finalTimeZone);
        }
    }

    /**
     * The texts are joined with "，", the last pair with "和", and "提醒" is added at the end. Three
     * values give "A，B和C提醒" and one gives "A提醒". A null or empty array shows
     * schedule_notice_type_none.
     */
    private void setNoticeDisplay(String alarmArray[], int allDayInt) {
        if (alarmArray != null && alarmArray.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < alarmArray.length; i++) {
                builder.append(formatNotice(alarmArray[i], allDayInt == 1));
                if (i < alarmArray.length - 1) {
                    // The separator is a comma while at least two items remain after this one, and
                    // "和" before the last.
                    if (i < alarmArray.length - 2) {
                        builder.append("，");
                    } else {
                        builder.append("和");
                    }
                }
            }
            if (builder.length() > 0) {
                builder.append("提醒");
            }
            String strNoticeName = builder.toString();
            tvNotice.setText(strNoticeName);
        } else {
            tvNotice.setText(getString(R.string.schedule_notice_type_none));
        }
    }

    /**
     * This starts with an empty notice id, which formatNotice renders as "不提醒".
     */
    private void initNotice() {
        setNotice(null, "");
    }

    /**
     * This shows the text for noticeId and keeps the given model, or builds one from that text
     * when model is null. notice is assigned only here, in both branches, so getNotice stays
     * non-null from initNotice on.
     */
    private void setNotice(NoticeModel model, String noticeId) {
        String noticeName = formatNotice(noticeId, isAllDay() == 1 ? true : false);
        tvNotice.setText(noticeName);
        if (model != null) {
            if (model != notice) {
                notice = model;
            }
        } else {
            notice = new NoticeModel(noticeName, noticeId, true);
        }
    }

    /**
     * 设置提醒文字
     *
     * @param value
     */
    private void setNoticeText(String value) {
        if (!TextUtils.isEmpty(value)) {
            tvNotice.setText(value);
        } else {
            tvNotice.setText(getString(R.string.schedule_notice_type_none));
        }
    }

    /**
     * 保存提醒时间值
     */
    private void setAlarms(String values) {
        alarms=values;
    }


    private void setRepeatText(String value) {
        tvRepeat.setText(value);
    }

    /**
     * The model is stored even when null, but a null model leaves the views unchanged. The
     * repeat-end row is shown only when the model has a rule. The custom option shows the rule
     * description, and the others show their name.
     */
    private void setRepeat(RepeatModel value) {
        repeatModel = value;
        if (value != null) {
            repeatName = value.getRepeatName();
            if (!TextUtils.isEmpty(value.getRepeatRule())) {
                showRepeatOver();
            } else {
                hideRepeatOver();
            }
            if (TextUtils.equals(repeatName, getString(R.string.my_custom))) {//自定义
                setRepeatText(value.getRepeatRuleDesc());
            } else {
                setRepeatText(repeatName);
            }
        }
    }

    private void setLocationName(PoisBean value) {
        tvLocation.setText(value.getName());
    }

    /**
     * With a POI, the location row is revealed and its name shown. If the POI has a
     * "longitude,latitude" string, a static map image is built from map_image_url with that string
     * filled in twice and loaded with 20-pixel rounded corners. With null, the row and map are
     * hidden and the add button comes back.
     */
    private void setLocation(PoisBean poisBean, boolean needConvert) {
        poiBean = poisBean;
        if (poisBean != null) {
            if (groupLocation.getVisibility() == View.GONE) {
                groupLocation.setVisibility(View.VISIBLE);
                tvAddAddress.setVisibility(View.GONE);
            }
            setLocationName(poisBean);
            String location = poisBean.getLocation();
            // Without coordinates, the row shows only the name and the map image keeps its current
            // visibility.
            if (TextUtils.isEmpty(location)) {
                return;
            }
            if (ivLocationMap.getVisibility() == View.GONE) {
                ivLocationMap.setVisibility(View.VISIBLE);
            }
            String staticImageUrl = getString(R.string.map_image_url, location, location);
            DebugLog.error("staticImageUrl", staticImageUrl);
            RequestOptions mOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Glide.with(this).load(staticImageUrl).apply(mOptions).into(ivLocationMap);
        } else {
            if (groupLocation.getVisibility() == View.VISIBLE) {
                if (ivLocationMap.getVisibility() == View.VISIBLE) {
                    ivLocationMap.setVisibility(View.GONE);
                }
                groupLocation.setVisibility(View.GONE);
                tvAddAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This switches between the filled link row and the add-link button; an empty value also
     * clears the text so getLinkText returns "".
     */
    private void setLinkDisplay(String value) {
        if (!TextUtils.isEmpty(value)) {
            groupLink.setVisibility(View.VISIBLE);
            tvAddLink.setVisibility(View.GONE);
            tvLink.setText(value);
        } else {
            tvLink.setText("");
            tvAddLink.setVisibility(View.VISIBLE);
            groupLink.setVisibility(View.GONE);
        }
    }

    /**
     * The same pattern as setLinkDisplay, for the remark row.
     */
    private void setRemarkText(String value) {
        if (!TextUtils.isEmpty(value)) {
            tvAddRemark.setVisibility(View.GONE);
            groupRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(value);
        } else {
            tvRemark.setText("");
            groupRemark.setVisibility(View.GONE);
            tvAddRemark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each toggle discards the current alarms. If UserStore allows default alarms, all-day gets
     * -540, labelled "当天(上午9点)", and timed gets 5, labelled "提前5分钟". Switching to all-day goes
     * through applyAllDay, which also resets both zones to the default.
     */
    private void onAllDayChanged(CompoundButton buttonView, boolean isChecked) {
        noticeJson = "";
        alarms = "";
        // 提醒与全天切换
        setNoticeText("");
        if (isChecked) {
            applyAllDay();
            if (UserStore.isAddNoticeEnabled()) {
                noticeJson = "[{\"label\": \"当天(上午9点)\",\"value\": \"-540\"}]";
                alarms = "-540";
            }
        } else {
            if (UserStore.isAddNoticeEnabled()) {
                noticeJson = "[{\"label\": \"提前5分钟\",\"value\": \"5\"}]";
                alarms = "5";
            }
            // 如果开始和结束时间一致，结束时间增加60分钟
            if (startMillis == endMillis) {
                endMillis += 60 * 60 * 1000;
                String endTimeString = DateFormatter.getInstance().format(endMillis, timeZoneName, "yyyy-MM-ddEE HH:mm");
                setEndTimeDisplay(endTimeString);
            }
            timePicker.showTimeMode();
            tvStartTimeHour.setVisibility(View.VISIBLE);
            tvEndTimeHour.setVisibility(View.VISIBLE);
            tvStartTimeZone.setEnabled(true);
            tvEndTimeZone.setEnabled(true);
            tvStartTimeZone.setTextColor(enabledColor);
            tvEndTimeZone.setTextColor(enabledColor);
        }
        if (UserStore.isAddNoticeEnabled()) {
            // Splitting the single default value gives a one-item array, so the label reads like
            // "提前5分钟提醒".
            setNoticeDisplay(alarms.split(","), isChecked ? 1 : 0);
        } else {
            setNoticeDisplay(null, isChecked ? 1 : 0);
        }
    }

    /**
     * This hides the hour views and locks both zone labels, since all-day events are kept in the
     * default zone, then resets both sides through updateTimeWithZoneDefaults.
     */
    private void applyAllDay() {
        timePicker.hideTimeMode();
        tvStartTimeHour.setVisibility(View.GONE);
        tvEndTimeHour.setVisibility(View.GONE);
        tvStartTimeZone.setEnabled(false);
        tvEndTimeZone.setEnabled(false);
        tvStartTimeZone.setTextColor(disabledColor);
        tvEndTimeZone.setTextColor(disabledColor);
        updateTimeWithZoneDefaults();
    }

    /**
     * This returns an int rather than a boolean because the model setters and DateUtils branches
     * compare against 1.
     */
    private int isAllDay() {
        return switchAllday.isChecked() ? 1 : 0;
    }

    /**
     * The order matters because each updateTimeWithZone call also resets the picker's range: the
     * last call decides what the picker shows. The selected side goes last so an open picker stays
     * on it.
     */
    private void updateTimeWithZoneDefaults() {
        // 恢复为默认时区，当前选中的一侧最后设置
        TimeZoneModel timeZoneModel = defaultTimeZone;
        if (lineStartTime.isSelected()) {
            setTimeZone(timeZoneModel, 1);
            updateTimeWithZone(timeZoneModel.getName(), 1);
            setTimeZone(timeZoneModel, 0);
            updateTimeWithZone(timeZoneModel.getName(), 0);
        } else if (lineEndTime.isSelected()) {
            setTimeZone(timeZoneModel, 0);
            updateTimeWithZone(timeZoneModel.getName(), 0);
            setTimeZone(timeZoneModel, 1);
            updateTimeWithZone(timeZoneModel.getName(), 1);
        } else {
            setTimeZone(timeZoneModel, 0);
            updateTimeWithZone(timeZoneModel.getName(), 0);
            setTimeZone(timeZoneModel, 1);
            updateTimeWithZone(timeZoneModel.getName(), 1);
        }
    }

    private void initBottomBar() {
    }

    /**
     * A listener is registered on the application's shared location client, and the client is
     * started. Any non-empty reported country is saved to UserStore as a flag for whether it
     * equals "中国"; an empty country or an error does nothing. onDestroy unregisters and stops the
     * client only if this ran.
     */
    private void startLocating() {
        locationHelper = new BaiduLocationHelper(new BaiduLocationHelper.LocationCallback() {
            public void onLocationReceived(BDLocation location) {
                if (TextUtils.isEmpty(location.getCountry())) return;
                if (TextUtils.equals("中国", location.getCountry())) {
                    UserStore.setAddressChina(true);
                } else {
                    UserStore.setAddressChina(false);
                }
            }

            public void onError() {
            }
        });
        BaiduLocationClient locationClient = ((MyApplication) getApplication()).locationClient;
        locationClient.registerListener(locationHelper);
        locationClient.start();
    }

    private void initRemark() {
    }

    private void initLink() {
    }

    private void initLocation() {
    }

    /**
     * Attachments are shown in a five-column grid. The adapter is created once. A tap dispatches
     * on fileType: -1 is the add tile, 0 an image preview, 1 the PDF screen, 2 Word and 3 Excel.
     */
    private void setupImages() {
        rvImages.setLayoutManager(new GridLayoutManager(this, 5));
        if (imageAdapter == null) {
            imageAdapter = new ScheduleImageAdapter();
            rvImages.setAdapter(imageAdapter);
            //图片
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ScheduleImageModel imageModel = (ScheduleImageModel) adapter.getData().get(position);
                    if (imageModel.getFileType() == -1) {
                        pickImages();
                    } else {
                        if (imageModel.getFileType() == 0) {
                            //预览图片
                            previewImages(imageAdapter.getImageModels(), position);
                        } else if (imageModel.getFileType() == 1) {
                            //预览pdf
                            Intent intent = new Intent(ScheduleActivity.this, ShowPdfActivity.class);
                            intent.putExtra("intent_preview_model", imageModel);
                            startActivity(intent);
                        } else if (imageModel.getFileType() == 2) {
                            //打开word文档
                            String originalUrl = FileStore.getInstance().resolveUrl(imageModel.getFileUrl());
                            if (originalUrl.contains("https://")) {
                                String wordPreviewUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + originalUrl;
                                IntentLauncher.openWebView(ScheduleActivity.this, imageModel.getFileName(), wordPreviewUrl);
                            } else {
                                IntentLauncher.openFile(ScheduleActivity.this, originalUrl, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                            }
                        } else if (imageModel.getFileType() == 3) {
                            //打开excel表格
                            String originalUrl = FileStore.getInstance().resolveUrl(imageModel.getFileUrl());
                            // This is the same split as for Word, with the spreadsheet MIME type
                            // for local files.
                            if (originalUrl.contains("https://")) {
                                String wordPreviewUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + originalUrl;
                                IntentLauncher.openWebView(ScheduleActivity.this, imageModel.getFileName(), wordPreviewUrl);
                            } else {
                                IntentLauncher.openFile(ScheduleActivity.this, originalUrl, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                            }
                        }
                    }
                }
            });
        }
        // After an upload finishes, the "uploadImg" event redraws the list; the observer is tied
        // to this activity's lifecycle.
        LiveEventBus.get("uploadImg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String val) {
                //上传后刷新列表
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * This is allowed only when AppUtils.isClickAllowedWithVip passes. The picker may return up to
     * 11 minus the adapter's current count, and the add tile counts: three entries allow eight
     * more. Ready images are appended on the UI thread. Cancelling the picker falls back to the
     * system file chooser for any type, answered as request 17.
     */
    private void pickImages() {
        if (!AppUtils.isClickAllowedWithVip(this)) return;
        if (imagePicker == null) {
            imagePicker = new PicturePicker(this);
        }
        imagePicker.showPicker(11 - (imageAdapter.getData().size()));
        imagePicker.setCallback(new PicturePicker.PickCallback() {
            @Override
            public void onImageReady(String imageFileName, String imageLocalPath, long imageSize) {
                if (!TextUtils.isEmpty(imageLocalPath)) {
                    ScheduleImageModel scheduleImages = new ScheduleImageModel();
                    scheduleImages.setFileType(0);
                    scheduleImages.setFileName(imageFileName);
                    scheduleImages.setFileUrl(imageLocalPath);
                    scheduleImages.setFileSize(imageSize);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageAdapter != null) {
                                // The first picked image also adds the add-tile model (type -1,
                                // empty name and url), so the grid keeps a tile for picking more.
                                if (imageAdapter.getData().size() <= 0) {
                                    imageAdapter.addImage(new ScheduleImageModel(-1, "", "", 0L));
                                }
                                imageAdapter.addImage(scheduleImages);
                                if (imageAdapter.getData().size() > 0) {
                                    updatePicsVisibility(true);
                                } else {
                                    updatePicsVisibility(false);
                                }
                                updateBottomBarVisibility();
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelled() {
                //选择附件
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 17);
            }
        });
    }

    /**
     * The default "不重复" model has an empty rule, so setRepeat hides the repeat-end row.
     */
    private void initRepeat() {
        RepeatModel repeatData = new RepeatModel(false, "不重复", "");
        setRepeat(repeatData);
    }

    /**
     * -1 shows never_ends; any other value shows repeat_until with the date of that instant.
     */
    private void setRepeatOverDisplay(long millis) {
        if (millis != -1) {
            String dateString = DateUtils.getInstance().formatMillis(millis, "yyyy-MM-dd");
            tvRepeatOver.setText(getString(R.string.repeat_until, dateString));
        } else {
            tvRepeatOver.setText(getString(R.string.never_ends));
        }
    }

    private void hideRepeatOver() {
        groupRepeatOver.setVisibility(View.GONE);
    }

    private void showRepeatOver() {
        groupRepeatOver.setVisibility(View.VISIBLE);
    }

    /**
     * A result whose toString equals the current side's zone is ignored. Otherwise the side's zone
     * and label change while startMillis and endMillis keep the same instants.
     */
    private void onTimeZonePicked(TimeZoneModel selectedZone) {
        // 使用新获取的时区
        TimeZoneModel currentZone = getTimeZone(timeZoneTarget);
        if (selectedZone.toString().compareTo(currentZone.toString()) == 0) {
            return;
        }
        setTimeZone(selectedZone, timeZoneTarget);
        updateTimeWithZone(selectedZone.getName(), timeZoneTarget);
    }

    /**
     * The picture group and the add-pictures button are mutually exclusive, and
     * updateBottomBarVisibility checks the button.
     */
    private void updatePicsVisibility(boolean hasImages) {
        if (hasImages) {
            tvAddPics.setVisibility(View.GONE);
            groupPic.setVisibility(View.VISIBLE);
        } else {
            groupPic.setVisibility(View.GONE);
            tvAddPics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * paramInt1 is the request code and paramInt2 the result code. Only RESULT_OK with data is
     * handled, so a cancelled child screen leaves every field as it was.
     */
    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, @Nullable Intent data) {
        super.onActivityResult(paramInt1, paramInt2, data);
        if (paramInt2 == Activity.RESULT_OK && data != null) {
            switch (paramInt1) {
                case REQUEST_CODE_SELECT_TIMEZONE: // 时区选择
                    TimeZoneModel result = (TimeZoneModel) data.getSerializableExtra("result_timezone_info");
                    if (result != null) {
                        onTimeZonePicked(result);
                    }
                    break;
                case REQUEST_CODE_SELECT_CALENDAR: // 日历选择
                    // The returned calendar replaces the current one, and setCalendar repaints the
                    // dot and, when no color is chosen, the event circle.
                    calendarModel = (CalendarModel) data.getSerializableExtra("result_calendar_info");
                    if (calendarModel != null) {
                        setCalendar(calendarModel);
                    }
                    break;
                case REQUEST_CODE_SELECT_COLOR:
                    String colorJson = data.getStringExtra("intent_schedule_color");
                    // The returned color replaces the previous one, not appends to it;
                    // refreshColor then repaints both circles.
                    colorBuilder.setLength(0);
                    colorBuilder.append(colorJson);
                    refreshColor();
                    break;
                case REQUEST_CODE_SELECT_NOTICE: // 提醒选择
                    NoticeModel noticeResult = (NoticeModel) data.getSerializableExtra("result_notice_info");
                    if (noticeResult != null) {
                        setNotice(noticeResult, noticeResult.getNoticeInteval());
                    }
                    // The notice screen returns the display text and the comma-separated minute
                    // values separately. noticeTime becomes alarms, which is what every save path
                    // stores.
                    noticeJson = data.getStringExtra(RESULT_NOTICE_JSON);
                    String noticeName = data.getStringExtra("result_notice_info_name");
                    isPhoneNotice = data.getIntExtra("param_schedule_isphonenotice", 0);
                    String noticeTime = data.getStringExtra("result_notice_time");
                    setNoticeText(noticeName);
                    setAlarms(noticeTime);
                    break;
                case REQUEST_CODE_SELECT_REPEAT: // 重复选择
                    RepeatModel repeatData = (RepeatModel) data.getSerializableExtra("result_repeat_info");
                    // A null model is stored as is. The update paths then leave the rule
                    // untouched, while createEvent saves an empty rule.
                    setRepeat(repeatData);
                    break;
                case REQUEST_CODE_SELECT_REPEAT_OVER: // 重复结束时间
                    // A missing extra reads as -1, which is treated as "never ends".
                    long repeatOverTime = data.getLongExtra("result_over_repeat_time", -1);
                    repeatOverMillis = repeatOverTime;
                    setRepeatOverDisplay(repeatOverTime);
                    break;
                case REQUEST_CODE_SELECT_LOCATION: { // 位置选择
                    PoisBean poisBeanResult = (PoisBean) data.getSerializableExtra("result_location_info");
                    boolean needConvert = data.getBooleanExtra("need_convert", false);
                    String locationText = data.getStringExtra("result_location_address");
                    setLocation(poisBeanResult, needConvert);
                    // A returned address text overrides the POI name shown, and because tvLocation
                    // is what getLocationText reads, it is also what gets saved.
                    if (!TextUtils.isEmpty(locationText)) {
                        if (groupLocation.getVisibility() == View.GONE) {
                            groupLocation.setVisibility(View.VISIBLE);
                            tvAddAddress.setVisibility(View.GONE);
                        }
                        tvLocation.setText(locationText);
                    }
                    updateBottomBarVisibility();
                }
                break;
                case REQUEST_CODE_SELECT_LINK: {//链接选择
                    String linkText = data.getStringExtra("result_link_text");
                    setLinkDisplay(linkText);
                    updateBottomBarVisibility();
                }
                break;
                case REQUEST_CODE_SELECT_IMAGE: //上传的文件更新
                    // UserStore holds the list the preview screen worked on. The adapter takes it
                    // only when it is shorter than what is shown, ignoring a trailing add tile.
                    // For example, four entries ending in the tile (three files) are replaced by a
                    // stored list of two, since 2 + 1 < 4.
                    ArrayList<ScheduleImageModel> scheduleImage = UserStore.getScheduleImages();
                    if (imageAdapter == null) {
                        return;
                    }
                    int position = imageAdapter.getData().size();
                    // An empty grid has nothing to reconcile, so the method returns here.
                    if (position == 0) {
                        return;
                    }
                    if (imageAdapter.getData().get(position - 1).getFileType() == -1) {
                        if (scheduleImage.size() + 1 < imageAdapter.getData().size()) {
                            DebugLog.error("scheduleImageAdapter", "111");
                            imageAdapter.setImageList(scheduleImage);
                        }
                    } else {
                        if (scheduleImage.size() < imageAdapter.getData().size()) {
                            DebugLog.error("scheduleImageAdapter", "111");
                            imageAdapter.setImageList(scheduleImage);
                        }
                    }
                    if (imageAdapter.getData().size() <= 0) {
                        updatePicsVisibility(false);
                    }
                    break;
                case REQUEST_CODE_SELECT_REMARK: {//备注选择
                    String remarkText = data.getStringExtra("result_remark_text");
                    setRemarkText(remarkText);
                    updateBottomBarVisibility();
                }
                break;
                case REQUEST_CODE_SELECT_FILE: {
                    handlePickedFile(data);
                }
                break;
            }
        }
    }

    /**
     * 处理选择的文件：按类型保存到本地并上传
     *
     * @param data
     */
    private void handlePickedFile(Intent data) {
        String fileNameSave = "";
        String originalPath = "";
        int fileType = 0;
        Uri extras = data.getData();
        // The chosen URI is resolved to a path whose suffix and extension choose the handling. A
        // PDF is matched by suffix or extension, an image by jpg/png extension or suffix, Word and
        // Excel only by path suffix.
        String filePathFromUrl = UriPathResolver.getPath(this, extras);
        DebugLog.error("filePathFromUrl=", filePathFromUrl);
        String fileExtensionFromUrl = FileExtensionUtils.getExtension(filePathFromUrl);
        DebugLog.error("fileExtensionFromUrl", fileExtensionFromUrl);
        String fileNameShow = FileNameUtils.getFileName(filePathFromUrl);
        if (filePathFromUrl.endsWith(".pdf") || TextUtils.equals(fileExtensionFromUrl, "pdf")) {
            fileNameSave = IdGenerator.generateId() + ".pdf";
            //文件处理
            originalPath = FileStore.getInstance().saveFileFromUri(this, extras, fileNameSave);
            fileType = 1;
        } else if (TextUtils.equals(fileExtensionFromUrl, "jpg") || TextUtils.equals(fileExtensionFromUrl, "png") || filePathFromUrl.endsWith("jpg") || filePathFromUrl.endsWith("png")) {//图片处理
            // Images are saved as a new id plus ".jpg" after compression; if ImageCompressor
            // returns null, the original path is uploaded instead.
            fileNameSave = IdGenerator.generateId() + ".jpg";
            File tempFile = new File(filePathFromUrl);
            File imageFile = ImageCompressor.compressImage(tempFile, fileNameSave);
            if (imageFile != null) {
                originalPath = imageFile.getAbsolutePath();
            } else {
                originalPath = filePathFromUrl;
            }
        } else if (filePathFromUrl.endsWith(".docx") || filePathFromUrl.endsWith(".doc")) {//word处理
            fileType = 2;
            if (filePathFromUrl.endsWith(".docx")) {
                fileNameSave = IdGenerator.generateId() + ".docx";
            } else {
                fileNameSave = IdGenerator.generateId() + ".doc";
            }
            //文件处理
            originalPath = FileStore.getInstance().saveFileFromUri(this, extras, fileNameSave);
        } else if (filePathFromUrl.endsWith(".xlsx") || filePathFromUrl.endsWith(".xls")) {//表格处理
            fileType = 3;
            if (filePathFromUrl.endsWith(".xlsx")) {
                fileNameSave = IdGenerator.generateId() + ".xlsx";
            } else {
                fileNameSave = IdGenerator.generateId() + ".xls";
            }
            //文件处理
            originalPath = FileStore.getInstance().saveFileFromUri(this, extras, fileNameSave);
        } else {
            // Any other type stops here with a toast, so nothing is uploaded or added.
            ToastUtils2.show("请选择图片、pdf、Word或Excel格式的文件");
            return;
        }
        DebugLog.errorWithTrace("---uploadFileName---=" + fileNameShow);
        if (originalPath == null) return;
        //文件上传
        ServerApi.getInstance().uploadImage(fileNameSave, originalPath);
        File file = new File(originalPath);
        ScheduleImageModel imageModelNew = new ScheduleImageModel(fileType, fileNameShow, fileNameSave, file.length());
        if (imageAdapter != null) {
            imageAdapter.addImage(imageModelNew);
            if (imageAdapter.getData().size() > 0) {
                updatePicsVisibility(true);
            } else {
                updatePicsVisibility(false);
            }
        }
        updateBottomBarVisibility();
    }

    /**
     * The list is passed through UserStore rather than the intent, and only the tapped position
     * goes in the extras. The reply is handled as REQUEST_CODE_SELECT_IMAGE.
     */
    private void previewImages(List<ScheduleImageModel> mImageList, int position) {
        Intent intent = new Intent(this, PreviewPictureActivity.class);
        UserStore.saveImages(mImageList);
        intent.putExtra(PARAM_SCHEDULE_STRING, position);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * The bottom bar is hidden only when all four add buttons (address, link, pictures, remark)
     * are hidden, meaning every optional section is filled.
     */
    private void updateBottomBarVisibility() {
        if (tvAddAddress.getVisibility() == View.GONE && tvAddLink.getVisibility() == View.GONE &&
                tvAddPics.getVisibility() == View.GONE && tvAddRemark.getVisibility() == View.GONE) {
            vBottomOper.setVisibility(View.GONE);
        } else {
            vBottomOper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Options are offered only for map apps that MapLauncher reports as installed; with none, a
     * toast explains and nothing opens. The POI's "longitude,latitude" string is split into two
     * doubles, and option ids 1 and 2 are what openMapApp switches on.
     */
    private void showMapChooser() {
        OptionDialogBuilder builder = new OptionDialogBuilder(this);
        builder.setTitle("选择地图");
        if (MapLauncher.isBaiduMapInstalled()) {
            builder.addOption(1, "百度地图");
        }
        if (MapLauncher.isGaodeMapInstalled()) {
            builder.addOption(2, "高德地图");
        }
        if (builder.getOptionCount() <= 0) {
            ToastUtils2.show(getString(R.string.can_not_open_google_map_error));
            return;
        }
        // Without a POI or coordinates, the chooser is never shown.
        PoisBean poiBean = getPoiBean();
        if (poiBean == null) {
            return;
        }
        String name = poiBean.getAddress();
        String location = poiBean.getLocation();
        if (TextUtils.isEmpty(location)) {
            return;
        }
        double longitude = Double.parseDouble(location.split(",")[0]);
        double latitude = Double.parseDouble(location.split(",")[1]);
        builder.setSelectedListener((type, option) -> {
            openMapApp(name, latitude, longitude, type, option);
        });
        builder.build().show();
    }

    private void openMapApp(String name, double lat, double lon, int type, String option) {
        if (type == 1) {
            MapLauncher.openBaiduMap(this, name, lat, lon);
        } else if (type == 2) {
            MapLauncher.openGaodeMap(this, name, lat, lon);
        }
    }

    /**
     * This is true when an event or detail was passed in or loaded, unless pasting; pasted events
     * are saved as new through createEvent.
     */
    private boolean isEditingExisting() {
        return (event != null || eventDetail != null) && !isPasteScheme;
    }

    /**
     * This handles "only this occurrence". A clone of the series gets this occurrence's start
     * added to its comma-separated ExDate. eventDetail itself becomes a standalone event with a
     * new id, the form's values and an empty rule and end date, and replaceEventDetail receives
     * the old and new records. The clone is taken before the title check, so a missing title
     * leaves the stored data unchanged.
     */
    private void excludeOccurrence() {
        EventDetailModel oldEventDetail = eventDetail.clone();
        if (TextUtils.isEmpty(oldEventDetail.getExDate())) {
            // An existing ExDate "A" plus the occurrence "B" becomes "A,B"; an empty one becomes
            // just "B".
            oldEventDetail.setExDate(event.getStartDate());
        } else {
            oldEventDetail.setExDate(oldEventDetail.getExDate() + "," + event.getStartDate());
        }
        //设置一个不是周期的日程
        String eventTitle;
        eventTitle = getScheduleName();
        if (TextUtils.isEmpty(eventTitle)) {
            ToastUtils2.show(getString(R.string.input_calendar_title));
            return;
        }
        //设置一个新表的日程
        String eventId = IdGenerator.generateId();
        //设置一个新表的uuid
        eventDetail.setEventId(eventId);
        eventDetail.setTitle(eventTitle);
        eventDetail.setAllDay(isAllDay());
        String eventStartString = getStartDateString();
        eventDetail.setStartDate(eventStartString);
        String startTimezone = getTimeZoneString(0);
        eventDetail.setStartDateZone(startTimezone);
        String eventEndString = getEndDateString();
        eventDetail.setEndDate(eventEndString);
        String endTimezone = getTimeZoneString(1);
        eventDetail.setEndDateZone(endTimezone);
        CalendarModel calendarModel = getCalendarModel();
        if (calendarModel != null) {
            eventDetail.setCalendarId(calendarModel.getUuid());
        }
        //设置颜色
        eventDetail.setColor(colorBuilder.toString());
        //设置提醒
        eventDetail.setAlarms(getAlarms());
        RepeatModel repeat = getRepeatModel();
        if (repeat != null) {
            //清除重复
            String rrule = "";
            eventDetail.setRecurrenceRule(rrule);
            eventDetail.setRecurrenceEndDate("");
        }
        //位置设置
        String locationText = getLocationText();
        eventDetail.setLocation(locationText);

        //设置结构化位置
        String structuredLocationJson = getStructuredLocationJson();
        eventDetail.setStructuredLocation(structuredLocationJson);

        //设置链接
        String linkText = getLinkText();
        eventDetail.setLinkUrl(linkText);
        String images = getImagesJson();
        eventDetail.setImages(images);
        //设置备注
        String scheduleRemark = getRemarkText();
        eventDetail.setNotes(scheduleRemark);
        //设置是否是电话提醒
        eventDetail.setIs_phone(isPhoneNotice);
        //设置此次时间为updatetime
        long updateTimeCurMillis = System.currentTimeMillis();
        String updateTimeMillis = DateUtils.getInstance().formatMillis(updateTimeCurMillis, "yyyy-MM-dd HH:mm:ss");
        eventDetail.setUpdateTime(updateTimeMillis);
        eventUpdater.replaceEventDetail(oldEventDetail, eventDetail);
        notifyWidget(PARAM_SCHEDULE_UPDATA);
        setResult(Activity.RESULT_OK);
        finish();
    }

    // 修改所有重复日程：按本次的时间偏移平移原日程
    private void updateAllEvents() {
        // The whole series is shifted by the change made to the opened occurrence. New series
        // start = stored series start + (form start − occurrence's original start), and the end
        // works the same way. For example, an occurrence at 09:00 moved to 10:30 gives +90
        // minutes, so a series starting at 09:00 now starts at 10:30 on its original first day.
        String eventTitle;
        eventTitle = getScheduleName();
        if (TextUtils.isEmpty(eventTitle)) {
            ToastUtils2.show(getString(R.string.input_calendar_title));
            return;
        }
        eventDetail.setTitle(eventTitle);
        eventDetail.setAllDay(isAllDay());
        long finalStartMillis1, finalEndMillis1;
        long oldStartMillis, oldEndMillis, oldStartMillis2, oldEndMillis2;
        String eventOldStartDate, eventOldEndDate;
        // The current switch picks the all-day or ISO form for parsing the old dates and
        // formatting the new ones.
        if (isAllDay() == 1) {
            eventOldStartDate = eventDetail.getStartDate();
            eventOldEndDate = eventDetail.getEndDate();
            oldStartMillis = DateUtils.getInstance().parseAllDay(eventOldStartDate);
            oldEndMillis = DateUtils.getInstance().parseAllDay(eventOldEndDate);
            //获取event的旧的开始和结束日期
            String eventOldStartDate1 = event.getStartDate();
            String eventOldEndDate1 = event.getEndDate();
            oldStartMillis2 = DateUtils.getInstance().parseAllDay(eventOldStartDate1);
            oldEndMillis2 = DateUtils.getInstance().parseAllDay(eventOldEndDate1);
            //全天的日程
            finalStartMillis1 = oldStartMillis + (startMillis - oldStartMillis2);
            finalEndMillis1 = oldEndMillis + (endMillis - oldEndMillis2);
            eventDetail.setStartDate(DateUtils.getInstance().formatAllDayLocal(finalStartMillis1));
            eventDetail.setEndDate(DateUtils.getInstance().formatAllDayLocal(finalEndMillis1));
        } else {
            eventOldStartDate = eventDetail.getStartDate();
            eventOldEndDate = eventDetail.getEndDate();
            oldStartMillis = DateUtils.getInstance().parseIso(eventOldStartDate);
            oldEndMillis = DateUtils.getInstance().parseIso(eventOldEndDate);
            //获取event的旧的开始和结束日期
            String eventOldStartDate1 = event.getStartDate();
            String eventOldEndDate1 = event.getEndDate();
            oldStartMillis2 = DateUtils.getInstance().parseIso(eventOldStartDate1);
            oldEndMillis2 = DateUtils.getInstance().parseIso(eventOldEndDate1);
            finalStartMillis1 = oldStartMillis + (startMillis - oldStartMillis2);
            finalEndMillis1 = oldEndMillis + (endMillis - oldEndMillis2);
            eventDetail.setStartDate(DateUtils.getInstance().formatIso(finalStartMillis1));
            eventDetail.setEndDate(DateUtils.getInstance().formatIso(finalEndMillis1));
        }
        String startTimezone = getTimeZoneString(0);
        eventDetail.setStartDateZone(startTimezone);
        String endTimezone = getTimeZoneString(1);
        eventDetail.setEndDateZone(endTimezone);
        CalendarModel calendarModel = getCalendarModel();
        if (calendarModel != null) {
            eventDetail.setCalendarId(calendarModel.getUuid());
        }
        //设置颜色
        eventDetail.setColor(colorBuilder.toString());
        //设置提醒
        eventDetail.setAlarms(getAlarms());
        RepeatModel repeat = getRepeatModel();
        if (repeat != null) {
            //设置重复
            String rrule = getRepeatModel().getRepeatRule();
            eventDetail.setRecurrenceRule(rrule);
            //设置重复结束日期
            String recurrenceEndDate = getRepeatOverText();
            eventDetail.setRecurrenceEndDate(recurrenceEndDate);
        }
        //位置设置
        String locationText = getLocationText();
        eventDetail.setLocation(locationText);
        String structuredLocationJson = getStructuredLocationJson();
        //设置结构化位置
        eventDetail.setStructuredLocation(structuredLocationJson);
        //设置链接
        String linkText = getLinkText();
        eventDetail.setLinkUrl(linkText);
        String scheduleImagesJson = getImagesJson();
        eventDetail.setImages(scheduleImagesJson);
        //设置备注
        String scheduleRemark = getRemarkText();
        eventDetail.setNotes(scheduleRemark);
        //设置是否是电话提醒
        eventDetail.setIs_phone(isPhoneNotice);
        //设置此次时间为updatetime
        long updateTimeCurMillis = System.currentTimeMillis();
        String updateTimeMillis = DateUtils.getInstance().formatMillis(updateTimeCurMillis, "yyyy-MM-dd HH:mm:ss");
        eventDetail.setUpdateTime(updateTimeMillis);
        eventUpdater.updateEventDetail(eventDetail);
        notifyWidget(PARAM_SCHEDULE_UPDATA);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * This is the non-recurring save: the form's values are written into eventDetail and stored in
     * place with updateEventDetail. eventUpdater must already exist, which onSaveClicked ensures
     * before calling this.
     */
    private void updateEventInternal() {
        String eventTitle = getScheduleName();
        if (TextUtils.isEmpty(eventTitle)) {
            ToastUtils2.show(getString(R.string.input_calendar_title));
            return;
        }
        eventDetail.setTitle(eventTitle);
        eventDetail.setAllDay(isAllDay());
        String eventStartString = getStartDateString();
        eventDetail.setStartDate(eventStartString);
        String startTimezone = getTimeZoneString(0);
        eventDetail.setStartDateZone(startTimezone);
        String eventEndString = getEndDateString();
        eventDetail.setEndDate(eventEndString);
        String endTimezone = getTimeZoneString(1);
        eventDetail.setEndDateZone(endTimezone);
        CalendarModel calendarModel = getCalendarModel();
        if (calendarModel != null) {
            eventDetail.setCalendarId(calendarModel.getUuid());
        }
        //设置颜色
        eventDetail.setColor(colorBuilder.toString());
        //设置提醒
        eventDetail.setAlarms(getAlarms());
        RepeatModel repeat = getRepeatModel();
        if (repeat != null) {
            //设置重复
            String rrule = getRepeatModel().getRepeatRule();
            eventDetail.setRecurrenceRule(rrule);
            //设置重复结束日期
            String recurrenceEndDate = getRepeatOverText();
            eventDetail.setRecurrenceEndDate(recurrenceEndDate);
        }
        //位置设置
        String locationText = getLocationText();
        eventDetail.setLocation(locationText);

        String structuredLocationJson = getStructuredLocationJson();
        //设置结构化位置
        eventDetail.setStructuredLocation(structuredLocationJson);
        //设置链接
        String linkText = getLinkText();
        eventDetail.setLinkUrl(linkText);
        String scheduleImages = getImagesJson();
        eventDetail.setImages(scheduleImages);
        //设置备注
        String scheduleRemark = getRemarkText();
        eventDetail.setNotes(scheduleRemark);
        //设置是否是电话提醒
        eventDetail.setIs_phone(isPhoneNotice);
        //设置此次时间为updatetime
        long updateTimeCurMillis = System.currentTimeMillis();
        String updateTimeMillis = DateUtils.getInstance().formatMillis(updateTimeCurMillis, "yyyy-MM-dd HH:mm:ss");
        eventDetail.setUpdateTime(updateTimeMillis);
        eventUpdater.updateEventDetail(eventDetail);
        notifyWidget(PARAM_SCHEDULE_UPDATA);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private PoisBean getPoiBean() {
        return poiBean;
    }

    private RepeatModel getRepeatModel() {
        return repeatModel;
    }

    private CalendarModel getCalendarModel() {
        return calendarModel;
    }

    private NoticeModel getNotice() {
        return notice;
    }

    private String getAlarms() {
        return alarms;
    }

    /**
     * ClearTextEditText.getText returns the text as a String here; an empty title blocks every
     * save path.
     */
    private String getScheduleName() {
        return editScheduleName.getText();
    }

    /**
     * All-day events are stored through formatAllDay and timed ones as ISO. populateViews,
     * openRepeatOver and the delete paths parse with parseAllDay or parseIso on the same flag, so
     * the two forms must stay paired.
     */
    private String getStartDateString() {
        if (isAllDay() == 1) {
            String AllDay = DateUtils.getInstance().formatAllDay(startMillis);
            DebugLog.error("noHourDate", AllDay);
            return AllDay;
        } else {
            return DateUtils.getInstance().formatIso(startMillis);
        }
    }

    private String getEndDateString() {
        if (isAllDay() == 1) {
            return DateUtils.getInstance().formatAllDay(endMillis);
        } else {
            return DateUtils.getInstance().formatIso(endMillis);
        }
    }

    /**
     * A zone whose short generic name is "本地时区" is stored as "", which populateViews reads back as
     * defaultTimeZone. Any other zone is stored through toString and parsed with Gson on load, so
     * that string must stay readable as TimeZoneModel JSON.
     */
    private String getTimeZoneString(int which) {
        TimeZoneModel currentZone = getTimeZone(which);
        String startTimeName;
        if (currentZone.getShortGeneric().equals("本地时区")) {
            startTimeName = "";
        } else {
            startTimeName = currentZone.toString();
        }
        return startTimeName;
    }

    /**
     * All-day events store the end instant as ISO. Timed events combine the end date with the
     * start's time of day, so the last occurrence's start falls inside the end. For example, end
     * day D with a 14:30 start gives "D 14:30", which is parsed and then written as ISO. -1 gives
     * "".
     */
    private String getRepeatOverText() {
        if (repeatOverMillis != -1) {
            String repeatOverTime;
            if (switchAllday.isChecked()) {//是否全天
                repeatOverTime = DateUtils.getInstance().formatIso(repeatOverMillis);
            } else {
                String startTimeString = DateUtils.getInstance().formatTimeOfDay(startMillis);
                String repeatOverDate = DateUtils.getInstance().formatMillis(repeatOverMillis, "yyyy-MM-dd");
                String repeatOverString = repeatOverDate + " " + startTimeString;
                long getRepeatOverTimeMillis = DateUtils.getInstance().parseMillis(repeatOverString, "yyyy-MM-dd HH:mm");
                DebugLog.error("getRepeatOverTimeMillis", getRepeatOverTimeMillis + "");
                repeatOverTime = DateUtils.getInstance().formatIso(getRepeatOverTimeMillis);
            }
            return repeatOverTime;
        }
        return "";
    }

    /**
     * The POI's "longitude,latitude" string is split into a LocationModel and serialized with
     * Gson; populateViews rebuilds the same order from that JSON. Without coordinates the result
     * is "".
     */
    private String getStructuredLocationJson() {
        if (poiBean != null && !TextUtils.isEmpty(poiBean.getLocation())) {
            String[] coordinates = poiBean.getLocation().split(",");
            String longitude = coordinates[0];// 经度
            String latitude = coordinates[1];// 纬度
            LocationModel locationModel = new LocationModel(longitude, latitude);
            return gson.toJson(locationModel);
        }
        return "";
    }

    /**
     * The adapter serializes its current entries; populateViews feeds the stored string back
     * through setImagesFromString.
     */
    private String getImagesJson() {
        if (imageAdapter != null) {
            return imageAdapter.toJsonString();
        } else {
            return "";
        }
    }

    private String getRemarkText() {
        return tvRemark.getText().toString();
    }

    private String getLinkText() {
        return tvLink.getText().toString();
    }

    private String getLocationText() {
        return tvLocation.getText().toString();
    }

    /**
     * 是否是重复日程
     */
    private boolean hasRepeat() {
        if (isEditingExisting()) {
            if (eventDetail != null && !TextUtils.isEmpty(eventDetail.getRecurrenceRule())) {
                return true;
            }
        } else {
            RepeatModel repeat = getRepeatModel();
            if (repeat != null && !TextUtils.isEmpty(repeat.getRepeatRule())) {
                return true;
            }
        }
        return false;
    }


    /**
     * A timed event must end after it starts; all-day events skip that check. A recurring event
     * opens the choice dialog, whose callbacks are named for deleting but here mean update all,
     * update this and following, and change only this occurrence. A non-recurring event goes
     * straight to updateEventInternal.
     */
    private void onSaveClicked() {
        if (startMillis >= endMillis && isAllDay() == 0) {
            ToastUtils2.show("结束时间需大于开始时间");
            return;
        }
        if (eventUpdater == null) {
            eventUpdater = new EventEditor(this);
        }
        if (hasRepeat()) {
            if (repeatEditDialog == null) {
                repeatEditDialog = new RepeatChoiceDialog(this);
            }
            repeatEditDialog.show();
            repeatEditDialog.setDialogTitle("您正在修改日程");
            repeatEditDialog.setOnChooseItemClickListener(new RepeatChoiceDialog.RepeatChoiceListener() {
                @Override
                public void onDeleteAll() {
                    updateAllEvents();
                }

                @Override
                public void onDeleteFollowing() {
                    updateThisAndFuture();
                }

                @Override
                public void onDeleteOccurrence() {
                    excludeOccurrence();
                }
            });
            return;
        }
        updateEventInternal();
    }

    /**
     * For a recurring event the dialog offers deleting the whole series, this and following, or
     * only this occurrence. A single event gets a confirm dialog that removes it by getEventId,
     * which populateViews set from eventDetail.
     */
    private void showDeleteDialog() {
        if (eventOperator == null) {
            eventOperator = new EventSyncManager(this);
        }
        if (hasRepeat()) {
            if (repeatDeleteDialog == null) {
                repeatDeleteDialog = new RepeatChoiceDialog(this);
            }
            repeatDeleteDialog.show();
            repeatDeleteDialog.setOnChooseItemClickListener(new RepeatChoiceDialog.RepeatChoiceListener() {
                @Override
                public void onDeleteAll() {
                    //1.删除所有
                    String uuid = event.getEventId();
                    eventOperator.removeEvent(uuid, event.getTitle(), event.getCalendarId());
                    notifyWidget(PARAM_SCHEDULE_DEL);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onDeleteFollowing() {
                    //2.删除此次和之后
                    //将原来的表数据更新,更新原来表的重复结束日期为该日程的前一天
                    long start = isAllDay() == 1 ? DateUtils.getInstance().parseAllDay(event.getStartDate()) : DateUtils.getInstance().parseIso(event.getStartDate());
                    // The series end is set to exactly 86,400,000 ms (24 hours) before this
                    // occurrence's start, formatted as ISO. For example, an occurrence at 09:00
                    // ends the series at 09:00 the previous day.
                    eventDetail.setRecurrenceEndDate(DateUtils.getInstance().formatIso(start - 86400000L));
                    eventOperator.updateEvent(eventDetail);
                    notifyWidget(PARAM_SCHEDULE_DEL);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onDeleteOccurrence() {
                    //3.删除此次
                    //将这个添加到原来的表的exdate中
                    if (eventDetail.getExDate().equals("")) {
                        eventDetail.setExDate(event.getStartDate());
                    } else {
                        String newExDate = eventDetail.getExDate() + "," + event.getStartDate();
                        eventDetail.setExDate(newExDate);
                    }
                    //将原来的表数据更新
                    eventOperator.updateEvent(eventDetail);
                    notifyWidget(PARAM_SCHEDULE_DEL);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } else {
            if (deleteDialog == null) {
                deleteDialog = new MessageDialog(this);
            }
            deleteDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
                @Override
                public void onConfirmClick() {
                    eventOperator.removeEvent(getEventId(), event.getTitle(), event.getCalendarId());
                    notifyWidget(PARAM_SCHEDULE_DEL);
                    setResult(Activity.RESULT_OK);
                    finish();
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

    /**
     * This handles "this and following". A clone of the series is ended the day before this
     * occurrence. eventDetail becomes a new series with a fresh id and the form's values, and
     * replaceEventDetail stores both. If the title is empty, the method returns after changing
     * only the clone, so nothing stored changes.
     */
    private void updateThisAndFuture() {
        //修改此次和之后
        //获取event的原始对象
        EventDetailModel oldEvent = eventDetail.clone();

        //原日程的重复结束日期设为本次开始的前一天
        String startDate = event.getStartDate();
        long startDateMillis;
        if (isAllDay() == 1) {
            startDateMillis = DateUtils.getInstance().parseAllDay(startDate);
        } else {
            startDateMillis = DateUtils.getInstance().parseIso(startDate);
        }
        // The fixed 86,400,000 ms subtraction is 24 hours, not a calendar day.
        long temp = startDateMillis - 86400000L;
        String endDateTime = DateUtils.getInstance().formatIso(temp);
        oldEvent.setRecurrenceEndDate(endDateTime);
        String eventTitle;
        eventTitle = getScheduleName();
        if (TextUtils.isEmpty(eventTitle)) {
            ToastUtils2.show(getString(R.string.input_calendar_title));
            return;
        }
        //设置一个新表的uuid
        String newEventId = IdGenerator.generateId();
        eventDetail.setEventId(newEventId);
        //设置名字
        eventDetail.setTitle(eventTitle);
        //设置是否是全天的
        eventDetail.setAllDay(isAllDay());

        String eventStartString = getStartDateString();
        //设置当前开始日期
        eventDetail.setStartDate(eventStartString);
        String startTimezone = getTimeZoneString(0);
        //设置当前开始时区
        eventDetail.setStartDateZone(startTimezone);

        String eventEndString = getEndDateString();
        //设置当前结束日期
        eventDetail.setEndDate(eventEndString);

        String endTimezone = getTimeZoneString(1);
        //设置当前结束时区
        eventDetail.setEndDateZone(endTimezone);

        CalendarModel calendarModel = getCalendarModel();
        if (calendarModel != null) {
            //设置所在日历
            eventDetail.setCalendarId(calendarModel.getUuid());
        }
        //设置颜色
        eventDetail.setColor(colorBuilder.toString());
        //设置提醒
        eventDetail.setAlarms(getAlarms());
        RepeatModel repeat = getRepeatModel();
        if (repeat != null) {
            //设置重复
            String rrule = getRepeatModel().getRepeatRule();
            eventDetail.setRecurrenceRule(rrule);
            //设置重复结束日期
            String recurrenceEndDate = getRepeatOverText();
            eventDetail.setRecurrenceEndDate(recurrenceEndDate);
        }
        //位置设置
        String locationText = getLocationText();
        eventDetail.setLocation(locationText);

        String structuredLocationJson = getStructuredLocationJson();
        //设置结构化位置
        eventDetail.setStructuredLocation(structuredLocationJson);
        //设置链接
        String linkText = getLinkText();
        eventDetail.setLinkUrl(linkText);
        String scheduleImages = getImagesJson();
        eventDetail.setImages(scheduleImages);

        //设置备注
        String scheduleRemark = getRemarkText();
        eventDetail.setNotes(scheduleRemark);
        //设置是否是电话提醒
        eventDetail.setIs_phone(isPhoneNotice);
        //设置此次时间为updatetime
        long updateTimeCurMillis = System.currentTimeMillis();
        String updateTimeMillis = DateUtils.getInstance().formatMillis(updateTimeCurMillis, "yyyy-MM-dd HH:mm:ss");
        eventDetail.setUpdateTime(updateTimeMillis);
        eventUpdater.replaceEventDetail(oldEvent, eventDetail);
        notifyWidget(PARAM_SCHEDULE_UPDATA);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Checks run in order: title, then calendar, then a timed end after its start. The first
     * failure shows a toast and stops. The new row gets a random UUID and empty system id, url and
     * ExDate, and its create and update times are both now in "yyyy-MM-dd HH:mm:ss".
     */
    private void createEvent() {
        EventTb scheduleItem = new EventTb();
        String scheduleName = getScheduleName();
        if (TextUtils.isEmpty(scheduleName)) {
            ToastUtils2.show(getString(R.string.input_calendar_title));
            return;
        }
        CalendarModel calModel = getCalendarModel();
        if (calModel == null) {
            ToastUtils2.show(getString(R.string.add_calendar));
            return;
        }
        if (startMillis >= endMillis && isAllDay() == 0) {
            ToastUtils2.show("结束时间需大于开始时间");
            return;
        }
        // 新建日程没有外部日程ID
        String eventId = "";
        scheduleItem.setSysId(eventId);
        scheduleItem.setUrl("");
        scheduleItem.setExDate("");

        String uuid = String.valueOf(UUID.randomUUID());
        scheduleItem.setUuid(uuid);
        scheduleItem.setTitle(scheduleName);
        scheduleItem.setAllDay(isAllDay());
        String eventStartString = getStartDateString();
        scheduleItem.setStartDate(eventStartString);
        String sTimeZone = getTimeZoneString(0);
        scheduleItem.setStartDateZone(sTimeZone);
        String eventEndString = getEndDateString();
        scheduleItem.setEndDate(eventEndString);
        String eTimeZone = getTimeZoneString(1);
        scheduleItem.setEndDateZone(eTimeZone);
        scheduleItem.setCalendarId(calModel.getUuid());
        scheduleItem.setColor(colorBuilder.toString());
        String alarms=getAlarms();
        scheduleItem.setAlarms(alarms);
        scheduleItem.setColor(colorBuilder.toString());
        // 重复规则
        RepeatModel repeatModel = getRepeatModel();
        if (repeatModel != null) {
            scheduleItem.setRecurrenceRule(repeatModel.getRepeatRule());
        } else {
            scheduleItem.setRecurrenceRule("");
        }
        // 获取重复结束时间
        String repeatOverTimeString = getRepeatOverText();
        scheduleItem.setRecurrenceEndDate(repeatOverTimeString);

        PoisBean poiBean = getPoiBean();
        // Location text is saved only together with a POI; address text shown without one is
        // stored as "".
        if (poiBean != null) {
            String locationText = getLocationText();
            scheduleItem.setLocation(locationText);
        } else {
            scheduleItem.setLocation("");
        }

        // 设置结构化位置
        String structuredLocationJson = getStructuredLocationJson();
        scheduleItem.setStructuredLocation(structuredLocationJson);
        // 设置链接
        String linkText = getLinkText();
        scheduleItem.setLinkUrl(linkText);
        // 设置图片
        String scheduleImages = getImagesJson();
        scheduleItem.setImages(scheduleImages);
        String scheduleRemark = getRemarkText();
        scheduleItem.setNotes(scheduleRemark);
        // 电话提醒
        scheduleItem.setIs_phone(isPhoneNotice);
        // 设置创建时间和更新时间
        long curMillis = System.currentTimeMillis();
        String curDateString = DateUtils.getInstance().formatMillis(curMillis, "yyyy-MM-dd HH:mm:ss");
        scheduleItem.setCreateTime(curDateString);
        scheduleItem.setUpdateTime(curDateString);
        scheduleDao.addEvent(scheduleItem);
        notifyWidget(PARAM_SCHEDULE_ADD);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * This is set from eventDetail in populateViews and used by the single-event delete.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * This needs a non-null event, since the detail is looked up by event.getEventId.
     */
    private void observeEvent() {
        eventLiveData = eventDataSource.getEventDetail(event.getEventId());
        eventLiveData.observe(this, eventDetailObserver);
    }

    /**
     * The first non-null detail is stored and shown, then the observer detaches. The eventLiveData
     * check skips any callback delivered after that.
     */
    private final Observer<EventDetailModel> eventDetailObserver = new Observer<EventDetailModel>() {
        @Override
        public void onChanged(EventDetailModel data) {
            if (eventLiveData != null && data != null) {
                eventDetail = data;
                populateViews();
                // 移除观察者，避免重复执行
                eventLiveData.removeObserver(this);
                eventLiveData = null;
            }
        }
    };

    /**
     * Pasting only loads eventDetail when it is missing, and populateViews then runs from the
     * observer. A passed event is shown directly, or after its detail loads. Otherwise the form is
     * set up as new from the intent's start day, optional end day and all-day flag.
     */
    private void initFromIntent() {
        if (isPasteScheme) {
            if (eventDetail == null) {
                observeEvent();
            }
            return;
        }
        if (event != null) {
            if (eventDetail == null) {
                // 如果eventDetail为空，需要从数据库查询详细信息
                observeEvent();
            } else {
                populateViews();
            }
        } else {
            boolean allDay = launchIntent.getBooleanExtra(PARAM_SCHEDULE_ISALLDAY, false);
            // The default alarm depends on the intent's all-day flag, because the switch is still
            // unchecked at this point.
            if (UserStore.isAddNoticeEnabled()) {
                if (allDay) {
                    noticeJson = "[{\"label\": \"当天(上午9点)\",\"value\": \"-540\"}]";
                    alarms = "-540";
                } else {
                    noticeJson = "[{\"label\": \"提前5分钟\",\"value\": \"5\"}]";
                    alarms = "5";
                }
                setNoticeDisplay(alarms.split(","), isAllDay());
            } else {
                noticeJson = "";
                alarms = "";
                setNoticeDisplay(null, isAllDay());
            }
            CalendarDay intentItem = (CalendarDay) launchIntent.getSerializableExtra(PARAM_SCHEDULE_STRING);
            CalendarDay endItem = (CalendarDay) launchIntent.getSerializableExtra(PARAM_SCHEDULE_ENDDATE);
            if (intentItem != null) {
                // The start is the intent day's current-hour millis rounded up to five minutes,
                // and the end defaults to one hour later.
                long startTimeMillis = roundToFiveMinutes(intentItem.getTimeCurHourMillis());
                setStartMillis(startTimeMillis);
                if (endItem == null) {
                    setStartTime(startMillis);
                } else {
                    // An end day later than the start is pulled back one hour and then given one
                    // hour again by setStartTime. For example, 09:00 with 12:00 becomes 11:00 and
                    // then an end of 12:00. An end at or before the start simply ends one hour
                    // after itself.
                    long endTimeMillis = endItem.getTimeCurHourMillis();
                    if (endTimeMillis > startTimeMillis) {
                        endTimeMillis -= 60 * 60 * 1000;
                    }
                    setStartTime(roundToFiveMinutes(endTimeMillis));
                }

                if (allDay) {
                    // The switch is checked before the listener is attached, so onAllDayChanged
                    // does not run. disableTimeInputs applies the view changes without resetting
                    // the zones.
                    switchAllday.setChecked(true);
                    disableTimeInputs();
                }
            }
        }
    }

    /**
     * These are the same view changes as applyAllDay, but the zones and labels are left as they
     * are.
     */
    private void disableTimeInputs() {
        timePicker.hideTimeMode();
        tvStartTimeHour.setVisibility(View.GONE);
        tvEndTimeHour.setVisibility(View.GONE);
        tvStartTimeZone.setEnabled(false);
        tvEndTimeZone.setEnabled(false);
        tvStartTimeZone.setTextColor(disabledColor);
        tvEndTimeZone.setTextColor(disabledColor);
    }

    // 结束时间设为给定时间一小时后
    private void setStartTime(long startTimeMillis) {
        setEndTime(startTimeMillis + 3600000L);
    }

    /**
     * The form is filled from event (all-day flag, zones, dates, phone flag and, when pasting, the
     * repeat end) and from eventDetail (calendar, title, alarms, color, rule, location, link,
     * attachments, notes and permissions). The order matters: setCalendar runs before
     * setScheduleName, which reads the calendar title. The all-day UI is applied before the stored
     * zones, because applyAllDay resets both zones to the default.
     */
    private void populateViews() {
        if (!isPasteScheme) {//非粘贴日程
            groupEdit.setVisibility(View.VISIBLE);
        }

        if (eventDetail != null) {
            setEventId(eventDetail.getEventId());
        }
        // Sharing is offered only for a non-pasted event whose detail reports allowsModifications
        // == 1.
        boolean canShare = !isPasteScheme && (eventDetail != null) && eventDetail.getAllowsModifications() == 1;
        if (canShare) {
            groupShare.setVisibility(View.VISIBLE);
        }
        if (isPasteScheme) {
            titleSchedule.setTitle(getString(R.string.paste));
        } else {
            titleSchedule.setTitle(getString(R.string.edbit));
        }
        int allDayFlag = event.getAllDay();
        setAllDayUi(allDayFlag);
        isPhoneNotice = event.getIs_phone();
        // 时区显示
        String startDateZone = event.getStartDateZone();
        TimeZoneModel startTimeZone;
        DebugLog.error("startDateZone", startDateZone);
        // An empty or unparsable zone falls back to the default for formatting only; setTimeZone
        // is not called, so the label keeps the zone set earlier.
        try {
            if (TextUtils.isEmpty(startDateZone)) {
                startTimeZone = defaultTimeZone;
            } else {
                startTimeZone = gson.fromJson(startDateZone, TimeZoneModel.class);
                setTimeZone(startTimeZone, 0);
            }
        } catch (Exception e) {
            startTimeZone = defaultTimeZone;
        }
        String endDateZone = event.getEndDateZone();
        TimeZoneModel endTimeZone;
        try {
            if (TextUtils.isEmpty(endDateZone)) {
                endTimeZone = defaultTimeZone;
            } else {
                endTimeZone = gson.fromJson(endDateZone, TimeZoneModel.class);
                setTimeZone(endTimeZone, 1);
            }
        } catch (Exception e) {
            endTimeZone = defaultTimeZone;
        }
        String backShowStartDate = event.getStartDate();
        String backShowEndDate = event.getEndDate();
        DebugLog.error("backShowStartDate", backShowStartDate + " endDate:" + backShowEndDate);
        long backShowisoStartTimeMillis;
        long backShowisoEndTimeMillis;
        if (allDayFlag == 1) {
            backShowisoStartTimeMillis = DateUtils.getInstance().parseAllDay(backShowStartDate);
            backShowisoEndTimeMillis = DateUtils.getInstance().parseAllDay(backShowEndDate);
        } else {
            backShowisoStartTimeMillis = DateUtils.getInstance().parseIso(backShowStartDate);
            backShowisoEndTimeMillis = DateUtils.getInstance().parseIso(backShowEndDate);
        }
        DebugLog.error("backShowisoStartTimeMillis", backShowisoStartTimeMillis + " isoEndTimeMillis:" + backShowisoEndTimeMillis);
        // startMillis is rounded up to five minutes, while the label below shows the stored start
        // in its zone unrounded. For example, a 09:03 start is held as 09:05 but shown as 09:03.
        initStartTime(backShowisoStartTimeMillis);
        String startTimeString = DateFormatter.getInstance().format(backShowisoStartTimeMillis, startTimeZone.getName(), "yyyy-MM-ddEE HH:mm");
        setStartTimeDisplay(startTimeString);
        // setStartTime sets a provisional end one hour after the start; the stored end then
        // replaces endMillis, and its label is redrawn in the end zone.
        setStartTime(startMillis);
        endMillis = backShowisoEndTimeMillis;
        String endTimeString = DateFormatter.getInstance().format(backShowisoEndTimeMillis, endTimeZone.getName(), "yyyy-MM-ddEE HH:mm");
        setEndTimeDisplay(endTimeString);
        DebugLog.error("timeZoneISOTime", startTimeString + " endTimeString:" + endTimeString);
        String calendarId = eventDetail.getCalendarId();
        String calendarName = eventDetail.getCalendarName();
        String calendarColor = eventDetail.getCalendarColor();
        // The calendar model is rebuilt from the detail's id, name and color rather than looked
        // up.
        CalendarModel calendarItem = new CalendarModel();
        calendarItem.setUuid(calendarId);
        calendarItem.setTitle(calendarName);
        calendarItem.setColor(calendarColor);
        setCalendar(calendarItem);
        String eventTitle = eventDetail.getTitle();
        setScheduleName(eventTitle);
        DebugLog.error("CalendarModel", new Gson().toJson(calendarItem));
        String alarms = eventDetail.getAlarms();
        setAlarms(alarms);
        if (TextUtils.isEmpty(alarms)) {
            tvNotice.setText(getString(R.string.schedule_notice_type_none));
        } else {
            setNoticeDisplay(alarms.split(","), allDayFlag);
        }
        String color = eventDetail.getColor();
        if (!TextUtils.isEmpty(color)) {
            // colorBuilder is still empty here from initData, so appending gives the stored color.
            colorBuilder.append(color);
        } else {
            colorBuilder.setLength(0);
        }
        refreshColor();
        String rrule = eventDetail.getRecurrenceRule();
        if (!TextUtils.isEmpty(rrule)) {
            // RRuleUtils.describe produces the text used as both the name and the description of
            // the rebuilt repeat model.
            String repeatDesc = RRuleUtils.describe(rrule);
            DebugLog.error("rRuleToString", repeatDesc);
            setRepeatText(repeatDesc);
            RepeatModel repeatModel = new RepeatModel(false, repeatDesc, repeatDesc);
            repeatModel.setRepeatRule(rrule);
            setRepeat(repeatModel);
            String recurrenceEndDate = eventDetail.getRecurrenceEndDate();
            if (isPasteScheme) {
                //粘贴时使用原日程的重复结束日期
                recurrenceEndDate = this.event.getRecurrenceEndDate();
            }
            if (!TextUtils.isEmpty(recurrenceEndDate)) {
                // The repeat end is parsed as ISO whatever the all-day flag, matching
                // getRepeatOverText, which writes ISO in both modes.
                long repeatOverTime = DateUtils.getInstance().parseIso(recurrenceEndDate);
                setRepeatOverDisplay(repeatOverTime);
                repeatOverMillis = repeatOverTime;
            }
        }
        String locationText = eventDetail.getLocation();
        String structuredLocation = eventDetail.getStructuredLocation();
        if (!TextUtils.isEmpty(locationText)) {
            PoisBean poiBean = new PoisBean();
            poiBean.setName(locationText);
            poiBean.setAddress(locationText);
            if (!TextUtils.isEmpty(structuredLocation)) {
                // This local variable shadows the gson field. The JSON's longitude and latitude
                // are rejoined as "longitude,latitude", the order setLocation and showMapChooser
                // expect.
                LocationModel gson = this.gson.fromJson(structuredLocation, LocationModel.class);
                double latitude = gson.getLatitude();
                String location = gson.getLongitude() + "," + latitude;
                poiBean.setLocation(location);
                setLocation(poiBean, true);
            } else {
                setLocation(poiBean, true);
            }
        }
        String eventUri = eventDetail.getLinkUrl();
        setLinkDisplay(eventUri);
        String scheduleImages = eventDetail.getImages();
        // With no stored attachments, the picture group is hidden and the add button is shown.
        if (!TextUtils.isEmpty(scheduleImages)) {
            if (imageAdapter != null) {
                imageAdapter.setImagesFromString(scheduleImages);
                if (imageAdapter.getData().size() > 0) {
                    updatePicsVisibility(true);
                } else {
                    updatePicsVisibility(false);
                }
            }
        } else {
            updatePicsVisibility(false);
        }
        String eventRemark = eventDetail.getNotes();
        setRemarkText(eventRemark);
        // With permission 2, save, edit and share are hidden and FLAG_NOT_TOUCHABLE stops touches
        // from reaching any view in this window.
        int permissions = eventDetail.getPermissions();
        if (permissions == 1) {
            // 权限为1时不做处理
        } else if (permissions == 2) {
            titleSchedule.setVisibleRightTv(View.GONE);
            groupEdit.setVisibility(View.GONE);
            groupShare.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        updateBottomBarVisibility();
    }

    /**
     * Checking the switch here fires onAllDayChanged only when the listener is already attached
     * and the state actually changes.
     */
    private void setAllDayUi(int isAllDay) {
        if (isAllDay == 1) {
            switchAllday.setChecked(true);
            applyAllDay();
        } else {
            switchAllday.setChecked(false);
            timePicker.showTimeMode();
            tvStartTimeHour.setVisibility(View.VISIBLE);
            tvEndTimeHour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the calendar label reads "Birthday calendar" and the title lacks "生日", "的生日" is
     * appended to the title. tvCalendar must already be set, which is why populateViews calls
     * setCalendar first.
     */
    private void setScheduleName(String name) {
        editScheduleName.setText(name);
        if ("Birthday calendar".equals(tvCalendar.getText())) {
            int birthIndex = name.lastIndexOf("生日");
            if (birthIndex == -1) {
                editScheduleName.setText(name + "的生日");
            }
        }
    }

    /**
     * With a chosen color, both circles use it and the color value text is hidden. Without one,
     * the event circle falls back to the calendar color, if a calendar is known.
     */
    private void refreshColor() {
        if (colorBuilder.length() > 0) {
            pointScheduleColor.setVisibility(View.VISIBLE);
            pointScheduleColor.setCircleBg(Color.parseColor(colorBuilder.toString()));
            circleEventColor.setCircleBg(Color.parseColor(colorBuilder.toString()));
            tvScheduleColorValue.setVisibility(View.GONE);
        } else {
            pointScheduleColor.setVisibility(View.GONE);
            tvScheduleColorValue.setVisibility(View.VISIBLE);
            if (calendarModel != null) {
                circleEventColor.setCircleBg(Color.parseColor(calendarModel.getColor()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app-wide client stops with this screen, so that the next screen's start locates again.
        if (locationHelper != null) {
            BaiduLocationClient locationClient = ((MyApplication) getApplication()).locationClient;
            locationClient.unregisterListener(locationHelper);
            locationClient.stop();
        }
    }

    /**
     * 修改日程后通知小组件，让其刷新
     *
     * @param type param_add 添加 param_updata 更新 param_del 删除
     */
    private void notifyWidget(String type) {
        // The broadcast carries only the update action and the change type, and no target
        // component; the month widget is also refreshed directly through AppUtils.
        Intent intent = new Intent().setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("update_widget", type);
        sendBroadcast(intent);
        AppUtils.refreshMonthWidget(this);
    }

    /**
     * This turns one alarm value in minutes into text, and an empty value gives "不提醒". A timed
     * event's value becomes a "提前" breakdown of the absolute value into weeks, days, hours and
     * minutes: 90 gives "提前1小时30分钟", 1500 gives "提前1天1小时" and 10080 gives "提前1周". A non-numeric
     * value throws NumberFormatException from Integer.parseInt.
     */
    private String formatNotice(String noticeValue, boolean isAllDay) {
        String text = "不提醒";
        if (noticeBuilder == null) {
            noticeBuilder = new StringBuilder();
        }
        if (noticeBuilder.length() > 0) {
            noticeBuilder.setLength(0);
        }
        if (!TextUtils.isEmpty(noticeValue)) {
            String interval = noticeValue;
            DebugLog.error("noticeName", interval);
            int noMinute = Integer.parseInt(interval);
            long timeOffset;
            text = "在日程时间";
            int dayNumber;
            int hourOfDay;

            // For all-day events the value is counted back from the start of the start day: -540
            // lands 540 minutes after the value truncateToDay returns. The sign of daysBetween
            // picks "当天", "天前" or "天后", and an hour above 12 is "下午", so 12 counts as "上午".
            if (isAllDay) {
                // 全天日程：描述为当天或几天前后的整点
                if (noMinute == 0) {
                    noticeBuilder.append("在日程时间");
                } else {
                    long noHourMillis = DateUtils.getInstance().truncateToDay(startMillis);
                    timeOffset = noHourMillis - noMinute * 60 * 1000;
                    DebugLog.error("noHourMillis", noHourMillis + " timeOffset:" + timeOffset);
                    dayNumber = DateUtils.getInstance().daysBetween(noHourMillis, timeOffset);
                    String hour = DateUtils.getInstance().formatMillisLocal(timeOffset, "H");
                    String oNa;
                    if (Integer.parseInt(hour) > 12) {
                        oNa = "下午";
                    } else {
                        oNa = "上午";
                    }
                    if (dayNumber == 0) {
                        noticeBuilder.append("当天").append("(").append(oNa).append(hour).append("点").append(")");
                    } else if (dayNumber < 0) {
                        dayNumber = -dayNumber;
                        noticeBuilder.append(dayNumber).append("天前").append("(").append(oNa).append(hour).append("点").append(")");
                    } else {
                        noticeBuilder.append(dayNumber).append("天后").append("(").append(oNa).append(hour).append("点").append(")");
                    }
                    DebugLog.error("daysCount", dayNumber + " hour:" + hour);
                }
            } else {
                noticeBuilder.append("提前");
                if (noMinute < 0) {
                    noMinute = -noMinute;///取绝对值
                }
                if (noMinute == 0) {
                    noticeBuilder.append("在日程时间");
                } else if (noMinute < 60) {
                    noticeBuilder.append(noMinute).append("分钟");
                    DebugLog.error("noticeTime", noMinute + "分钟");
                } else if (noMinute < 24 * 60) {
                    hourOfDay = noMinute / 60;
                    int minutes = noMinute % 60;
                    noticeBuilder.append(hourOfDay).append("小时");
                    if (minutes > 0) {
                        noticeBuilder.append(minutes).append("分钟");
                    }
                } else if (noMinute < 7 * 24 * 60) {
                    int minutes = noMinute % 60;
                    hourOfDay = noMinute / 60;
                    int days = hourOfDay / 24;
                    hourOfDay = hourOfDay % 24;
                    noticeBuilder.append(days).append("天");
                    if (hourOfDay > 0) {
                        noticeBuilder.append(hourOfDay).append("小时");
                    }
                    if (minutes > 0) {
                        noticeBuilder.append(minutes).append("分钟");
                    }
                } else {
                    int minutes = noMinute % 60;
                    hourOfDay = noMinute / 60;
                    dayNumber = hourOfDay / 24;
                    hourOfDay = hourOfDay % 24;
                    int weeks = dayNumber / 7;
                    dayNumber = dayNumber % 7;
                    noticeBuilder.append(weeks).append("周");
                    if (dayNumber > 0) {
                        noticeBuilder.append(dayNumber).append("天");
                    }
                    if (hourOfDay > 0) {
                        noticeBuilder.append(hourOfDay).append("小时");
                    }
                    if (minutes > 0) {
                        noticeBuilder.append(minutes).append("分钟");
                    }
                }
            }
            text = noticeBuilder.toString();
            // For a timed zero value, the builder holds "提前在日程时间"; this check replaces it with
            // "在日程时间".
            if (!isAllDay && noMinute >= 0 && noMinute <= 0) {
                text = "在日程时间";
            }
        }
        return text;
    }
}
