/*
 * Builds and holds the wiring that gives each app screen its presenter, drawing every
 * network-backed presenter from one ApiService source on the app-wide component. A Builder takes
 * an ActivityModule and an AppComponent, and its build method requires both before making the
 * component. The constructor then runs three binding methods in a fixed order. Together they fill,
 * per presenter type, a provider, an injector for RxBaseActivity of that presenter, and one or
 * more injectors for the concrete screens. Each inject method only forwards the screen to its
 * prepared injector, so all wiring cost is paid once at construction.
 */
package app.di.activity;

import app.activity.provider.ActivityModule;
import app.base.inject.RxActivityMembersInjector;
import app.network.api.ApiService;
import app.presenter.ActivityPresenter;
import app.presenter.ActivityPresenter2;
import app.presenter.ActivityPresenterFactory;
import app.presenter.ActivityPresenterFactory2;
import app.presenter.AddressSearchPresenter;
import app.presenter.AddressSearchPresenterFactory;
import app.presenter.AiCalendarPresenter;
import app.presenter.AiListingPresenterFactory;
import app.presenter.AppointmentPresenter;
import app.presenter.AppointmentPresenter2;
import app.presenter.AppointmentPresenter3;
import app.presenter.AppointmentPresenterFactory;
import app.presenter.AppointmentPresenterFactory2;
import app.presenter.CalendarEventPresenter;
import app.presenter.CalendarEventPresenterFactory;
import app.presenter.CalendarPresenter;
import app.presenter.CalendarPresenterFactory;
import app.presenter.CancellationPresenter;
import app.presenter.CancellationPresenterFactory;
import app.presenter.CalendarPushSettingPresenter;
import app.presenter.CardPresenterFactory;
import app.presenter.CdKeyPresenter;
import app.presenter.CdKeyPresenterFactory;
import app.presenter.HomePresenter;
import app.presenter.HomePresenterFactory;
import app.presenter.LoginPresenter;
import app.presenter.LoginPresenterFactory;
import app.presenter.LoginPresenterFactory2;
import app.presenter.OrderPresenter;
import app.presenter.PasswordPresenter;
import app.presenter.PasswordPresenterFactory;
import app.presenter.PayPresenter;
import app.presenter.PayPresenterFactory;
import app.presenter.PhoneLoginPresenter;
import app.presenter.PhoneLoginPresenterFactory;
import app.presenter.PosterPresenter;
import app.presenter.PosterPresenterFactory;
import app.presenter.ProfilePresenter;
import app.presenter.ProfilePresenterFactory;
import app.presenter.ProfilePresenterFactory2;
import app.presenter.PtpPresenter;
import app.presenter.PtpPresenterFactory;
import app.presenter.ReminderPresenterFactory;
import app.presenter.SchedulePresenter;
import app.presenter.SchedulePresenterFactory;
import app.presenter.SearchPresenterFactory;
import app.presenter.SelectNoticePresenter;
import app.presenter.SharePresenter;
import app.presenter.SharePresenter2;
import app.presenter.SharePresenterFactory;
import app.presenter.SharedPresenter;
import app.presenter.SharedPresenterFactory;
import app.presenter.SmsCodePresenter;
import app.presenter.SmsCodePresenterFactory;
import app.presenter.SubscribePresenter;
import app.presenter.SubscribePresenterFactory;
import app.presenter.SyncPresenter;
import app.presenter.SyncPresenterFactory;
import app.presenter.UpdatePresenter;
import app.presenter.UpdatePresenterFactory;
import app.presenter.VipPresenter;
import app.presenter.VipPresenter2;
import app.presenter.VipPresenterFactory;
import app.presenter.VipPresenterFactory2;
import app.presenter.WechatLoginPresenter;
import app.presenter.WechatLoginPresenterFactory;
import app.presenter.WelcomePresenter;
import app.presenter.WelcomePresenterFactory;
import app.promotion.presenter.CashDetailPresenter;
import app.promotion.presenter.ApplyCashPresenterFactory;
import app.promotion.presenter.CashListPresenter;
import app.promotion.presenter.CashListPresenterFactory;
import app.promotion.presenter.IdentityAuthPresenter;
import app.promotion.presenter.IdentityAuthPresenterFactory;
import app.promotion.presenter.IncomeListPresenter;
import app.promotion.presenter.IncomeListPresenterFactory;
import app.promotion.presenter.MakeMoneyPresenter;
import app.promotion.presenter.MakeMoneyPresenterFactory;

import com.rallarex.basisframe.base.RxBaseActivity;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Serves as the ActivityInjector the screens call to receive their dependencies. Every inject
 * method reads exactly one field, and those fields are set only by the constructor through the
 * three binding methods. Instances are meant to come from Builder.build, which checks that both
 * inputs are present first.
 */
public final class ActivityComponentImpl implements ActivityInjector {

    /**
     * Fields are public and not final, so code that reassigns one after construction changes what
     * later inject calls use. This field and the next are declared out of step with the rest:
     * profilePresenterInjector is filled in initializeBindings1, while
     * appointmentPresenter3Injector is filled in initializeBindings2.
     */
    public MembersInjector<RxBaseActivity<ProfilePresenter>> profilePresenterInjector;
    public MembersInjector<RxBaseActivity<AppointmentPresenter3>> appointmentPresenter3Injector;
    public MembersInjector<UserInfoActivity> userInfoInjector;
    public MembersInjector<ArrangedActivity> arrangedInjector;
    public MembersInjector<EditNickNameActivity> editNickNameInjector;
    /**
     * Filled in initializeBindings2 from AppointmentPresenterFactory. Its only consumer is
     * appointmentPresenterInjector, which in turn serves AddArrangedActivity alone.
     */
    public Provider<AppointmentPresenter> appointmentPresenterProvider;
    public Provider<CdKeyPresenter> cdKeyPresenterProvider;
    /**
     * Shared by three screens: CDkeyActivity and MyCDkeyActivity are wired to it in
     * initializeBindings1, and CDkeyListActivity in initializeBindings2. Changing how this
     * injector is built therefore changes all three screens at once.
     */
    public MembersInjector<RxBaseActivity<CdKeyPresenter>> cdKeyPresenterInjector;
    public MembersInjector<CDkeyActivity> cdKeyInjector;
    public MembersInjector<MyCDkeyActivity> myCdKeyInjector;
    public Provider<VipPresenter> vipPresenterProvider;
    public MembersInjector<RxBaseActivity<VipPresenter>> vipPresenterInjector;
    public MembersInjector<SendMemberActivity> sendMemberInjector;
    public Provider<PtpPresenter> ptpPresenterProvider;
    public MembersInjector<RxBaseActivity<PtpPresenter>> ptpPresenterInjector;
    public MembersInjector<PTPActivity> ptpInjector;
    public Provider<VipPresenter2> vipPresenter2Provider;
    /**
     * Both BuyVIPActivity and PTPBuyVIPActivity delegate to this one injector, so the two purchase
     * screens receive presenters from the same VipPresenterFactory2 provider.
     */
    public MembersInjector<RxBaseActivity<VipPresenter2>> vipPresenter2Injector;
    public MembersInjector<BuyVIPActivity> buyVipInjector;
    public MembersInjector<PTPBuyVIPActivity> ptpBuyVipInjector;
    public Provider<CalendarPresenter> calendarPresenterProvider;
    public MembersInjector<RxBaseActivity<CalendarPresenter>> calendarPresenterInjector;
    public MembersInjector<CalendarActivity> calendarInjector;
    /**
     * Despite the trailing 2, this provider is filled by SharePresenterFactory, and its injector
     * serves NoticeActivity.
     */
    public Provider<SharePresenter2> sharePresenter2Provider;
    public MembersInjector<RxBaseActivity<SharePresenter2>> sharePresenter2Injector;
    public MembersInjector<NoticeActivity> noticeInjector;
    /**
     * Unlike every other presenter provider here, this one is created by
     * AddressSearchPresenterFactory with only a no-op members injector and no ApiService provider.
     * It serves SelectLocationActivity.
     */
    public Provider<AddressSearchPresenter> addressSearchPresenterProvider;
    public MembersInjector<RxBaseActivity<AddressSearchPresenter>> addressSearchPresenterInjector;
    public MembersInjector<SelectLocationActivity> selectLocationInjector;
    public Provider<SubscribePresenter> subscribePresenterProvider;
    public MembersInjector<RxBaseActivity<SubscribePresenter>> subscribePresenterInjector;
    public MembersInjector<SubscribeDetailActivity> subscribeDetailInjector;
    /**
     * Filled by ReminderPresenterFactory, not SharePresenterFactory. Its injector serves
     * SharedPhoneActivity.
     */
    public Provider<SharePresenter> sharePresenterProvider;
    public MembersInjector<RxBaseActivity<SharePresenter>> sharePresenterInjector;
    public MembersInjector<SharedPhoneActivity> sharedPhoneInjector;
    /**
     * The injector built from this provider is shared by SharedSettingActivity and
     * CalendarDetailActivity, both wired in initializeBindings2.
     */
    public Provider<SharedPresenter> sharedPresenterProvider;
    public MembersInjector<RxBaseActivity<SharedPresenter>> sharedPresenterInjector;
    public MembersInjector<SharedSettingActivity> sharedSettingInjector;
    public Provider<SyncPresenter> syncPresenterProvider;
    public MembersInjector<RxBaseActivity<SyncPresenter>> syncPresenterInjector;
    public MembersInjector<ScanResultActivity> scanResultInjector;
    public MembersInjector<CalendarDetailActivity> calendarDetailInjector;
    public Provider<PayPresenter> payPresenterProvider;
    public MembersInjector<RxBaseActivity<PayPresenter>> payPresenterInjector;
    public MembersInjector<AnniversaryActivity> anniversaryInjector;
    public Provider<ActivityPresenter> activityPresenterProvider;
    public MembersInjector<RxBaseActivity<ActivityPresenter>> activityPresenterInjector;
    public MembersInjector<CouponActivity> couponInjector;
    public Provider<ActivityPresenter2> activityPresenter2Provider;
    public MembersInjector<RxBaseActivity<ActivityPresenter2>> activityPresenter2Injector;
    public MembersInjector<GetCouponsActivity> getCouponsInjector;
    /**
     * Filled by SearchPresenterFactory, and its injector serves JointSaleActivity only.
     */
    public Provider<OrderPresenter> orderPresenterProvider;
    public MembersInjector<RxBaseActivity<OrderPresenter>> orderPresenterInjector;
    public MembersInjector<JointSaleActivity> jointSaleInjector;
    public Provider<AppointmentPresenter3> appointmentPresenter3Provider;
    /**
     * Typed for AppointmentPresenter, even though it sits next to the AppointmentPresenter3
     * provider. It is built from appointmentPresenterProvider and feeds addArrangedInjector.
     */
    public MembersInjector<RxBaseActivity<AppointmentPresenter>> appointmentPresenterInjector;
    public MembersInjector<AddArrangedActivity> addArrangedInjector;
    public Provider<CancellationPresenter> cancellationPresenterProvider;
    public MembersInjector<RxBaseActivity<CancellationPresenter>> cancellationPresenterInjector;
    public MembersInjector<CancellationActivity> cancellationInjector;
    public Provider<PosterPresenter> posterPresenterProvider;
    public MembersInjector<RxBaseActivity<PosterPresenter>> posterPresenterInjector;
    public MembersInjector<SharePosterActivity> sharePosterInjector;
    public MembersInjector<CDkeyListActivity> cdKeyListInjector;
    /**
     * Filled by LoginPresenterFactory, which is a different factory from the
     * LoginPresenterFactory2 behind loginPresenterProvider. Its injector serves
     * ArrangedDetailActivity.
     */
    public Provider<AppointmentPresenter2> appointmentPresenter2Provider;
    public MembersInjector<RxBaseActivity<AppointmentPresenter2>> appointmentPresenter2Injector;
    public MembersInjector<ArrangedDetailActivity> arrangedDetailInjector;
    public Provider<CalendarEventPresenter> calendarEventPresenterProvider;
    public MembersInjector<RxBaseActivity<CalendarEventPresenter>> calendarEventPresenterInjector;
    public MembersInjector<ExportActivity> exportInjector;
    /**
     * The field name says apply-cash, but the provided type is CashDetailPresenter. It comes from
     * ApplyCashPresenterFactory and feeds ApplyCashActivity.
     */
    public Provider<CashDetailPresenter> applyCashPresenterProvider;
    public MembersInjector<RxBaseActivity<CashDetailPresenter>> applyCashPresenterInjector;
    public MembersInjector<ApplyCashActivity> applyCashInjector;
    public Provider<CashListPresenter> cashListPresenterProvider;
    public MembersInjector<RxBaseActivity<CashListPresenter>> cashListPresenterInjector;
    public MembersInjector<CashListActivity> cashListInjector;
    public Provider<IncomeListPresenter> incomeListPresenterProvider;
    public MembersInjector<RxBaseActivity<IncomeListPresenter>> incomeListPresenterInjector;
    public MembersInjector<IncomeListActivity> incomeListInjector;
    public Provider<IdentityAuthPresenter> identityAuthPresenterProvider;
    public MembersInjector<RxBaseActivity<IdentityAuthPresenter>> identityAuthPresenterInjector;
    public MembersInjector<IdentityAuthenticationActivity> identityAuthenticationInjector;
    public Provider<MakeMoneyPresenter> makeMoneyPresenterProvider;
    public MembersInjector<RxBaseActivity<MakeMoneyPresenter>> makeMoneyPresenterInjector;
    public MembersInjector<MakeMoneyActivity> makeMoneyInjector;
    public Provider<SchedulePresenter> schedulePresenterProvider;
    public MembersInjector<RxBaseActivity<SchedulePresenter>> schedulePresenterInjector;
    public MembersInjector<ImportFromExcelActivity> importFromExcelInjector;
    /**
     * Holds AiCalendarPresenter instances from AiListingPresenterFactory. The provider and its
     * RxBaseActivity injector are set at the end of initializeBindings2. The AiListingActivity
     * injector is set at the start of initializeBindings3, so the two methods must keep their
     * order.
     */
    public Provider<AiCalendarPresenter> aiListingPresenterProvider;
    public MembersInjector<RxBaseActivity<AiCalendarPresenter>> aiListingPresenterInjector;
    public MembersInjector<AiListingActivity> aiListingInjector;
    /**
     * Holds CalendarPushSettingPresenter instances from CardPresenterFactory. Its injector serves
     * RemindManagerActivity.
     */
    public Provider<CalendarPushSettingPresenter> cardPresenterProvider;
    public MembersInjector<RxBaseActivity<CalendarPushSettingPresenter>> cardPresenterInjector;
    public MembersInjector<RemindManagerActivity> remindManagerInjector;
    /**
     * Filled by ProfilePresenterFactory, the one without the 2 suffix. Its injector is shared by
     * PhoneNoticeActivity and SelectNoticeActivity.
     */
    public Provider<SelectNoticePresenter> selectNoticePresenterProvider;
    public MembersInjector<RxBaseActivity<SelectNoticePresenter>> selectNoticePresenterInjector;
    public MembersInjector<PhoneNoticeActivity> phoneNoticeInjector;
    public MembersInjector<SelectNoticeActivity> selectNoticeInjector;
    /**
     * The single ApiService source handed to every presenter factory except
     * AddressSearchPresenterFactory. It must be assigned before any factory call that reads it,
     * which is why initializeBindings1 sets it first.
     */
    public Provider<ApiService> apiServiceProvider;
    public Provider<WelcomePresenter> welcomePresenterProvider;
    public MembersInjector<RxBaseActivity<WelcomePresenter>> welcomePresenterInjector;
    public MembersInjector<WelcomeActivity> welcomeInjector;
    public Provider<HomePresenter> homePresenterProvider;
    public MembersInjector<RxBaseActivity<HomePresenter>> homePresenterInjector;
    public MembersInjector<MainActivity> mainInjector;
    public Provider<PhoneLoginPresenter> phoneLoginPresenterProvider;
    /**
     * Injector for RxBaseActivity of PhoneLoginPresenter. It serves LoginActivity, not
     * EnterVerifyActivity, which uses loginPresenterInjector instead.
     */
    public MembersInjector<RxBaseActivity<PhoneLoginPresenter>> phoneLoginInjector;
    public MembersInjector<LoginActivity> loginInjector;
    public Provider<PasswordPresenter> passwordPresenterProvider;
    public MembersInjector<RxBaseActivity<PasswordPresenter>> passwordPresenterInjector;
    public MembersInjector<SetNewPwdActivity> setNewPwdInjector;
    public Provider<WechatLoginPresenter> wechatLoginPresenterProvider;
    /**
     * Built from the WechatLoginPresenter provider. BindWxActivity delegates to it.
     */
    public MembersInjector<RxBaseActivity<WechatLoginPresenter>> wechatLoginInjector;
    public MembersInjector<BindWxActivity> bindWxInjector;
    public Provider<SmsCodePresenter> smsCodePresenterProvider;
    public MembersInjector<RxBaseActivity<SmsCodePresenter>> smsCodePresenterInjector;
    public MembersInjector<ForgetPwdActivity> forgetPwdInjector;
    /**
     * Filled by LoginPresenterFactory2. Its injector serves EnterVerifyActivity.
     */
    public Provider<LoginPresenter> loginPresenterProvider;
    public MembersInjector<RxBaseActivity<LoginPresenter>> loginPresenterInjector;
    public MembersInjector<EnterVerifyActivity> enterVerifyInjector;
    public Provider<UpdatePresenter> updatePresenterProvider;
    public MembersInjector<RxBaseActivity<UpdatePresenter>> updatePresenterInjector;
    public MembersInjector<SettingActivity> settingInjector;
    /**
     * Filled by ProfilePresenterFactory2. Through profilePresenterInjector it serves both
     * UserInfoActivity and EditNickNameActivity.
     */
    public Provider<ProfilePresenter> profilePresenterProvider;

    /**
     * The three binding calls must stay in this order. initializeBindings2 reads
     * apiServiceProvider and cdKeyPresenterInjector from the first method, and initializeBindings3
     * reads aiListingPresenterInjector from the second. Reordering them would build injectors from
     * fields that are still null.
     */
    public ActivityComponentImpl(Builder builder) {
        initializeBindings1(builder);
        initializeBindings2(builder);
        initializeBindings3(builder);
    }

    /**
     * Returns a fresh, empty Builder. Both activityModule and appComponent must be set on it
     * before build succeeds.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every inject method follows this shape: it forwards the given screen to the single
     * delegating injector prepared for its type and does no other work. What the screen receives
     * is decided entirely by the binding methods.
     */
    @Override
    public void injectSharePosterActivity(SharePosterActivity activity) {
        sharePosterInjector.injectMembers(activity);
    }

    @Override
    public void injectAnniversaryActivity(AnniversaryActivity activity) {
        anniversaryInjector.injectMembers(activity);
    }

    @Override
    public void injectGetCouponsActivity(GetCouponsActivity activity) {
        getCouponsInjector.injectMembers(activity);
    }

    @Override
    public void injectExportActivity(ExportActivity activity) {
        exportInjector.injectMembers(activity);
    }

    @Override
    public void injectBuyVIPActivity(BuyVIPActivity activity) {
        buyVipInjector.injectMembers(activity);
    }

    @Override
    public void injectEnterVerifyActivity(EnterVerifyActivity activity) {
        enterVerifyInjector.injectMembers(activity);
    }

    @Override
    public void injectSharedSettingActivity(SharedSettingActivity activity) {
        sharedSettingInjector.injectMembers(activity);
    }

    @Override
    public void injectCancellationActivity(CancellationActivity activity) {
        cancellationInjector.injectMembers(activity);
    }

    @Override
    public void injectSharedPhoneActivity(SharedPhoneActivity activity) {
        sharedPhoneInjector.injectMembers(activity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
        welcomeInjector.injectMembers(activity);
    }

    @Override
    public void injectSendMemberActivity(SendMemberActivity activity) {
        sendMemberInjector.injectMembers(activity);
    }

    @Override
    public void injectBindWxActivity(BindWxActivity activity) {
        bindWxInjector.injectMembers(activity);
    }

    @Override
    public void injectSelectNoticeActivity(SelectNoticeActivity activity) {
        selectNoticeInjector.injectMembers(activity);
    }

    /**
     * MainActivity is wired through homePresenterInjector, which is built from
     * HomePresenterFactory with the shared ApiService provider.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
        mainInjector.injectMembers(activity);
    }

    @Override
    public void injectPTPBuyVIPActivity(PTPBuyVIPActivity activity) {
        ptpBuyVipInjector.injectMembers(activity);
    }

    @Override
    public void injectSubscribeDetailActivity(SubscribeDetailActivity activity) {
        subscribeDetailInjector.injectMembers(activity);
    }

    @Override
    public void injectMakeMoneyActivity(MakeMoneyActivity activity) {
        makeMoneyInjector.injectMembers(activity);
    }

    @Override
    public void injectRemindManagerActivity(RemindManagerActivity activity) {
        remindManagerInjector.injectMembers(activity);
    }

    /**
     * LoginActivity receives its presenter through the PhoneLoginPresenter chain, via
     * loginInjector, which delegates to phoneLoginInjector.
     */
    @Override
    public void injectLoginActivity(LoginActivity activity) {
        loginInjector.injectMembers(activity);
    }

    /**
     * Sets up the ApiService source first, then builds the presenter chains for welcome, home,
     * login and password flows, settings, profile, CD key, VIP, PTP, calendar, notice, location
     * and subscribe screens. For each it goes provider, then RxBaseActivity injector, then screen
     * injector, and each step reads the field set by the one before it.
     */
    public final void initializeBindings1(Builder builder) {
        // Exposes the app component's ApiService to the presenter factories
        this.apiServiceProvider = new Factory<ApiService>() {
            // Reads builder.appComponent once, when the anonymous factory is created during
            // construction. Changing the builder's appComponent afterwards does not affect this
            // component.
            public final AppComponent appComponent = builder.appComponent;

            @Override
            public ApiService get() {
                // Calls appComponent.getApiService on every get, with no caching at this level. If
                // that call returns null, this throws a NullPointerException with the given
                // message rather than passing null to a presenter factory.
                return Objects.requireNonNull(
                    appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Example of the chain used throughout. WelcomePresenterFactory gets a no-op members
        // injector plus apiServiceProvider and yields welcomePresenterProvider.
        // RxActivityMembersInjector pairs another no-op injector with that provider to make
        // welcomePresenterInjector. delegatingTo then adapts it into welcomeInjector, which
        // injectWelcomeActivity uses.
        this.welcomePresenterProvider = WelcomePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.welcomePresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), welcomePresenterProvider);
        // MembersInjectors.delegatingTo lets a concrete screen type reuse the injector built for
        // RxBaseActivity of its presenter. No separate injector has to be made for each screen
        // class.
        this.welcomeInjector = MembersInjectors.delegatingTo(welcomePresenterInjector);
        this.homePresenterProvider = HomePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.homePresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), homePresenterProvider);
        this.mainInjector = MembersInjectors.delegatingTo(homePresenterInjector);
        this.phoneLoginPresenterProvider =
            PhoneLoginPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.phoneLoginInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), phoneLoginPresenterProvider);
        this.loginInjector = MembersInjectors.delegatingTo(phoneLoginInjector);
        this.passwordPresenterProvider = PasswordPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.passwordPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), passwordPresenterProvider);
        this.setNewPwdInjector = MembersInjectors.delegatingTo(passwordPresenterInjector);
        this.wechatLoginPresenterProvider =
            WechatLoginPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.wechatLoginInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), wechatLoginPresenterProvider);
        this.bindWxInjector = MembersInjectors.delegatingTo(wechatLoginInjector);
        this.smsCodePresenterProvider = SmsCodePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.smsCodePresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), smsCodePresenterProvider);
        this.forgetPwdInjector = MembersInjectors.delegatingTo(smsCodePresenterInjector);
        this.loginPresenterProvider = LoginPresenterFactory2.create(MembersInjectors.noOp(), apiServiceProvider);
        this.loginPresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider);
        this.enterVerifyInjector = MembersInjectors.delegatingTo(loginPresenterInjector);
        this.updatePresenterProvider = UpdatePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.updatePresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), updatePresenterProvider);
        this.settingInjector = MembersInjectors.delegatingTo(updatePresenterInjector);
        this.profilePresenterProvider = ProfilePresenterFactory2.create(MembersInjectors.noOp(), apiServiceProvider);
        this.profilePresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), profilePresenterProvider);
        // UserInfoActivity and EditNickNameActivity are both wired to the same
        // profilePresenterInjector. Any change to the profile chain reaches both screens.
        this.userInfoInjector = MembersInjectors.delegatingTo(profilePresenterInjector);
        this.editNickNameInjector = MembersInjectors.delegatingTo(profilePresenterInjector);
        this.cdKeyPresenterProvider = CdKeyPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.cdKeyPresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), cdKeyPresenterProvider);
        // CDkeyActivity and MyCDkeyActivity both delegate to cdKeyPresenterInjector. A third
        // screen, CDkeyListActivity, is attached to it later in initializeBindings2.
        this.cdKeyInjector = MembersInjectors.delegatingTo(cdKeyPresenterInjector);
        this.myCdKeyInjector = MembersInjectors.delegatingTo(cdKeyPresenterInjector);
        this.vipPresenterProvider = VipPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.vipPresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), vipPresenterProvider);
        this.sendMemberInjector = MembersInjectors.delegatingTo(vipPresenterInjector);
        this.ptpPresenterProvider = PtpPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.ptpPresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), ptpPresenterProvider);
        this.ptpInjector = MembersInjectors.delegatingTo(ptpPresenterInjector);
        this.vipPresenter2Provider = VipPresenterFactory2.create(MembersInjectors.noOp(), apiServiceProvider);
        this.vipPresenter2Injector = RxActivityMembersInjector.create(MembersInjectors.noOp(), vipPresenter2Provider);
        // BuyVIPActivity and PTPBuyVIPActivity both delegate to vipPresenter2Injector, so both
        // take presenters from VipPresenterFactory2.
        this.buyVipInjector = MembersInjectors.delegatingTo(vipPresenter2Injector);
        this.ptpBuyVipInjector = MembersInjectors.delegatingTo(vipPresenter2Injector);
        this.calendarPresenterProvider = CalendarPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.calendarPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), calendarPresenterProvider);
        this.calendarInjector = MembersInjectors.delegatingTo(calendarPresenterInjector);
        this.sharePresenter2Provider = SharePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.sharePresenter2Injector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), sharePresenter2Provider);
        this.noticeInjector = MembersInjectors.delegatingTo(sharePresenter2Injector);
        // AddressSearchPresenterFactory.create takes only the no-op injector here. This presenter
        // chain therefore does not depend on apiServiceProvider.
        this.addressSearchPresenterProvider = AddressSearchPresenterFactory.create(MembersInjectors.noOp());
        this.addressSearchPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), addressSearchPresenterProvider);
        this.selectLocationInjector = MembersInjectors.delegatingTo(addressSearchPresenterInjector);
        this.subscribePresenterProvider = SubscribePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.subscribePresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), subscribePresenterProvider);
        this.subscribeDetailInjector = MembersInjectors.delegatingTo(subscribePresenterInjector);
    }

    /**
     * Continues the wiring for sharing, sync, pay, activity and coupon, order, appointment,
     * cancellation, poster, calendar event, promotion and schedule chains. It relies on
     * apiServiceProvider and cdKeyPresenterInjector already being set by initializeBindings1.
     */
    public final void initializeBindings2(Builder builder) {
        // The field is named for SharePresenter, but ReminderPresenterFactory creates it. This is
        // separate from sharePresenter2Provider, which comes from SharePresenterFactory.
        this.sharePresenterProvider = ReminderPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.sharePresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), sharePresenterProvider);
        this.sharedPhoneInjector = MembersInjectors.delegatingTo(sharePresenterInjector);
        this.sharedPresenterProvider = SharedPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.sharedPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), sharedPresenterProvider);
        this.sharedSettingInjector = MembersInjectors.delegatingTo(sharedPresenterInjector);
        this.syncPresenterProvider = SyncPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.syncPresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), syncPresenterProvider);
        this.scanResultInjector = MembersInjectors.delegatingTo(syncPresenterInjector);
        // CalendarDetailActivity reuses sharedPresenterInjector, built a few lines above, instead
        // of a chain of its own. It therefore shares the SharedPresenterFactory provider with
        // SharedSettingActivity.
        this.calendarDetailInjector = MembersInjectors.delegatingTo(sharedPresenterInjector);
        this.payPresenterProvider = PayPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.payPresenterInjector = RxActivityMembersInjector.create(MembersInjectors.noOp(), payPresenterProvider);
        this.anniversaryInjector = MembersInjectors.delegatingTo(payPresenterInjector);
        this.activityPresenterProvider = ActivityPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.activityPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), activityPresenterProvider);
        this.couponInjector = MembersInjectors.delegatingTo(activityPresenterInjector);
        this.activityPresenter2Provider = ActivityPresenterFactory2.create(MembersInjectors.noOp(), apiServiceProvider);
        this.activityPresenter2Injector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), activityPresenter2Provider);
        this.getCouponsInjector = MembersInjectors.delegatingTo(activityPresenter2Injector);
        // The OrderPresenter provider is created by SearchPresenterFactory. It is used only on the
        // JointSaleActivity path.
        this.orderPresenterProvider = SearchPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.orderPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), orderPresenterProvider);
        this.jointSaleInjector = MembersInjectors.delegatingTo(orderPresenterInjector);
        // appointmentPresenter3Provider comes from AppointmentPresenterFactory2 and serves
        // ArrangedActivity only.
        this.appointmentPresenter3Provider = AppointmentPresenterFactory2.create(MembersInjectors.noOp(), apiServiceProvider);
        this.appointmentPresenter3Injector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), appointmentPresenter3Provider);
        this.arrangedInjector = MembersInjectors.delegatingTo(appointmentPresenter3Injector);
        // AppointmentPresenterFactory feeds AddArrangedActivity. The neighbouring
        // AppointmentPresenterFactory2 and LoginPresenterFactory chains feed ArrangedActivity and
        // ArrangedDetailActivity, so each of the three arranged screens has its own presenter
        // provider.
        this.appointmentPresenterProvider =
            AppointmentPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.appointmentPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), appointmentPresenterProvider);
        this.addArrangedInjector = MembersInjectors.delegatingTo(appointmentPresenterInjector);
        this.cancellationPresenterProvider =
            CancellationPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.cancellationPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), cancellationPresenterProvider);
        this.cancellationInjector = MembersInjectors.delegatingTo(cancellationPresenterInjector);
        this.posterPresenterProvider = PosterPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.posterPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), posterPresenterProvider);
        this.sharePosterInjector = MembersInjectors.delegatingTo(posterPresenterInjector);
        // Attaches CDkeyListActivity to cdKeyPresenterInjector from initializeBindings1. This line
        // depends on that method having run first.
        this.cdKeyListInjector = MembersInjectors.delegatingTo(cdKeyPresenterInjector);
        // LoginPresenterFactory, not an appointment factory, produces the AppointmentPresenter2
        // provider here. It ends up serving ArrangedDetailActivity.
        this.appointmentPresenter2Provider =
            LoginPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.appointmentPresenter2Injector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), appointmentPresenter2Provider);
        this.arrangedDetailInjector = MembersInjectors.delegatingTo(appointmentPresenter2Injector);
        this.calendarEventPresenterProvider =
            CalendarEventPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.calendarEventPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), calendarEventPresenterProvider);
        this.exportInjector = MembersInjectors.delegatingTo(calendarEventPresenterInjector);
        // ApplyCashPresenterFactory yields a provider of CashDetailPresenter. That provider flows
        // through applyCashPresenterInjector to ApplyCashActivity.
        this.applyCashPresenterProvider = ApplyCashPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.applyCashPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), applyCashPresenterProvider);
        this.applyCashInjector = MembersInjectors.delegatingTo(applyCashPresenterInjector);
        this.cashListPresenterProvider = CashListPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.cashListPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), cashListPresenterProvider);
        this.cashListInjector = MembersInjectors.delegatingTo(cashListPresenterInjector);
        this.incomeListPresenterProvider =
            IncomeListPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.incomeListPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), incomeListPresenterProvider);
        this.incomeListInjector = MembersInjectors.delegatingTo(incomeListPresenterInjector);
        this.identityAuthPresenterProvider =
            IdentityAuthPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.identityAuthPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), identityAuthPresenterProvider);
        this.identityAuthenticationInjector = MembersInjectors.delegatingTo(identityAuthPresenterInjector);
        this.makeMoneyPresenterProvider = MakeMoneyPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.makeMoneyPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), makeMoneyPresenterProvider);
        this.makeMoneyInjector = MembersInjectors.delegatingTo(makeMoneyPresenterInjector);
        this.schedulePresenterProvider = SchedulePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.schedulePresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), schedulePresenterProvider);
        this.importFromExcelInjector = MembersInjectors.delegatingTo(schedulePresenterInjector);
        // Only the provider and RxBaseActivity injector for the AI listing chain are set here. The
        // AiListingActivity injector that uses them is created at the start of
        // initializeBindings3.
        this.aiListingPresenterProvider = AiListingPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.aiListingPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), aiListingPresenterProvider);
    }

    /**
     * Finishes the AI listing chain, then wires the reminder-manager and notice-selection screens.
     * It must run after initializeBindings2 because its first line reads
     * aiListingPresenterInjector.
     */
    public final void initializeBindings3(Builder builder) {
        this.aiListingInjector = MembersInjectors.delegatingTo(aiListingPresenterInjector);
        // CardPresenterFactory supplies CalendarPushSettingPresenter instances. Its chain serves
        // RemindManagerActivity.
        this.cardPresenterProvider = CardPresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.cardPresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), cardPresenterProvider);
        this.remindManagerInjector = MembersInjectors.delegatingTo(cardPresenterInjector);
        // ProfilePresenterFactory, the one without the 2 suffix, creates the SelectNoticePresenter
        // provider. The UserInfo and EditNickName screens instead use ProfilePresenterFactory2.
        this.selectNoticePresenterProvider = ProfilePresenterFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.selectNoticePresenterInjector =
            RxActivityMembersInjector.create(MembersInjectors.noOp(), selectNoticePresenterProvider);
        // PhoneNoticeActivity and SelectNoticeActivity both delegate to
        // selectNoticePresenterInjector. A change to this chain affects both screens.
        this.phoneNoticeInjector = MembersInjectors.delegatingTo(selectNoticePresenterInjector);
        this.selectNoticeInjector = MembersInjectors.delegatingTo(selectNoticePresenterInjector);
    }

    /**
     * Uses editNickNameInjector, which delegates to the same profilePresenterInjector as
     * userInfoInjector.
     */
    @Override
    public void injectEditNickNameActivity(EditNickNameActivity activity) {
        editNickNameInjector.injectMembers(activity);
    }

    @Override
    public void injectSettingActivity(SettingActivity activity) {
        this.settingInjector.injectMembers(activity);
    }

    @Override
    public void injectUserInfoActivity(UserInfoActivity activity) {
        this.userInfoInjector.injectMembers(activity);
    }

    @Override
    public void injectNoticeActivity(NoticeActivity activity) {
        this.noticeInjector.injectMembers(activity);
    }

    @Override
    public void injectMyCDkeyActivity(MyCDkeyActivity activity) {
        this.myCdKeyInjector.injectMembers(activity);
    }

    @Override
    public void injectJointSaleActivity(JointSaleActivity activity) {
        this.jointSaleInjector.injectMembers(activity);
    }

    @Override
    public void injectScanResultActivity(ScanResultActivity activity) {
        this.scanResultInjector.injectMembers(activity);
    }

    @Override
    public void injectCouponActivity(CouponActivity activity) {
        this.couponInjector.injectMembers(activity);
    }

    @Override
    public void injectCDkeyListActivity(CDkeyListActivity activity) {
        // CDkeyListActivity shares cdKeyPresenterInjector with the CDkeyActivity and
        // MyCDkeyActivity screens.
        this.cdKeyListInjector.injectMembers(activity);
    }

    @Override
    public void injectPTPActivity(PTPActivity activity) {
        this.ptpInjector.injectMembers(activity);
    }

    @Override
    public void injectPhoneNoticeActivity(PhoneNoticeActivity activity) {
        this.phoneNoticeInjector.injectMembers(activity);
    }

    @Override
    public void injectSetNewPwdActivity(SetNewPwdActivity activity) {
        this.setNewPwdInjector.injectMembers(activity);
    }

    @Override
    public void injectCDkeyActivity(CDkeyActivity activity) {
        this.cdKeyInjector.injectMembers(activity);
    }

    @Override
    public void injectIncomeListActivity(IncomeListActivity activity) {
        this.incomeListInjector.injectMembers(activity);
    }

    @Override
    public void injectCalendarActivity(CalendarActivity activity) {
        this.calendarInjector.injectMembers(activity);
    }

    @Override
    public void injectArrangedDetailActivity(ArrangedDetailActivity activity) {
        this.arrangedDetailInjector.injectMembers(activity);
    }

    @Override
    public void injectApplyCashActivity(ApplyCashActivity activity) {
        this.applyCashInjector.injectMembers(activity);
    }

    @Override
    public void injectAddArrangedActivity(AddArrangedActivity activity) {
        this.addArrangedInjector.injectMembers(activity);
    }

    @Override
    public void injectForgetPwdActivity(ForgetPwdActivity activity) {
        this.forgetPwdInjector.injectMembers(activity);
    }

    @Override
    public void injectAiListingActivity(AiListingActivity activity) {
        this.aiListingInjector.injectMembers(activity);
    }

    @Override
    public void injectSelectLocationActivity(SelectLocationActivity activity) {
        this.selectLocationInjector.injectMembers(activity);
    }

    @Override
    public void injectImportFromExcelActivity(ImportFromExcelActivity activity) {
        this.importFromExcelInjector.injectMembers(activity);
    }

    @Override
    public void injectArrangedActivity(ArrangedActivity activity) {
        this.arrangedInjector.injectMembers(activity);
    }

    @Override
    public void injectIdentityAuthenticationActivity(IdentityAuthenticationActivity activity) {
        this.identityAuthenticationInjector.injectMembers(activity);
    }

    @Override
    public void injectCashListActivity(CashListActivity activity) {
        this.cashListInjector.injectMembers(activity);
    }

    @Override
    public void injectCalendarDetailActivity(CalendarDetailActivity activity) {
        // CalendarDetailActivity is served by the SharedPresenter chain, not by the calendar
        // presenter chain used by CalendarActivity.
        this.calendarDetailInjector.injectMembers(activity);
    }

    /**
     * Collects the two inputs the component needs. Both setters reject null at once, and build
     * checks that each has actually been set, so a missing input fails before any bindings are
     * made.
     */
    public static final class Builder {

        /**
         * Required by build; left null until activityModule is called.
         */
        public ActivityModule activityModule;

        /**
         * Source of ApiService for the whole component. The apiServiceProvider factory captures it
         * when the component is constructed.
         */
        public AppComponent appComponent;

        public Builder() {
        }

        /**
         * Throws a NullPointerException with message activityModule when given null. Otherwise it
         * stores the module and returns this for chaining, and a second call replaces the earlier
         * value.
         */
        public Builder activityModule(ActivityModule module) {
            this.activityModule = Objects.requireNonNull(module, "activityModule");
            return this;
        }

        /**
         * Same contract as activityModule: null is rejected with message appComponent, a non-null
         * value is stored, and the builder is returned for chaining.
         */
        public Builder appComponent(AppComponent component) {
            this.appComponent = Objects.requireNonNull(component, "appComponent");
            return this;
        }

        /**
         * Fails with IllegalStateException when either input was never set. For example, calling
         * builder().appComponent(c).build() without a module throws with the activityModule
         * message.
         */
        public ActivityInjector build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            // Each successful call makes a new component with its own set of providers and
            // injectors. Calling it twice on one builder yields two independent components over
            // the same inputs.
            return new ActivityComponentImpl(this);
        }
    }
}
