/*
 * Declares the server API as a Retrofit interface. Each method maps to one endpoint path resolved
 * against the base URL of the Retrofit that builds it, so calling a method only describes a
 * request. Most endpoints are POSTs whose optional params object is turned into the body by the
 * Retrofit converters. Their reply is parsed into a ResponseBean wrapping the typed payload and
 * delivered as an RxJava Observable. postUrl and getAddress differ in that both take their URL at
 * call time. postUrl returns a plain Call of raw text. getAddress parses its GET reply straight
 * into AddressModel without the ResponseBean wrapper.
 */
package app.network.api;

import com.rallarex.basisframe.http.bean.ResponseBean;
import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.AddressModel;
import com.rallarex.calendar.model.AiProblemModel;
import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.AppointmentModel;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.CalendarPushSettingModel;
import com.rallarex.calendar.model.ChatDataModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.model.MyCDkeyModel;
import com.rallarex.calendar.model.PTPModel;
import com.rallarex.calendar.model.PageBaseModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.PushStatusModel;
import com.rallarex.calendar.model.SubscribeModel;
import com.rallarex.calendar.model.TokensModel;
import com.rallarex.calendar.model.poster.LongDataModel;
import com.rallarex.calendar.model.poster.ShortCTDataModel;
import com.rallarex.calendar.model.promotion.CashDetailBean;
import com.rallarex.calendar.model.promotion.CashListBean;
import com.rallarex.calendar.model.promotion.IncomeListBean;
import com.rallarex.calendar.model.promotion.MakeMoneyData;
import com.rallarex.calendar.model.shared.NoticeDataModel;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import com.rallarex.calendar.model.shared.SharedUserListModel;
import com.rallarex.calendar.params.AiCalendarScheduleParam;
import com.rallarex.calendar.params.AiChatDataParam;
import com.rallarex.calendar.params.CalendarScheduleExcelParam;
import com.rallarex.calendar.params.CreateAppointmentParams;
import com.rallarex.calendar.params.PageParams;
import com.rallarex.calendar.params.PhoneParams;
import com.rallarex.calendar.params.PosterParams;
import com.rallarex.calendar.params.RemindManagerParam;
import com.rallarex.calendar.params.SharedParams;
import com.rallarex.calendar.params.UploadParams;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Call<String> postUrl(@Url String url, @Body String postBody);


    /**
     * 构建订单
     */
    @POST("order/create_order_wx_new")
    Observable<ResponseBean<PayOrderModel>> createWxOrderNew(@Body PhoneParams params);

    /**
     * 构建订单
     */
    @POST("order/create_order_wx")
    Observable<ResponseBean<PayOrderModel>> createWxOrder(@Body PhoneParams params);

    /**
     * 构建订单
     */
    @POST("order/create_order_202107")
    Observable<ResponseBean<PayOrderModel>> createOrder202107(@Body PhoneParams params);

    /**
     * 构建代理订单
     */
    @POST("order/create_agent_order_202303")
    Observable<ResponseBean<PayOrderModel>> createAgentOrder202303(@Body PhoneParams params);

    /**
     * 构建订单
     */
    @POST("active/create_order_202012")
    Observable<ResponseBean<PayOrderModel>> createOrder202012(@Body PhoneParams params);

    /**
     * create dial order
     */
    @POST("dial/create_calpro_dial_order")
    Observable<ResponseBean<PayOrderModel>> createDialOrder(@Body SharedParams params);

    /**
     * 申请返利
     */
    @POST("share/apply_rebate")
    Observable<ResponseBean<String>> applyRebate(@Body PhoneParams params);


    /**
     * 登录
     */
    @POST("user/login_new")
    Observable<ResponseBean<LoginModel>> loginNew(@Body PhoneParams params);


    /**
     * 通过验证码登录
     */
    @POST("user/login_by_code_new")
    Observable<ResponseBean<LoginModel>> loginByCodeNew(@Body PhoneParams params);

    /**
     * 绑定微信
     */
    @POST("user/bind_wx")
    Observable<ResponseBean<List<String>>> bindWx(@Body PhoneParams params);

    /**
     * 登出
     */
    @POST("user/logout")
    Observable<ResponseBean<List<LoginModel>>> logout();

    /**
     * 通过验证码和微信登录
     */
    @POST("user/login_by_code_and_wx")
    Observable<ResponseBean<LoginModel>> loginByCodeAndWx(@Body PhoneParams params);


    /**
     * 通过密码和微信登录
     */
    @POST("user/login_by_password_and_wx")
    Observable<ResponseBean<LoginModel>> loginByPasswordAndWx(@Body PhoneParams params);

    /**
     * 发送验证码
     */
    @POST("user/send_code")
    Observable<ResponseBean<List<String>>> sendCode(@Body PhoneParams params);

    /**
     * 保存个人信息
     */
    @POST("share/save_person_info")
    Observable<ResponseBean<List<String>>> savePersonInfo(@Body PhoneParams params);

    /**
     * 微信注册
     */
    @POST("user/wx_register")
    Observable<ResponseBean<LoginModel>> registerWx(@Body PhoneParams params);

    /**
     * 更换头像
     */
    @POST("user/change_cover")
    Observable<ResponseBean<List<String>>> changeCover(@Body PhoneParams params);

    /**
     * 更换手机号
     */
    @POST("user/change_mobile")
    Observable<ResponseBean<List<String>>> changeMobile(@Body PhoneParams params);

    /**
     * 更换昵称
     */
    @POST("user/change_nickname")
    Observable<ResponseBean<List<String>>> changeNickname(@Body PhoneParams params);

    /**
     * 更换登录密码
     */
    @POST("user/change_password")
    Observable<ResponseBean<List<String>>> changePassword(@Body PhoneParams params);

    /**
     * 授权
     */
    @POST("user/auth_new")
    Observable<ResponseBean<LoginModel>> authNew(@Body PhoneParams params);


    /**
     * 创建预约
     */
    @POST("appointment/create_appointment")
    Observable<ResponseBean<TokensModel>> createAppointment(@Body CreateAppointmentParams params);

    /**
     * 获取用户信息
     */
    @POST("user/userinfo")
    Observable<ResponseBean<LoginModel>> getUserInfo();



    /**
     * 获取预约详情
     */
    @POST("appointment/get_appointment_detail")
    Observable<ResponseBean<AppointmentModel>> getAppointmentDetail(@Body SharedParams params);


    /**
     * 删除预约
     */
    @POST("appointment/del_appointment")
    Observable<ResponseBean<List<String>>> deleteAppointment(@Body SharedParams params);

    /**
     * 取消预约
     */
    @POST("appointment/cancel_appointment")
    Observable<ResponseBean<List<String>>> cancelAppointment(@Body SharedParams params);

    /**
     * 获取预约列表
     */
    @POST("appointment/get_appointment_list_130")
    Observable<ResponseBean<PageBaseModel<AppointmentModel>>> getAppointmentList130();

    /**
     * 获取AI问题列表
     */
    @POST("gpt/get_template_list")
    Observable<ResponseBean<AiProblemModel>> getAiTemplateList();


    /**
     * 获取app版本
     */
    @POST("tools/get_version")
    Observable<ResponseBean<AppUpdateModel>> getAppVersion();


    /**
     * 获取Share的用户列表
     */
    @POST("calendar/calendar_userlist")
    Observable<ResponseBean<SharedUserListModel>> getCalendarUserList(@Body SharedParams params);

    /**
     * 取消共享
     */
    @POST("calendar/cancel_share")
    Observable<ResponseBean<List<String>>> cancelShare(@Body SharedParams params);

    /**
     * 验证通过手机号邀请的共享邀请
     */
    @POST("calendar/check_invite_by_mobile")
    Observable<ResponseBean<PullDatasModel>> checkInviteByMobile(@Body SharedParams params);

    /**
     * 邀请
     */
    @POST("calendar/invite_by_mobile")
    Observable<ResponseBean<List<String>>> inviteByMobile(@Body SharedParams params);

    /**
     * 设置app推送
     */
    @POST("calendar/set_calendar_push")
    Observable<ResponseBean<List<String>>> setCalendarPush(@Body RemindManagerParam params);


    /**
     * 设置app推送状态
     */
    @POST("calendar/set_calendar_receive")
    Observable<ResponseBean<List<String>>> setCalendarReceive(@Body RemindManagerParam params);

    /**
     * 设置是否显示共享用户
     */
    @POST("calendar/set_calendar_is_show_share_user")
    Observable<ResponseBean<List<String>>> setCalendarShowShareUser(@Body RemindManagerParam params);


    /**
     * 获取推送状态
     */
    @POST("calendar/get_calendar_push_status")
    Observable<ResponseBean<PushStatusModel>> getCalendarPushStatus(@Body RemindManagerParam params);

    /**
     * 获取推送设置列表
     */
    @POST("calendar/get_calendar_push_setting_list")
    Observable<ResponseBean<CalendarPushSettingModel>> getCalendarPushSettingList();

    /**
     * 获取公共日历列表
     */
    @POST("calendar/get_public_list")
    Observable<ResponseBean<List<SubscribeModel>>> getPublicCalendarList();

    /**
     * 获取分享链接/二维码
     */
    @POST("calendar/get_invite_url")
    Observable<ResponseBean<SharedQrCodeModel>> getInviteUrl(@Body SharedParams params);

    /**
     * 修改权限
     */
    @POST("calendar/change_privilege")
    Observable<ResponseBean<List<String>>> changePrivilege(@Body SharedParams params);

    /**
     * 转存日历
     */
    @POST("calendar/trans_to_market")
    Observable<ResponseBean<PullDatasModel>> transToMarket(@Body UploadParams params);


    /**
     * 取消日历
     */
    @POST("calendar/cancel")
    Observable<ResponseBean<List<String>>> cancelCalendar(@Body UploadParams params);


    /**
     * get event data
     */
    @POST("apis/get_events_date_share")
    Observable<ResponseBean<ShortCTDataModel>> getEventsDateShare(@Body PosterParams params);

    /**
     * get event long image
     */
    @POST("apis/get_long_share")
    Observable<ResponseBean<LongDataModel>>getLongShare(@Body PosterParams params);


    /**
     * get promotion data
     */
    @POST("share/get_my_share")
    Observable<ResponseBean<PTPModel>> getMyShare();


    /**
     * get code list by group
     */
    @POST("share/get_code_list_by_product_and_group")
    Observable<ResponseBean<List<MyCDkeyModel>>> getCodeListByProductAndGroup( @Body PhoneParams params);

    /**
     * get code count by group
     */
    @POST("share/get_code_count_by_product_and_group")
    Observable<ResponseBean<List<MyCDkeyModel>>> getCodeCountByProductAndGroup();

    /**
     * get rebate list data
     */
    @POST("share/get_my_rebate_list")
    Observable<ResponseBean<PageBaseModel<IncomeListBean>>> getMyRebateList(@Body PageParams params);


    /**
     * get cash data
     */
    @POST("share/get_my_cashed_list")
    Observable<ResponseBean<PageBaseModel<CashListBean>>> getMyCashedList(@Body PageParams params);


    /**
     * import events
     */
    @POST("event/import_event")
    Observable<ResponseBean<List<String>>> importEvent(@Body CalendarScheduleExcelParam params);


    /**
     * do exchange
     */
    @POST("share/do_exchange")
    Observable<ResponseBean<List<MyCDkeyModel>>> doExchange(@Body PhoneParams params);

    /**
     * get order settings
     */
    @POST("share/get_order_settings")
    Observable<ResponseBean<List<BuyVipPriceModel>>> getOrderSettings(@Body PhoneParams params);

    /**
     * get common order settings
     */
    @POST("share/get_order_settings_common")
    Observable<ResponseBean<List<BuyVipPriceModel>>> getCommonOrderSettings();


    /**
     * get my gift list
     */
    @POST("share/get_my_gift_list")
    Observable<ResponseBean<List<BuyVipPriceModel>>> getMyGiftList();


    /**
     * send vip gift
     */
    @POST("share/send_vip_gift")
    Observable<ResponseBean<List<BuyVipPriceModel>>> sendVipGift(@Body SharedParams params);

    /**
     * create gift order
     */
    @POST("order/create_order_gift")
    Observable<ResponseBean<PayOrderModel>> createGiftOrder(@Body SharedParams params);

    /**
     * bind wx
     */
    @POST("share/bind_wx")
    Observable<ResponseBean<List<String>>> bindShareWx(@Body PhoneParams params);


    /**
     * get cash detail money
     */
    @POST("share/check_my_cash_detail")
    Observable<ResponseBean<CashDetailBean>> checkMyCashDetail();

    /**
     * real-name check before cash out
     */
    @POST("share/verify_real_name")
    Observable<ResponseBean<List<String>>> verifyRealName(@Body PhoneParams params);


    /**
     * get my rebate money
     */
    @POST("share/get_my_rebate")
    Observable<ResponseBean<MakeMoneyData>> getMyRebate();


    /**
     * get my address
     */
    @GET
    Observable<AddressModel> getAddress(@Url String url);


    /**
     * get dial num
     */
    @POST("dial/get_num")
    Observable<ResponseBean<BuyVipPriceModel>> getDialNum();

    /**
     * get dial order setting
     */
    @POST("dial/get_order_setting")
    Observable<ResponseBean<List<BuyVipPriceModel>>> getDialOrderSetting();


    /**
     * get order vouchers
     */
    @POST("order/get_vouchers")
    Observable<ResponseBean<ActivityModel>> getOrderVouchers();

    /**
     * get order vouchers by phone
     */
    @POST("order/get_vouchers")
    Observable<ResponseBean<ActivityModel>> getOrderVouchersByPhone(@Body PhoneParams params);


    /**
     * get order setting
     */
    @POST("order/get_order_setting_202107")
    Observable<ResponseBean<ActivityModel>> getOrderSetting202107();


    /**
     * get vouchers
     */
    @POST("active/get_vouchers")
    Observable<ResponseBean<ActivityModel>> getVouchers();


    /**
     * get today vouchers
     */
    @POST("active/get_today_vouchers")
    Observable<ResponseBean<ActivityModel>> getTodayVouchers();

    /**
     * get order settings
     */
    @POST("active/get_order_settings_202012")
    Observable<ResponseBean<ActivityModel>> getOrderSettings202012();

    /**
     * note mission appointments
     */
    @POST("active/note_appointment")
    Observable<ResponseBean<ActivityModel>> noteAppointment();

    /**
     * tomato mission appointments
     */
    @POST("active/tomato_appointment")
    Observable<ResponseBean<List<String>>> tomatoAppointment();


    /**
     * clean all expired appointments
     */
    @POST("appointment/clean_all_expired")
    Observable<ResponseBean<String>> cleanAllExpiredAppointments();


    /**
     * get unread notice count
     */
    @POST("tools/get_unread_count")
    Observable<ResponseBean<NoticeDataModel>> getUnreadCount();


    /**
     * pull new notice list
     */
    @POST("tools/get_notice_list")
    Observable<ResponseBean<NoticeDataModel>> getNoticeList(@Body SharedParams params);

    /**
     * get android version urls
     */
    @POST("common/get_app_version_urls")
    Observable<ResponseBean<List<AppUpdateModel>>> getAppVersionUrls();

    /**
     * pull list
     */
    @POST("calendar/pull_list")
    Observable<ResponseBean<PullDatasModel>> getPullList(@Body PhoneParams params);

    /**
     * apply calendar
     */
    @POST("calendar/apply")
    Observable<ResponseBean<PullDatasModel>> applyCalendar(@Body SharedParams params);

    /**
     * subscribe calendar
     */
    @POST("calendar/subscribe_public")
    Observable<ResponseBean<PullDatasModel>> subscribePublicCalendar(@Body UploadParams params);

    /**
     * get AI chat data
     */
    @POST("gpt/get_chat_data")
    Observable<ResponseBean<ChatDataModel>> getAiChatData(@Body AiChatDataParam params);


    /**
     * commit data
     */
    @POST("gpt/commit_data")
    Observable<ResponseBean<List<String>>> commitAiData(@Body AiCalendarScheduleParam params);

    /**
     * audit calendar
     */
    @POST("calendar/audit")
    Observable<ResponseBean<List<String>>> auditCalendar(@Body SharedParams param);

    /**
     * destroy user
     */
    @POST("user/destory_user")
    Observable<ResponseBean<LoginModel>> destroyUser(@Body PhoneParams param);
}
