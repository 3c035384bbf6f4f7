/*
 * Injection contract for the app's activities: there is one void method per activity class, 45 in
 * all, and each takes the activity instance whose members are to be filled. Whatever class
 * implements this interface decides what each activity receives.
 */
package app.di.activity;

import com.rallarex.calendar.ui.WelcomeActivity;
import com.rallarex.calendar.ui.activity.AnniversaryActivity;
import com.rallarex.calendar.ui.activity.CouponActivity;
import com.rallarex.calendar.ui.activity.GetCouponsActivity;
import com.rallarex.calendar.ui.activity.JointSaleActivity;
import com.rallarex.calendar.ui.activity.RemindManagerActivity;
import com.rallarex.calendar.ui.calendar.CalendarActivity;
import com.rallarex.calendar.ui.calendar.CalendarDetailActivity;
import com.rallarex.calendar.ui.home.AddArrangedActivity;
import com.rallarex.calendar.ui.home.AiListingActivity;
import com.rallarex.calendar.ui.home.ArrangedActivity;
import com.rallarex.calendar.ui.home.ArrangedDetailActivity;
import com.rallarex.calendar.ui.home.ImportFromExcelActivity;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.SelectLocationActivity;
import com.rallarex.calendar.ui.home.SelectNoticeActivity;
import com.rallarex.calendar.ui.home.SubscribeDetailActivity;
import com.rallarex.calendar.ui.login.BindWxActivity;
import com.rallarex.calendar.ui.login.EnterVerifyActivity;
import com.rallarex.calendar.ui.login.ForgetPwdActivity;
import com.rallarex.calendar.ui.login.LoginActivity;
import com.rallarex.calendar.ui.login.SetNewPwdActivity;
import com.rallarex.calendar.ui.poster.SharePosterActivity;
import com.rallarex.calendar.ui.promotion.ApplyCashActivity;
import com.rallarex.calendar.ui.promotion.CashListActivity;
import com.rallarex.calendar.ui.promotion.IdentityAuthenticationActivity;
import com.rallarex.calendar.ui.promotion.IncomeListActivity;
import com.rallarex.calendar.ui.promotion.MakeMoneyActivity;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;
import com.rallarex.calendar.ui.setting.CDkeyActivity;
import com.rallarex.calendar.ui.setting.CDkeyListActivity;
import com.rallarex.calendar.ui.setting.CancellationActivity;
import com.rallarex.calendar.ui.setting.EditNickNameActivity;
import com.rallarex.calendar.ui.setting.MyCDkeyActivity;
import com.rallarex.calendar.ui.setting.NoticeActivity;
import com.rallarex.calendar.ui.setting.PTPActivity;
import com.rallarex.calendar.ui.setting.PTPBuyVIPActivity;
import com.rallarex.calendar.ui.setting.PhoneNoticeActivity;
import com.rallarex.calendar.ui.setting.SendMemberActivity;
import com.rallarex.calendar.ui.setting.SettingActivity;
import com.rallarex.calendar.ui.setting.UserInfoActivity;
import com.rallarex.calendar.ui.setting.export.ExportActivity;
import com.rallarex.calendar.ui.shared.ScanResultActivity;
import com.rallarex.calendar.ui.shared.SharedPhoneActivity;
import com.rallarex.calendar.ui.shared.SharedSettingActivity;

public interface ActivityInjector {

    void injectSharePosterActivity(SharePosterActivity activity);

    /**
     * The fully qualified name refers to the same type as the imported AnniversaryActivity.
     */
    void injectAnniversaryActivity(com.rallarex.calendar.ui.activity.AnniversaryActivity activity);

    /**
     * As above, this fully qualified name and the import name the same GetCouponsActivity type.
     */
    void injectGetCouponsActivity(com.rallarex.calendar.ui.activity.GetCouponsActivity activity);

    void injectExportActivity(ExportActivity activity);

    void injectBuyVIPActivity(BuyVIPActivity activity);

    void injectEnterVerifyActivity(EnterVerifyActivity activity);

    void injectSharedSettingActivity(SharedSettingActivity activity);

    void injectCancellationActivity(CancellationActivity activity);

    void injectSharedPhoneActivity(SharedPhoneActivity activity);

    void injectWelcomeActivity(WelcomeActivity activity);

    void injectSendMemberActivity(SendMemberActivity activity);

    void injectBindWxActivity(BindWxActivity activity);

    void injectSelectNoticeActivity(SelectNoticeActivity activity);

    void injectMainActivity(MainActivity activity);

    void injectPTPBuyVIPActivity(PTPBuyVIPActivity activity);

    void injectSubscribeDetailActivity(SubscribeDetailActivity activity);

    void injectMakeMoneyActivity(MakeMoneyActivity activity);

    void injectRemindManagerActivity(RemindManagerActivity activity);

    void injectLoginActivity(LoginActivity activity);

    void injectEditNickNameActivity(EditNickNameActivity activity);

    void injectSettingActivity(SettingActivity activity);

    void injectUserInfoActivity(UserInfoActivity activity);

    void injectNoticeActivity(NoticeActivity activity);

    void injectMyCDkeyActivity(MyCDkeyActivity activity);

    void injectJointSaleActivity(JointSaleActivity activity);

    void injectScanResultActivity(ScanResultActivity activity);

    void injectCouponActivity(CouponActivity activity);

    void injectCDkeyListActivity(CDkeyListActivity activity);

    void injectPTPActivity(PTPActivity activity);

    void injectPhoneNoticeActivity(PhoneNoticeActivity activity);

    void injectSetNewPwdActivity(SetNewPwdActivity activity);

    void injectCDkeyActivity(CDkeyActivity activity);

    void injectIncomeListActivity(IncomeListActivity activity);

    void injectCalendarActivity(CalendarActivity activity);

    void injectArrangedDetailActivity(ArrangedDetailActivity activity);

    void injectApplyCashActivity(ApplyCashActivity activity);

    void injectAddArrangedActivity(AddArrangedActivity activity);

    void injectForgetPwdActivity(ForgetPwdActivity activity);

    void injectAiListingActivity(AiListingActivity activity);

    void injectSelectLocationActivity(SelectLocationActivity activity);

    void injectImportFromExcelActivity(ImportFromExcelActivity activity);

    void injectArrangedActivity(ArrangedActivity activity);

    void injectIdentityAuthenticationActivity(IdentityAuthenticationActivity activity);

    void injectCashListActivity(CashListActivity activity);

    void injectCalendarDetailActivity(CalendarDetailActivity activity);

}
