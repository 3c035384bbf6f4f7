/*
 * Keeps the signed-in user's account fields, settings and cached JSON in MMKV key-value stores,
 * and handles signing out. Account and session fields go in the default store held in kvStore,
 * which init must open before other calls. Most other settings go in a store whose ID is the
 * current user id, read from that default store, so each account keeps its own values. A few
 * values sit in stores with fixed IDs and are shared by all accounts. Lists and models are turned
 * to and from JSON with Gson. Some writes, such as home groups, time zone and reminder voice, are
 * also sent to the server through ServerApi.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.CalendarGroupModel;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.JobFailmodel;
import com.rallarex.calendar.model.OldAddressModel;
import com.rallarex.calendar.model.PoisBean;
import com.rallarex.calendar.model.ScheduleImageModel;
import com.rallarex.calendar.model.TimeZoneModel;
import com.rallarex.calendar.model.UserInformationModel;
import com.rallarex.calendar.ui.login.LoginActivity;
import com.tencent.mmkv.MMKV;

import app.calendar.network.JobQueueHolder;
import app.calendar.network.ServerApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All members are static, so every caller shares the same stores and the same lazily created Gson.
 */
public class UserStore {

    /**
     * Default MMKV store for account and session fields. It stays null until init runs, so each
     * accessor of this store, and each per-user method through getUserId, needs init to have been
     * called first.
     */
    public static MMKV kvStore;
    /**
     * Keys in the default store. logout and clearSession wipe all of them in one kvStore.clear
     * call.
     */
    private static final String USER_ID = "user_id";
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_JPush_ID = "device_JPush_id";
    private static final String USER_MOBILE = "user_mobile";
    private static final String USER_NICKNAME = "user_nickname";
    private static final String USER_HEADIMGURL = "user_headimgurl";
    private static final String USER_SESSION_ID = "user_session_id";
    private static final String VIP_END_DATE = "user_vip_end_date";
    private static final String VIP_STATE = "user_is_vip_state";
    private static final String BUY_BACKSTATE = "ishave_lifelong_onbuy";
    private static final String HAS_SHARE_STATUS = "saveShowIsShare_status";
    private static final String IS_BIND_WX = "user_is_bindwx";
    private static final String CHECK_GIFT = "user_checkgift";
    private static final String HAS_CHANGE_PUBLIC_CAL = "user_haschangepubliccalendar";
    private static final String WX_LOGIN_CODE = "savawx_logincode";
    private static final String WX_AUTH = "save_wx_auth";
    private static final String TOKEN_BYPTP = "user_token_BYPTP";
    private static final String ISAUDIT_STATUS = "user_isaudit_status";
    private static final String AGENCY_TYPE = "user_agency_type";
    private static final String IS_LOGIN_STATE = "user_is_login";
    private static final String HOME_DATA = "save_home_data";
    private static final String COPY_SCHEME = "save_copy_scheme";
    private static final String REMIND_VOICE = "userRemindVoiceKey";
    /**
     * Shared Gson, created on first use by the JSON helpers below. getHomeData and saveHomeGroups
     * build their own configured instances instead.
     */
    public static Gson gson;

    public static void init() {
        // Opens the default store that every kvStore accessor and getUserId rely on.
        kvStore = MMKV.defaultMMKV();
    }

    public static void setLoginState(int isLogin) {
        kvStore.encode(IS_LOGIN_STATE, isLogin);
    }

    public static int getLoginState() {
        // An unset login state reads as 0, the same as after a logout or clearSession wipes the
        // store.
        return kvStore.getInt(IS_LOGIN_STATE, 0);
    }

    public static void setVipState(int isVip) {
        kvStore.encode(VIP_STATE, isVip);
    }

    public static int getVipState() {
        return kvStore.getInt(VIP_STATE, 0);
    }

    public static void setAgencyType(int agencyType) {
        kvStore.encode(AGENCY_TYPE, agencyType);
    }

    public static int getAgencyType() {
        return kvStore.getInt(AGENCY_TYPE, 0);
    }

    public static void setCheckGift(int isCheckgift) {
        kvStore.encode(CHECK_GIFT, isCheckgift);
    }

    public static int getCheckGift() {
        return kvStore.getInt(CHECK_GIFT, 0);
    }

    public static void setAuditStatus(boolean auditStatus) {
        kvStore.encode(ISAUDIT_STATUS, auditStatus);
    }

    public static boolean getAuditStatus() {
        return kvStore.getBoolean(ISAUDIT_STATUS, false);
    }

    public static void setShareStatus(boolean shareStatus) {
        kvStore.encode(HAS_SHARE_STATUS, shareStatus);
    }

    public static boolean getShareStatus() {
        return kvStore.getBoolean(HAS_SHARE_STATUS, false);
    }

    public static void setTokenByptp(String tokenByptp) {
        kvStore.encode(TOKEN_BYPTP, tokenByptp);
    }

    public static String getTokenByptp() {
        return kvStore.getString(TOKEN_BYPTP, "");
    }

    public static void setBindWx(int isBindwx) {
        kvStore.encode(IS_BIND_WX, isBindwx);
    }

    public static int getBindWx() {
        return kvStore.getInt(IS_BIND_WX, 0);
    }

    public static void setHasChangePublicCalendar(int hasChangePublicCalendar) {
        kvStore.encode(HAS_CHANGE_PUBLIC_CAL, hasChangePublicCalendar);
    }

    public static int getHasChangePublicCalendar() {
        return kvStore.getInt(HAS_CHANGE_PUBLIC_CAL, 0);
    }

    public static void setWxAuth(String wxCode) {
        kvStore.encode(WX_AUTH, wxCode);
    }

    public static String getWxAuth() {
        return kvStore.getString(WX_AUTH, "");
    }

    public static void setWxLoginCode(String wxCode) {
        kvStore.encode(WX_LOGIN_CODE, wxCode);
    }

    public static String getWxLoginCode() {
        return kvStore.getString(WX_LOGIN_CODE, "");
    }

    public static String getDeviceId() {
        // The Android ID is only the fallback. A value stored under DEVICE_ID in the default store
        // wins when one is present, and the system lookup still runs on every call.
        String androidID = Settings.Secure.getString(MyApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return kvStore.getString(DEVICE_ID, androidID);
    }

    public static String getJPushId() {
        return kvStore.getString(DEVICE_JPush_ID, "");
    }

    public static void setJPushId(String jPushId) {
        kvStore.encode(DEVICE_JPush_ID, jPushId);
    }

    public static String getUserId() {
        // Returns an empty string when no user is stored. This value is also the ID of the
        // per-user store used below, so changing it switches every per-user setting at once.
        return kvStore.getString(USER_ID, "");
    }

    public static void setUserId(String userId) {
        kvStore.encode(USER_ID, userId);
    }

    public static String getMobile() {
        return kvStore.getString(USER_MOBILE, "");
    }

    public static void setMobile(String mobile) {
        kvStore.encode(USER_MOBILE, mobile);
    }

    public static String getNickname() {
        return kvStore.getString(USER_NICKNAME, "");
    }

    public static void setNickname(String nickname) {
        kvStore.encode(USER_NICKNAME, nickname);
    }

    public static String getHeadImgUrl() {
        return kvStore.getString(USER_HEADIMGURL, "");
    }

    public static void setHeadImgUrl(String headImgUrl) {
        kvStore.encode(USER_HEADIMGURL, headImgUrl);
    }

    public static String getSessionId() {
        return kvStore.getString(USER_SESSION_ID, "");
    }

    public static void setSessionId(String sessionId) {
        kvStore.encode(USER_SESSION_ID, sessionId);
    }

    public static String getVipEndDate() {
        return kvStore.getString(VIP_END_DATE, "");
    }

    public static void setVipEndDate(String vipEndDate) {
        kvStore.encode(VIP_END_DATE, vipEndDate);
    }

    public static void setLifelongOnBuy(boolean isBuy){
        kvStore.encode(BUY_BACKSTATE, isBuy);
    }

    public static boolean isLifelongOnBuy(){
        return kvStore.getBoolean(BUY_BACKSTATE,false);
    }

    public static void clearSession(Context context) {
        // Wipes only the default store and keeps the per-user store, unlike logout. If the same
        // account signs in again, its settings come back.
        kvStore.clear();
        Intent intent = new Intent();
        intent.setClass(MyApplication.context, LoginActivity.class);
        // These flags start the login screen in a fresh task and drop the existing activities, so
        // back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //clear task
        MyApplication.context.startActivity(intent);
        // The database and job queue are shut down after the login screen is launched. The null
        // checks let this run even when either was never created.
        if (CalendarDataBase.getInstance(context) != null) {
            CalendarDataBase.getInstance(context).closeDatabase();
        }
        if (JobQueueHolder.getInstance() != null) {
            JobQueueHolder.getInstance().release();
        }
    }

    public static void saveUserInfo(UserInformationModel userInformationModel) {
        // Marks the user as signed in before any other field is written.
        setLoginState(1);
        setUserId(userInformationModel.getId());
        setMobile(userInformationModel.getMobile());
        setHeadImgUrl(userInformationModel.getHeadimgurl());
        setNickname(userInformationModel.getNickname());
        setSessionId(userInformationModel.getSession_id());
        setVipState(userInformationModel.getUser_type());
        setAgencyType(userInformationModel.getAgency_type());
        setCheckGift(userInformationModel.getCheck_gift());
        setHasChangePublicCalendar(userInformationModel.getHas_change_cal());
        setVipEndDate(userInformationModel.getVip_end_date());
        setBindWx(userInformationModel.getHas_wx());
        // This write goes to the per-user store, so it must follow setUserId above. If it ran
        // earlier, it would land in the previous user's store.
        setDefaultCalendarData(userInformationModel.getDefault_calendarId());
        setLifelongOnBuy(userInformationModel.isPer_status());
        setTokenByptp(userInformationModel.getShare_token());
        setAuditStatus(userInformationModel.isPm_status());
        setShareStatus(userInformationModel.isShare_status_new());
    }

    public static void logout(Context context) {
        // This must run before kvStore.clear. getUserId reads the id from the default store, and
        // once that store is cleared this call would open a different store and leave the user's
        // own settings behind.
        MMKV.mmkvWithID(getUserId()).clear();
        kvStore.clear();
        // Empties every table, which clearSession does not do. The database is then closed below,
        // after the login screen starts.
        CalendarDataBase.getInstance(context).clearAllTables();
        Intent intent = new Intent();
        intent.setClass(MyApplication.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //clear task
        MyApplication.context.startActivity(intent);
        if (CalendarDataBase.getInstance(context) != null) {
            CalendarDataBase.getInstance(context).closeDatabase();
        }
        if (JobQueueHolder.getInstance() != null) {
            JobQueueHolder.getInstance().release();
        }
    }

    public static String getLanguageCode() {
        Locale locale = MyApplication.context.getResources().getConfiguration().locale;
        // Only the country part of the locale counts. Country CN gives cn, and any other country,
        // including none, gives en.
        return locale.getCountry().equals("CN") ? "cn" : "en";
    }

    public static void setJobNumOrder(int jobnum_order) {
        MMKV.mmkvWithID(getUserId()).encode("save_jobnumorder", jobnum_order);
    }

    public static int nextJobNumOrder() {
        // Counts down from a per-user starting value of 9999999. The first call stores and returns
        // 9999998, the next returns 9999997, and so on.
        int jobnum_order = MMKV.mmkvWithID(getUserId()).getInt("save_jobnumorder", 9999999);
        setJobNumOrder(--jobnum_order);
        return jobnum_order;
    }

    public static long getChangeTime(int type) {
        // The key is ChangeTime followed by the type, so type 2 uses ChangeTime2. With nothing
        // stored for that type, the current time is returned, so an unset change time reads as
        // now.
        return MMKV.mmkvWithID(getUserId()).getLong("ChangeTime" + type, System.currentTimeMillis());
    }

    public static void setChangeTime(int type, long time) {
        MMKV.mmkvWithID(getUserId()).encode("ChangeTime" + type, time);
    }

    public static String getTimeZoneData() {
        // An empty value means no zone has been saved for this user, so the device's current zone
        // is described instead.
        String json = MMKV.mmkvWithID(getUserId()).getString("save_timezone_data", "");
        if (json.equals("")) {
            json = getTimeZoneJson();
        }
        return json;
    }

    public static TimeZoneModel getDefaultTimeZoneModel() {
        TimeZone.getDefault().useDaylightTime();
        String json = getTimeZoneJson();
        // Reuses the shared Gson and creates it on first use.
        if (gson == null) {
            gson = new Gson();
        }
        Type type = new TypeToken<TimeZoneModel>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static String getTimeZoneJson() {
        // Builds the JSON by concatenation. isDST is 1 when the default zone uses daylight time
        // and 0 otherwise, and name is the zone ID, such as Europe/Berlin. shortGeneric holds a
        // fixed label, while generic, cn and en are empty. Both offsets come from DateFormatter.
        boolean daylight = TimeZone.getDefault().useDaylightTime();
        String offset = DateFormatter.getInstance().getTimeZoneOffset(false, false);
        String offsetTime = DateFormatter.getInstance().getTimeZoneOffset(false, true);
        String json = "{" +
                "\"isDST\":" + "\"" + (daylight ? "1" : "0") + "\"," +
                "\"name\":" + "\"" + TimeZone.getDefault().getID() + "\"," +
                "\"shortGeneric\":" + "\"" + "本地时区" + "\"," +
                "\"generic\":" + "\"" + "" + "\"," +
                "\"cn\":" + "\"" + "" + "\"," +
                "\"en\":" + "\"" + "" + "\"," +
                "\"offset\":" + "\"" + offset + "\"," +
                "\"offsetTime\":" + "\"" + offsetTime + "\"" + "}";
        return json;
    }

    public static TimeZoneModel getTimeZoneModel() {
        // Uses the same fallback as getTimeZoneData, then parses the result into a TimeZoneModel.
        String json = MMKV.mmkvWithID(getUserId()).getString("save_timezone_data", "");
        if (json.equals("")) {
            json = getTimeZoneJson();
        }
        if (gson == null) {
            gson = new Gson();
        }
        Type type = new TypeToken<TimeZoneModel>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static void saveTimeZoneData(String timeZoneData) {
        // The value is stored as given, even when empty. In that case the server gets the
        // generated local zone JSON, and the readers above fall back to the same generated JSON.
        MMKV.mmkvWithID(getUserId()).encode("save_timezone_data", timeZoneData);
        ServerApi.getInstance().saveUserZone(TextUtils.isEmpty(timeZoneData) ? getTimeZoneJson() : timeZoneData);
    }

    // 判断已上传图片中是否包含该图片
    public static boolean containsUploadImg(String uploadImg) {
        // Null or empty input is never reported as uploaded.
        if (TextUtils.isEmpty(uploadImg)) {
            return false;
        }
        // A plain substring search over the comma-joined names.
        return getUploadImgNames().contains(uploadImg);
    }

    /**
     * 添加图片路径进入list
     */
    public static void addUploadImg(String uploadImg) {
        String names = getUploadImgNames();
        // Rebuilds the list without empty segments, then appends the new name. For example, a
        // stored ,a.jpg,,b.jpg becomes a.jpg,b.jpg, and adding c.jpg gives a.jpg,b.jpg,c.jpg. With
        // nothing stored the result is ,c.jpg, whose leading comma is dropped on the next add. A
        // name already present is appended again.
        String[] parts = names.split(",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String name = parts[i];
            if (!TextUtils.isEmpty(name)) {
                if (builder.length() != 0) {
                    builder.append(",");
                }
                builder.append(parts[i]);
            }
        }
        builder.append(",").append(uploadImg);
        setUploadImgName(builder.toString());
    }

    //获取图片list
    public static String getUploadImgNames() {
        MMKV mmkv = MMKV.mmkvWithID(getUserId());
        String result = mmkv.getString("saveUploadImgName", "");
        // Makes sure callers always get a string they can split or search.
        if (result == null) {
            return "";
        }
        return result;
    }

    public static void removeUploadImg(String downloadImg) {
        // Removes every occurrence of the name but leaves its commas, which addUploadImg drops
        // later. Listeners on the uploadImg channel then receive a refresh message.
        setUploadImgName(getUploadImgNames().replace(downloadImg, ""));
        LiveEventBus.get("uploadImg").post("refresh");
    }

    public static void setUploadImgName(String uploadImgName) {
        MMKV.mmkvWithID(getUserId()).encode("saveUploadImgName", uploadImgName);
    }

    public static void setDefaultCalendarData(String calendarData) {
        MMKV.mmkvWithID(getUserId()).encode("save_default_calendardata", calendarData);
    }

    public static String getDefaultCalendarData() {
        return MMKV.mmkvWithID(getUserId()).getString("save_default_calendardata", "");
    }

    public static void setDeleteOnlyReadCalendar(String deleteonlyread) {
        MMKV.mmkvWithID(getUserId()).putString("saveDeleteOnlyReadCalendar", deleteonlyread);
    }

    public static String getDeleteOnlyReadCalendar() {
        return MMKV.mmkvWithID(getUserId()).getString("saveDeleteOnlyReadCalendar", "");
    }

    public static void setExportSelectMonth(int month) {
        MMKV.mmkvWithID(getUserId()).putInt("saveExportSelectMonth", month);
    }

    public static int getExportSelectMonth() {
        return MMKV.mmkvWithID(getUserId()).getInt("saveExportSelectMonth", 1);
    }

    public static void setExportSelectMonthYear(int year) {
        MMKV.mmkvWithID(getUserId()).putInt("saveExportSelectMonthYear", year);
    }

    public static int getExportSelectMonthYear() {
        return MMKV.mmkvWithID(getUserId()).getInt("saveExportSelectMonthYear", 2022);
    }

    public static ArrayList<CalendarGroupModel> getHomeData() {
        String homeJson = null;
        // Falls back to an empty array both when the key is missing and when an empty string was
        // stored, so Gson always parses a JSON array.
        String stored = MMKV.mmkvWithID(getUserId()).getString(HOME_DATA, "[]");
        if (stored.equals("")) {
            homeJson = "[]";
        } else {
            homeJson = stored;
        }
        // The adapter makes every List of BaseNode inside the groups deserialize its elements as
        // CalendarModel, since the declared element type alone gives Gson no concrete class.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<BaseNode>>() {
                        }.getType(),
                        new JsonDeserializer<List<BaseNode>>() {
                            @Override
                            public List<BaseNode> deserialize(JsonElement json, Type typeOfT,
                                                         JsonDeserializationContext context)
                                    throws JsonParseException {
                                List<BaseNode> list = new ArrayList<BaseNode>();
                                // Each List of BaseNode in the stored JSON must be an array,
                                // because getAsJsonArray throws for any other value.
                                JsonArray array = json.getAsJsonArray();
                                for (JsonElement element : array) {
                                    list.add(context.deserialize(element, CalendarModel.class));
                                }
                                return list;
                            }
                        })
                .create();
        // Parsing an empty array gives an empty list, not null, so callers always receive a list.
        ArrayList<CalendarGroupModel> groups = gson.fromJson(homeJson, new TypeToken<List<CalendarGroupModel>>() {
        }.getType());
        if (groups.size() == 0) {
            groups = gson.fromJson("[]", new TypeToken<List<CalendarGroupModel>>() {
            }.getType());
        }
        return groups;
    }

    public static void saveHomeData(String homeData) {
        // Every save here is also sent to the server through saveGroup. saveHomeDataLocally writes
        // the same key without that call.
        MMKV.mmkvWithID(getUserId()).encode(HOME_DATA, homeData);
        ServerApi.getInstance().saveGroup(homeData);
    }

    // 只保存到本地，不同步到服务器
    public static void saveHomeDataLocally(String homeData) {
        MMKV.mmkvWithID(getUserId()).encode(HOME_DATA, homeData);
    }

    public static void saveJobFailure(String url, String content) {
        if (gson == null) {
            gson = new Gson();
        }
        // Reads the whole stored list, appends one entry and writes everything back. With nothing
        // stored, the list starts empty.
        JobFailmodel jobFailmodel = new JobFailmodel();
        jobFailmodel.setUrl(url);
        jobFailmodel.setContent(content);
        List<JobFailmodel> failures = getJobFailData();
        if (failures == null) {
            failures = new ArrayList<>();
        }
        failures.add(jobFailmodel);
        MMKV.mmkvWithID(getUserId()).encode("saveJobFailData_job", gson.toJson(failures));
    }

    public static ArrayList<JobFailmodel> getJobFailData() {
        if (gson == null) {
            gson = new Gson();
        }
        String save = MMKV.mmkvWithID(getUserId()).getString("saveJobFailData_job", "");
        Type type = new TypeToken<List<JobFailmodel>>() {
        }.getType();
        // Returns null, not an empty list, when nothing was stored, because Gson gives null for
        // empty input. saveJobFailure checks for this.
        return gson.fromJson(save, type);
    }

    public static ArrayList<ScheduleImageModel> getScheduleImages() {
        if (gson == null) {
            gson = new Gson();
        }
        String str = MMKV.mmkvWithID(getUserId()).getString("save_images", "");
        Type type = new TypeToken<List<ScheduleImageModel>>() {
        }.getType();
        // As with the failure list, an empty store yields null here.
        return gson.fromJson(str, type);
    }

    public static void saveImages(List<ScheduleImageModel> models) {
        if (gson == null) {
            gson = new Gson();
        }
        // Replaces the whole stored list. Gson writes a null list as the text null, which reads
        // back as null.
        MMKV.mmkvWithID(getUserId()).encode("save_images", gson.toJson(models));
    }


    public static void saveLocationSearchHistory(ArrayList<PoisBean> history) {
        if (gson == null) {
            gson = new Gson();
        }
        MMKV.mmkvWithID(getUserId()).encode("save_location_search_history", gson.toJson(history));
    }

    public static ArrayList<PoisBean> getLocationSearchHistory() {
        if (gson == null) {
            gson = new Gson();
        }
        String str = MMKV.mmkvWithID(getUserId()).getString("save_location_search_history", "");
        try {
            // The flag is cleared before each attempt and set again only when the old format had
            // to be read, so it always reflects the latest read.
            setJsonException(false);
            Type type = new TypeToken<List<PoisBean>>() {
            }.getType();
            return gson.fromJson(str, type);
        } catch (JsonSyntaxException e) {
            setJsonException(true);
            // Entries saved in the older address format fail to parse as PoisBean, so they are
            // read in that format and converted.
            Type type = new TypeToken<List<OldAddressModel.ResultsBean>>() {
            }.getType();
            List<OldAddressModel.ResultsBean> addressModelList = gson.fromJson(str, type);
            ArrayList<PoisBean> oldData = new ArrayList<>();
            for (OldAddressModel.ResultsBean bean : addressModelList) {
                PoisBean model = new PoisBean();
                model.setName(bean.getName());
                model.setAddress(bean.getAddress());
                OldAddressModel.ResultsBean.LocationBean locationBean = bean.getLocation();
                // The location becomes longitude and latitude joined by a comma: lng 10.5 and lat
                // 20.25 give 10.5,20.25. The converted list is not stored, so each read converts
                // again until a new history is saved.
                model.setLocation(locationBean.getLng() + "," + locationBean.getLat());
                oldData.add(model);
            }
            return oldData;
        }
    }

    public static void setWidgetTextColorBlack(boolean isBlack) {
        MMKV.mmkvWithID(getUserId()).encode("WidgetTextColorIsBlack", isBlack);
    }

    public static boolean isWidgetTextColorBlack() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("WidgetTextColorIsBlack", true);
    }

    public static void setTranslateWidget(boolean translate) {
        MMKV.mmkvWithID(getUserId()).encode("IsTranslateWidget", translate);
    }

    public static boolean isTranslateWidget() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("IsTranslateWidget", false);
    }

    public static void setAddressChina(boolean isAddressChina) {
        MMKV.mmkvWithID(getUserId()).encode("saveAddressIsChina", isAddressChina);
    }

    public static boolean isAddressChina() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveAddressIsChina", true);
    }

    public static void setUsedDialogShown(boolean isUsedDialogShown) {
        // Kept in a store with a fixed ID, so the flag is shared by all accounts. It survives
        // logout, which clears only the default store and the current user's store.
        MMKV.mmkvWithID("UsedDialog").encode("saveUsedDialogIsShow", isUsedDialogShown);
    }

    public static boolean isUsedDialogShown() {
        return MMKV.mmkvWithID("UsedDialog").getBoolean("saveUsedDialogIsShow", false);
    }

    public static void setJsonException(boolean isJsonException) {
        MMKV.mmkvWithID(getUserId()).encode("saveisjsonexception", isJsonException);
    }

    public static boolean isJsonException() {
        // True only when the most recent history read needed the old-format conversion.
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveisjsonexception", false);
    }

    public static void setActivityDialogShowTime(long dialogShowTime) {
        MMKV.mmkvWithID(getUserId()).encode("saveIsShowActivityDialog", dialogShowTime);
    }

    public static long getActivityDialogShowTime() {
        return MMKV.mmkvWithID(getUserId()).getLong("saveIsShowActivityDialog", 0);
    }

    public static void setJoinQywxDialogTime(long dialogShowTime) {
        MMKV.mmkvWithID(getUserId()).encode("saveIsShowJoinQywxDialogTime", dialogShowTime);
    }

    public static long getJoinQywxDialogTime() {
        return MMKV.mmkvWithID(getUserId()).getLong("saveIsShowJoinQywxDialogTime", 0);
    }

    public static void setH5ActivityId(String h5ActivityId) {
        MMKV.mmkvWithID(getUserId()).encode("saveisshowh5activityid", h5ActivityId);
    }

    public static String getH5ActivityId() {
        return MMKV.mmkvWithID(getUserId()).getString("saveisshowh5activityid", "");
    }

    public static void setShowTodo(boolean showtodo) {
        MMKV.mmkvWithID(getUserId()).encode("save_isshowtodo", showtodo);
    }

    public static boolean isShowTodo() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("save_isshowtodo", false);
    }

    public static void setShowLunar(boolean showlunar) {
        MMKV.mmkvWithID(getUserId()).encode("save_isshowlunar", showlunar);
    }

    public static boolean isShowLunar() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("save_isshowlunar", true);
    }

    public static void setWeekStartDay(int startday) {
        MMKV.mmkvWithID(getUserId()).encode("save_wwekstartday", startday);
    }

    public static int getWeekStartDay() {
        return MMKV.mmkvWithID(getUserId()).getInt("save_wwekstartday", 7);
    }

    public static void setSynchronous(boolean synchronous) {
        MMKV.mmkvWithID(getUserId()).encode("save_issynchronous", synchronous);
    }

    public static boolean isSynchronous() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("save_issynchronous", false);
    }

    public static String getPullDataLastTime() {
        return MMKV.mmkvWithID(getUserId()).getString("pulldata_lasttime", "0");
    }

    public static void setPullDataLastTime(String time) {
        MMKV.mmkvWithID(getUserId()).encode("pulldata_lasttime", time);
    }

    public static void setLocked(boolean lock) {
        MMKV.mmkvWithID(getUserId()).encode("saveislock", lock);
    }

    public static boolean isLocked() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveislock", false);
    }

    public static void setLockPassword(String words) {
        // String.valueOf turns a null argument into the text null rather than storing null.
        MMKV.mmkvWithID(getUserId()).encode("savelockpassword", String.valueOf(words));
    }

    public static String getLockPassword() {
        return MMKV.mmkvWithID(getUserId()).getString("savelockpassword", "");
    }

    public static void setLockTime(long locktime) {
        MMKV.mmkvWithID(getUserId()).encode("savelocktime", locktime);
    }

    public static long getLockTime() {
        return MMKV.mmkvWithID(getUserId()).getLong("savelocktime", 0);
    }

    public static void setAddNoticeSaved(boolean saved) {
        MMKV.mmkvWithID(getUserId()).encode("saveIsAddNotice", saved);
    }

    public static boolean isAddNoticeEnabled() {
        return MMKV.mmkvWithID(getUserId()).getBoolean("saveIsAddNotice", true);
    }

    public static void setThemeType(int theme_type) {
        MMKV.mmkvWithID(getUserId()).encode("saveChooseThemeType", theme_type);
    }

    public static int getThemeType() {
        // Logs the current user id with a stack trace on every call.
        DebugLog.errorWithTrace("--===" + getUserId());
        // With no signed-in user, returns the default theme 1 without opening a per-user store.
        if (getUserId().isEmpty()) {
            return 1;
        }
        return MMKV.mmkvWithID(getUserId()).getInt("saveChooseThemeType", 1);
    }

    public static void setLongBitmapBytes(byte[] bytes) {
        MMKV.mmkvWithID(getUserId()).encode("saveLongBitmapByte", bytes);
    }

    public static byte[] getLongBitmapBytes() {
        // Returns an empty array, not null, when nothing has been stored.
        return MMKV.mmkvWithID(getUserId()).decodeBytes("saveLongBitmapByte", new byte[]{});
    }

    public static void setPayType(int agencyType) {
        // Pay type lives in the default store, so logout and clearSession wipe it along with the
        // account fields.
        kvStore.encode("savePayType", agencyType);
    }

    public static int getPayType() {
        return kvStore.getInt("savePayType", 0);
    }

    public static void setSelfColors(String selfColors) {
        MMKV.mmkvWithID(getUserId()).encode("saveSelfColors", selfColors);
    }

    public static String getSelfColors() {
        return MMKV.mmkvWithID(getUserId()).getString("saveSelfColors", "");
    }

    public static void saveCopyScheme(EventModel eventModel) {
        if (gson == null) {
            gson = new Gson();
        }
        String json = "";
        // A null event clears the stored copy by writing an empty string.
        if (eventModel != null) {
            json = gson.toJson(eventModel);
        }
        MMKV.mmkvWithID(getUserId()).encode(COPY_SCHEME, json);
    }

    public static EventModel getCopyScheme() {
        if (gson == null) {
            gson = new Gson();
        }
        String eventData = MMKV.mmkvWithID(getUserId()).getString(COPY_SCHEME, "");
        // An empty stored string yields null, as does a null event saved through saveCopyScheme.
        return gson.fromJson(eventData, EventModel.class);
    }

    public static void setMonthCalendarWidget(String calendarData) {
        MMKV.mmkvWithID(getUserId()).encode("saveMonthCalendarWidget", calendarData);
    }

    public static String getMonthCalendarWidget() {
        return MMKV.mmkvWithID(getUserId()).getString("saveMonthCalendarWidget", "");
    }

    public static void setBadgeNumber(int badgeNum) {
        MMKV.mmkvWithID(getUserId()).encode("saveBadgeNumberNum", badgeNum);
    }

    public static int getBadgeNumber() {
        return MMKV.mmkvWithID(getUserId()).getInt("saveBadgeNumberNum", 0);
    }

    public static String getRemindVoice() {
        // The voice uses a store with a fixed ID, so one value is shared by all accounts.
        // remind_dynamic is returned until a voice is saved.
        return MMKV.mmkvWithID(REMIND_VOICE).getString(REMIND_VOICE, "remind_dynamic");
    }

    public static void setRemindVoice(String voiceName) {
        // Always syncs to the server. To store the value only locally, call saveRemindVoice with
        // false.
        saveRemindVoice(voiceName, true);
    }

    public static void saveRemindVoice(String voiceName, boolean isHttp) {
        MMKV.mmkvWithID(REMIND_VOICE).encode(REMIND_VOICE, voiceName);
        if (isHttp) {
            ServerApi.getInstance().saveSetting(REMIND_VOICE, voiceName);
        }
    }

    public static void setPhoneNoticeCount(int phoneNoticeCount) {
        MMKV.mmkvWithID(getUserId()).encode("savePhoneNoticeCount", phoneNoticeCount);
    }

    public static int getPhoneNoticeCount() {
        return MMKV.mmkvWithID(getUserId()).getInt("savePhoneNoticeCount", 0);
    }

    //保存homegroup数据
    public static void saveHomeGroups(List<BaseNode> list) {
        List<BaseNode> newList = new ArrayList<>();
        // Only nodes with a non-null child list are treated as groups and cast; other nodes are
        // skipped. Each kept group is copied into a new CalendarGroupModel that carries only its
        // calendars, expand state, title and default flag.
        for (int i = 0;i < list.size();i ++) {
            if (list.get(i).getChildNode() != null) {
                CalendarGroupModel calendarGroupModel = (CalendarGroupModel)list.get(i);
                List<BaseNode> calendarModels = new ArrayList<>();
                CalendarGroupModel savedGroup = new CalendarGroupModel();
                calendarModels.addAll(calendarGroupModel.getCalendarList());
                savedGroup.setIsExpand(calendarGroupModel.getIsExpand());
                // A group holding exactly one calendar whose uuid is -1 is saved with no calendars
                // and with its expand state forced to 1.
                if (calendarGroupModel.getCalendarList().size() == 1 && ((CalendarModel) calendarGroupModel.getCalendarList().get(0)).getUuid().equals("-1")) {
                    calendarModels.clear();
                    savedGroup.setIsExpand(1);
                }
                savedGroup.setCalendarList(calendarModels);
                savedGroup.setGroupTitle(calendarGroupModel.getGroupTitle());
                savedGroup.setIsDefault(calendarGroupModel.getIsDefault());
                newList.add(savedGroup);
            }
        }
        // Fields are excluded by name across every class being serialized, groups and calendars
        // alike. Any field with one of these names is left out of the stored and uploaded JSON.
        Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                //序列化时排除以下字段
                if (f.getName() == "allowsModifications") return true;
                if (f.getName() == "auditStatus") return true;
                if (f.getName() == "cType") return true;
                if (f.getName() == "calendarId") return true;
                if (f.getName() == "isShow") return true;
                if (f.getName() == "permissions") return true;
                if (f.getName() == "isExpanded") return true;
                if (f.getName() == "color") return true;
                if (f.getName() == "createTime") return true;
                if (f.getName() == "sysId") return true;
                if (f.getName() == "title") return true;
                if (f.getName() == "updateTime") return true;
                if (f.getName() == "caltype") return true;
                if (f.getName() == "userType") return true;
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

        }).create();
        String json = gson.toJson(newList);
        // Goes through saveHomeData, so the result is both stored locally and sent to the server.
        // getHomeData later reads it back with every calendar as a CalendarModel.
        saveHomeData(json);
    }

}
