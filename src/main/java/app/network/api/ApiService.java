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

import i.a.n_2;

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
    n_2<ResponseBean<PayOrderModel>> createWxOrderNew(@Body PhoneParams mobileStr);

    /**
     * 构建订单
     */
    @POST("order/create_order_wx")
    n_2<ResponseBean<PayOrderModel>> createWxOrder(@Body PhoneParams mobileStr);

    /**
     * 构建订单
     */
    @POST("order/create_order_202107")
    n_2<ResponseBean<PayOrderModel>> createOrder202107(@Body PhoneParams mobileStr);

    /**
     * 构建代理订单
     */
    @POST("order/create_agent_order_202303")
    n_2<ResponseBean<PayOrderModel>> createAgentOrder202303(@Body PhoneParams mobileStr);

    /**
     * 构建订单
     */
    @POST("active/create_order_202012")
    n_2<ResponseBean<PayOrderModel>> createOrder202012(@Body PhoneParams mobileStr);

    /**
     * create dial order
     */
    @POST("dial/create_calpro_dial_order")
    n_2<ResponseBean<PayOrderModel>> createDialOrder(@Body SharedParams mobileStr);

    /**
     * 申请返利
     */
    @POST("share/apply_rebate")
    n_2<ResponseBean<String>> applyRebate(@Body PhoneParams mobileStr);


    /**
     * 登录
     */
    @POST("user/login_new")
    n_2<ResponseBean<LoginModel>> loginNew(@Body PhoneParams mobileStr);


    /**
     * 通过验证码登录
     */
    @POST("user/login_by_code_new")
    n_2<ResponseBean<LoginModel>> loginByCodeNew(@Body PhoneParams mobileStr);

    /**
     * 绑定微信
     */
    @POST("user/bind_wx")
    n_2<ResponseBean<List<String>>> bindWx(@Body PhoneParams mobileStr);

    /**
     * 登出
     */
    @POST("user/logout")
    n_2<ResponseBean<List<LoginModel>>> logout();

    /**
     * 通过验证码和微信登录
     */
    @POST("user/login_by_code_and_wx")
    n_2<ResponseBean<LoginModel>> loginByCodeAndWx(@Body PhoneParams mobileStr);


    /**
     * 通过密码和微信登录
     */
    @POST("user/login_by_password_and_wx")
    n_2<ResponseBean<LoginModel>> loginByPasswordAndWx(@Body PhoneParams mobileStr);

    /**
     * 发送验证码
     */
    @POST("user/send_code")
    n_2<ResponseBean<List<String>>> sendCode(@Body PhoneParams mobileStr);

    /**
     * 保存个人信息
     */
    @POST("share/save_person_info")
    n_2<ResponseBean<List<String>>> savePersonInfo(@Body PhoneParams mobileStr);

    /**
     * 微信注册
     */
    @POST("user/wx_register")
    n_2<ResponseBean<LoginModel>> registerWx(@Body PhoneParams mobileStr);

    /**
     * 更换头像
     */
    @POST("user/change_cover")
    n_2<ResponseBean<List<String>>> changeCover(@Body PhoneParams mobileStr);

    /**
     * 更换手机号
     */
    @POST("user/change_mobile")
    n_2<ResponseBean<List<String>>> changeMobile(@Body PhoneParams mobileStr);

    /**
     * 更换昵称
     */
    @POST("user/change_nickname")
    n_2<ResponseBean<List<String>>> changeNickname(@Body PhoneParams mobileStr);

    /**
     * 更换登录密码
     */
    @POST("user/change_password")
    n_2<ResponseBean<List<String>>> changePassword(@Body PhoneParams mobileStr);

    /**
     * 授权
     */
    @POST("user/auth_new")
    n_2<ResponseBean<LoginModel>> authNew(@Body PhoneParams mobileStr);


    /**
     * 创建预约
     */
    @POST("appointment/create_appointment")
    n_2<ResponseBean<TokensModel>> createAppointment(@Body CreateAppointmentParams mobileStr);

    /**
     * 获取用户信息
     */
    @POST("user/userinfo")
    n_2<ResponseBean<LoginModel>> getUserInfo();



    /**
     * 获取预约详情
     */
    @POST("appointment/get_appointment_detail")
    n_2<ResponseBean<AppointmentModel>> getAppointmentDetail(@Body SharedParams mobileStr);


    /**
     * 删除预约
     */
    @POST("appointment/del_appointment")
    n_2<ResponseBean<List<String>>> deleteAppointment(@Body SharedParams mobileStr);

    /**
     * 取消预约
     */
    @POST("appointment/cancel_appointment")
    n_2<ResponseBean<List<String>>> cancelAppointment(@Body SharedParams mobileStr);

    /**
     * 获取预约列表
     */
    @POST("appointment/get_appointment_list_130")
    n_2<ResponseBean<PageBaseModel<AppointmentModel>>> getAppointmentList130();

    /**
     * 获取AI问题列表
     */
    @POST("gpt/get_template_list")
    n_2<ResponseBean<AiProblemModel>> getAiTemplateList();


    /**
     * 获取app版本
     */
    @POST("tools/get_version")
    n_2<ResponseBean<AppUpdateModel>> getAppVersion();


    /**
     * 获取Share的用户列表
     */
    @POST("calendar/calendar_userlist")
    n_2<ResponseBean<SharedUserListModel>> getCalendarUserList(@Body SharedParams mobileStr);

    /**
     * 取消共享
     */
    @POST("calendar/cancel_share")
    n_2<ResponseBean<List<String>>> cancelShare(@Body SharedParams mobileStr);

    /**
     * 验证通过手机号邀请的共享邀请
     */
    @POST("calendar/check_invite_by_mobile")
    n_2<ResponseBean<PullDatasModel>> checkInviteByMobile(@Body SharedParams mobileStr);

    /**
     * 邀请
     */
    @POST("calendar/invite_by_mobile")
    n_2<ResponseBean<List<String>>> inviteByMobile(@Body SharedParams mobileStr);

    /**
     * 设置app推送
     */
    @POST("calendar/set_calendar_push")
    n_2<ResponseBean<List<String>>> setCalendarPush(@Body RemindManagerParam mobileStr);


    /**
     * 设置app推送状态
     */
    @POST("calendar/set_calendar_receive")
    n_2<ResponseBean<List<String>>> setCalendarReceive(@Body RemindManagerParam mobileStr);

    /**
     * 设置是否显示共享用户
     */
    @POST("calendar/set_calendar_is_show_share_user")
    n_2<ResponseBean<List<String>>> setCalendarShowShareUser(@Body RemindManagerParam mobileStr);


    /**
     * 获取推送状态
     */
    @POST("calendar/get_calendar_push_status")
    n_2<ResponseBean<PushStatusModel>> getCalendarPushStatus(@Body RemindManagerParam mobileStr);

    /**
     * 获取推送设置列表
     */
    @POST("calendar/get_calendar_push_setting_list")
    n_2<ResponseBean<CalendarPushSettingModel>> getCalendarPushSettingList();

    /**
     * 获取公共日历列表
     */
    @POST("calendar/get_public_list")
    n_2<ResponseBean<List<SubscribeModel>>> getPublicCalendarList();

    /**
     * 获取分享链接/二维码
     */
    @POST("calendar/get_invite_url")
    n_2<ResponseBean<SharedQrCodeModel>> getInviteUrl(@Body SharedParams mobileStr);

    /**
     * 修改权限
     */
    @POST("calendar/change_privilege")
    n_2<ResponseBean<List<String>>> changePrivilege(@Body SharedParams mobileStr);

    /**
     * 转存日历
     */
    @POST("calendar/trans_to_market")
    n_2<ResponseBean<PullDatasModel>> transToMarket(@Body UploadParams mobileStr);


    /**
     * 取消日历
     */
    @POST("calendar/cancel")
    n_2<ResponseBean<List<String>>> cancelCalendar(@Body UploadParams mobileStr);


    /**
     * get event data
     */
    @POST("apis/get_events_date_share")
    n_2<ResponseBean<ShortCTDataModel>> getEventsDateShare(@Body PosterParams mobileStr);

    /**
     * get event long image
     */
    @POST("apis/get_long_share")
    n_2<ResponseBean<LongDataModel>>getLongShare(@Body PosterParams mobileStr);


    /**
     * get promotion data
     */
    @POST("share/get_my_share")
    n_2<ResponseBean<PTPModel>> getMyShare();


    /**
     * get code list by group
     */
    @POST("share/get_code_list_by_product_and_group")
    n_2<ResponseBean<List<MyCDkeyModel>>> getCodeListByProductAndGroup( @Body PhoneParams mobileStr);

    /**
     * get code count by group
     */
    @POST("share/get_code_count_by_product_and_group")
    n_2<ResponseBean<List<MyCDkeyModel>>> getCodeCountByProductAndGroup();

    /**
     * get rebate list data
     */
    @POST("share/get_my_rebate_list")
    n_2<ResponseBean<PageBaseModel<IncomeListBean>>> getMyRebateList(@Body PageParams mobileStr);


    /**
     * get cash data
     */
    @POST("share/get_my_cashed_list")
    n_2<ResponseBean<PageBaseModel<CashListBean>>> getMyCashedList(@Body PageParams mobileStr);


    /**
     * import events
     */
    @POST("event/import_event")
    n_2<ResponseBean<List<String>>> importEvent(@Body CalendarScheduleExcelParam mobileStr);


    /**
     * do exchange
     */
    @POST("share/do_exchange")
    n_2<ResponseBean<List<MyCDkeyModel>>> doExchange(@Body PhoneParams mobileStr);

    /**
     * get order settings
     */
    @POST("share/get_order_settings")
    n_2<ResponseBean<List<BuyVipPriceModel>>> getOrderSettings(@Body PhoneParams mobileStr);

    /**
     * get common order settings
     */
    @POST("share/get_order_settings_common")
    n_2<ResponseBean<List<BuyVipPriceModel>>> getCommonOrderSettings();


    /**
     * get my gift list
     */
    @POST("share/get_my_gift_list")
    n_2<ResponseBean<List<BuyVipPriceModel>>> getMyGiftList();


    /**
     * send vip gift
     */
    @POST("share/send_vip_gift")
    n_2<ResponseBean<List<BuyVipPriceModel>>> sendVipGift(@Body SharedParams mobileStr);

    /**
     * create gift order
     */
    @POST("order/create_order_gift")
    n_2<ResponseBean<PayOrderModel>> createGiftOrder(@Body SharedParams mobileStr);

    /**
     * bind wx
     */
    @POST("share/bind_wx")
    n_2<ResponseBean<List<String>>> bindShareWx(@Body PhoneParams mobileStr);


    /**
     * get cash detail money
     */
    @POST("share/check_my_cash_detail")
    n_2<ResponseBean<CashDetailBean>> checkMyCashDetail();


    /**
     * get my rebate money
     */
    @POST("share/get_my_rebate")
    n_2<ResponseBean<MakeMoneyData>> getMyRebate();


    /**
     * get my address
     */
    @GET
    n_2<AddressModel> getAddress(@Url String url);


    /**
     * get dial num
     */
    @POST("dial/get_num")
    n_2<ResponseBean<BuyVipPriceModel>> getDialNum();

    /**
     * get dial order setting
     */
    @POST("dial/get_order_setting")
    n_2<ResponseBean<List<BuyVipPriceModel>>> getDialOrderSetting();


    /**
     * get order vouchers
     */
    @POST("order/get_vouchers")
    n_2<ResponseBean<ActivityModel>> getOrderVouchers();

    /**
     * get order vouchers by phone
     */
    @POST("order/get_vouchers")
    n_2<ResponseBean<ActivityModel>> getOrderVouchersByPhone(@Body PhoneParams mobileStr);


    /**
     * get order setting
     */
    @POST("order/get_order_setting_202107")
    n_2<ResponseBean<ActivityModel>> getOrderSetting202107();


    /**
     * get vouchers
     */
    @POST("active/get_vouchers")
    n_2<ResponseBean<ActivityModel>> getVouchers();


    /**
     * get today vouchers
     */
    @POST("active/get_today_vouchers")
    n_2<ResponseBean<ActivityModel>> getTodayVouchers();

    /**
     * get order settings
     */
    @POST("active/get_order_settings_202012")
    n_2<ResponseBean<ActivityModel>> getOrderSettings202012();

    /**
     * note mission appointments
     */
    @POST("active/note_appointment")
    n_2<ResponseBean<ActivityModel>> noteAppointment();

    /**
     * tomato mission appointments
     */
    @POST("active/tomato_appointment")
    n_2<ResponseBean<List<String>>> tomatoAppointment();


    /**
     * clean all expired appointments
     */
    @POST("appointment/clean_all_expired")
    n_2<ResponseBean<String>> cleanAllExpiredAppointments();


    /**
     * get unread notice count
     */
    @POST("tools/get_unread_count")
    n_2<ResponseBean<NoticeDataModel>> getUnreadCount();


    /**
     * pull new notice list
     */
    @POST("tools/get_notice_list")
    n_2<ResponseBean<NoticeDataModel>> getNoticeList(@Body SharedParams mobileStr);

    /**
     * get android version urls
     */
    @POST("common/get_app_version_urls")
    n_2<ResponseBean<List<AppUpdateModel>>> getAppVersionUrls();

    /**
     * pull list
     */
    @POST("calendar/pull_list")
    n_2<ResponseBean<PullDatasModel>> getPullList(@Body PhoneParams mobileStr);

    /**
     * apply calendar
     */
    @POST("calendar/apply")
    n_2<ResponseBean<PullDatasModel>> applyCalendar(@Body SharedParams mobileStr);

    /**
     * subscribe calendar
     */
    @POST("calendar/subscribe_public")
    n_2<ResponseBean<PullDatasModel>> subscribePublicCalendar(@Body UploadParams mobileStr);

    /**
     * get AI chat data
     */
    @POST("gpt/get_chat_data")
    n_2<ResponseBean<ChatDataModel>> getAiChatData(@Body AiChatDataParam mobileStr);


    /**
     * commit data
     */
    @POST("gpt/commit_data")
    n_2<ResponseBean<List<String>>> commitAiData(@Body AiCalendarScheduleParam mobileStr);

    /**
     * audit calendar
     */
    @POST("calendar/audit")
    n_2<ResponseBean<List<String>>> auditCalendar(@Body SharedParams param);

    /**
     * destroy user
     */
    @POST("user/destory_user")
    n_2<ResponseBean<LoginModel>> destroyUser(@Body PhoneParams param);
}
