/*
 * Drives the login screen, which offers phone plus SMS code, phone plus password, or WeChat
 * authorization, all gated by an agreement checkbox. initData loads country codes for the prefix
 * dialog, turns the agreement text into links, registers the WeChat API, saves the push
 * registration id, and attaches watchers that show or hide the clear and eye icons. onViewClicked
 * receives every bound click, and the two tabs flip pwdLoginMode, which decides whether the login
 * button calls loginWithPassword or loginWithVerifyCode. Presenter results return through the
 * PhoneLoginView callbacks, which open a follow-up screen or restart after login. WeChat login
 * spans two steps: loginWithWx sets waitingWxAuth, and onResume then reads the code from
 * UserStore.
 */
package com.rallarex.calendar.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CountryCodeModel;
import com.rallarex.calendar.model.LoginModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.PhoneLoginView;
import app.presenter.PhoneLoginPresenter;
import app.util.ToastUtils2;
import app.util.AppUtils;
import app.util.AssetReader;
import app.util.IntentLauncher;
import app.util.UserStore;
import app.calendar.dialog.CountryCodeDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends RxBaseActivity<PhoneLoginPresenter> implements PhoneLoginView {

    /**
     * Set in initData and used by the WeChat click path and loginWithWx, so it is non-null only
     * after initData has run.
     */
    public IWXAPI wxApi;

    /**
     * These views are assigned by LoginActivity_ViewBinding from the inflated layout and are set
     * back to null by its unbind.
     */
    @BindView(R.id.loginTitleTv)
    public TextView loginTitleTv;
    @BindView(R.id.sendPresentTv)
    public TextView sendPresentTv;
    @BindView(R.id.enterPhone)
    public EditText enterPhone;
    @BindView(R.id.loginPhonePrefix)
    public TextView loginPhonePrefix;
    @BindView(R.id.sendVerifyTv)
    public TextView sendVerifyTv;
    @BindView(R.id.agreeClauseTv)
    public CheckBox agreeClauseTv;
    @BindView(R.id.thirdLoginTv)
    public TextView thirdLoginTv;
    @BindView(R.id.wxLoginIv)
    public ImageView wxLoginIv;
    @BindView(R.id.mImgClean)
    public ImageView mImgClean;
    @BindView(R.id.enter_pwd_et)
    public EditText enterPwdEt;
    @BindView(R.id.show_pwd_iv)
    public ImageView showPwdIv;
    @BindView(R.id.mTxtPwdPrefix)
    public TextView mTxtPwdPrefix;
    @BindView(R.id.mTxtForgetPwd)
    public TextView mTxtForgetPwd;
    @BindView(R.id.mTxtTabYzm)
    public TextView mTxtTabYzm;
    @BindView(R.id.mViewLineYzm)
    public View mViewLineYzm;
    @BindView(R.id.mTxtTabPwd)
    public TextView mTxtTabPwd;
    @BindView(R.id.mViewLinePwd)
    public View mViewLinePwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_view;
    }

    @Override
    public void initInjector() {
        // Builds the activity component with this activity as the module argument; injection
        // supplies the presenter that every login call goes through.
        ActivityComponentImpl.builder().activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build().injectLoginActivity(this);
    }

    /**
     * Read once from assets in initData and handed to countryDialog, so the prefix choices come
     * from the same list.
     */
    public List<CountryCodeModel> countryCodes;
    public CountryCodeDialog countryDialog;
    /**
     * Refreshed from enterPhone each time a login or forget-password action starts, then reused by
     * sendVerifyCode and the account callbacks.
     */
    public String phone;
    /**
     * Holds digits only, without '+'. setPhonePrefix strips the plus, so choosing '+852' stores
     * '852'.
     */
    public String areaCode = "86";  // 中国
    /**
     * Only loginWithPassword sets this. It stays null for SMS or WeChat flows and is passed as-is
     * to the bind screen in onAccountChecked.
     */
    public String password;  // 登录密码
    /**
     * Only the two tab clicks change this, and the login button reads it to choose the login path.
     */
    public boolean pwdLoginMode = false;  // ture-密码登录 false-验证码登录

    @Override
    public void initData() {
        countryCodes = AssetReader.readCountryCodes(this);
        countryDialog = new CountryCodeDialog(this, countryCodes);

        // 注册协议中的链接点击处理
        setupAgreementText();

        // The same app id is used to create and to register the API, so the request later sent by
        // loginWithWx goes out under that id.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        this.wxApi = wxApi;
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 保存极光推送的id
        String registrationID = JPushInterface.getRegistrationID(this);
        UserStore.setJPushId(registrationID);

        // 手机号输入框监听
        enterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 编辑框不空，加一个清空编辑框中内容的图标
                if (s.length() > 0) {
                    mImgClean.setVisibility(View.VISIBLE);
                } else {
                    mImgClean.setVisibility(View.GONE);
                }
            }
        });

        // 密码输入框监听
        enterPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the password is cleared, the eye icon is hidden and unselected and the
                // field is masked again, so the next typed password starts hidden whatever the
                // previous toggle was.
                if (s.length() > 0) {
                    showPwdIv.setVisibility(View.VISIBLE);
                } else {
                    showPwdIv.setVisibility(View.GONE);
                    showPwdIv.setSelected(false);
                    enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * Callback target for countryDialog. It shows the prefix as given and keeps the digits-only
     * form in areaCode for presenter calls.
     */
    private void setPhonePrefix(String newPrefix) {
        loginPhonePrefix.setText(newPrefix);
        areaCode = newPrefix.replace("+", "");
    }

    // 点击发送验证码后跳到 输入验证码界面
    @Override
    public void sendVerifyCode() {
        // Invoked through PhoneLoginView, it forwards the phone and areaCode captured in
        // loginWithVerifyCode to the code-entry screen, tagged fromLogin.
        IntentLauncher.openEnterVerify(this, phone, areaCode, EnterVerifyActivity.fromLogin, "");
    }

    public final void loginWithPassword() {
        phone = enterPhone.getText().toString();
        password = enterPwdEt.getText().toString();
        // Both fields are required, and the check runs before any presenter call, so nothing is
        // sent for a half-filled form.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils2.show(getString(R.string.toast_input_all));
            return;
        }
        presenter.loginWithPassword(areaCode, phone, password);
    }

    public final void clearPhoneInput() {
        // Clears the field only when its trimmed text is non-empty; the setText call fires the
        // watcher that hides mImgClean.
        String s = enterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            enterPhone.setText("");
        }
    }

    /**
     * 忘记密码
     */
    public final void openForgetPwd() {
        // Stores the trimmed phone, possibly empty, and forwards it with the current areaCode to
        // the forget-password screen.
        phone = enterPhone.getText().toString().trim();
        IntentLauncher.openForgetPwd(this,
                phone,
                areaCode,
                "", 2, "");
    }

    // 处理注册协议中的 《用户协议》 《隐私协议》 变成网络链接点击
    public final void setupAgreementText() {
        // The first 《…》 pair in the checkbox text becomes the user-agreement link and the last
        // pair the privacy link. For '同意《A》和《B》' the ranges are 2..5 and 6..9, covering '《A》' and
        // '《B》' with both brackets, because each end index is the index of 》 plus one.
        String strClause = agreeClauseTv.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strClause);
        // 用户协议
        LinkSpan userAgreementSpan = new LinkSpan(LoginActivity.this) {
            @Override
            public void onClick(@NonNull View widget) {
                IntentLauncher.openWebView(LoginActivity.this, "用户协议", "https://www.legal.example/vip.html");
            }
        };
        // 隐私协议
        LinkSpan privacySpan = new LinkSpan(LoginActivity.this) {
            @Override
            public void onClick(@NonNull View widget) {
                IntentLauncher.openWebView(LoginActivity.this, "隐私条款", "https://www.legal.example/privacy.html");
            }
        };
        spannableStringBuilder.setSpan(userAgreementSpan, strClause.indexOf("《"), strClause.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours the same range again with a plain colour span on top of the link span.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_accent)), strClause.indexOf("《"), strClause.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacySpan, strClause.lastIndexOf("《"), strClause.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_accent)), strClause.lastIndexOf("《"), strClause.lastIndexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a pressed link from drawing a coloured background.
        agreeClauseTv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        agreeClauseTv.setText(spannableStringBuilder);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the links are drawn
        // but do nothing.
        agreeClauseTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 显示/隐藏密码处理
    public final void togglePwdVisibility() {
        // The icon's selected state decides visibility, with selected meaning plain text. The
        // cursor is put back at the end after the input type changes, so typing keeps appending.
        showPwdIv.setSelected(!showPwdIv.isSelected());
        if (showPwdIv.isSelected()) {
            enterPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        enterPwdEt.setSelection(enterPwdEt.getText().length());
    }

    /**
     * Set only when a WeChat request is sent and cleared on the next onResume, so an ordinary
     * resume never starts a WeChat login.
     */
    public boolean waitingWxAuth = false;

    public final void loginWithWx() {
        waitingWxAuth = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "test_login";
        wxApi.sendReq(req);
    }

    /**
     * 验证码登录
     */
    public final void loginWithVerifyCode() {
        // The value is trimmed, so a field holding only spaces counts as empty and shows the toast
        // instead of requesting a code.
        phone = enterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            presenter.sendSmsCode(phone, areaCode);
        } else {
            ToastUtils2.show(getString(R.string.toast_input_phone));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the login screen when an activity started with request code 1 reports RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the country dialog if it is still on screen while the activity is torn down.
        if (countryDialog != null) {
            if (countryDialog.isShowing()) {
                countryDialog.dismiss();
                countryDialog = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waitingWxAuth) {
            // The flag is reset before the code is read, so a later resume does not repeat the
            // login. An empty code skips the presenter call.
            waitingWxAuth = false;
            String code = UserStore.getWxLoginCode();
            if (!"".equals(code)) {
                presenter.loginWithCode(code);
            }
        }
    }

    /**
     * 用户是否已绑定微信
     */
    @Override
    public void onAccountChecked(LoginModel loginModel) {
        // Null results are ignored. When getHas_wx() is 0, the user goes to the WeChat bind screen
        // with the phone, areaCode and password kept from this attempt; any other value completes
        // the login.
        if (loginModel != null) {
            if (loginModel.getHas_wx() == 0) {
                // 不绑定微信，进入微信绑定界面
                IntentLauncher.openBindWx(this, phone, areaCode, password, 2);
            } else {
                IntentLauncher.restartAfterLogin(this, loginModel);
            }
        }
    }

    /**
     * 微信是否需要绑定手机
     */
    @Override
    public void onMobileChecked(LoginModel loginModel) {
        // Mirrors onAccountChecked for the WeChat path. When getHas_mobile() is 0, the
        // forget-password screen opens carrying the model's WeChat info; otherwise the login
        // completes.
        if (loginModel != null) {
            if (loginModel.getHas_mobile() == 0) {
                IntentLauncher.openForgetPwd(this,
                        phone,
                        areaCode,
                        "", 3, loginModel.getWxinfo());
            } else {
                IntentLauncher.restartAfterLogin(this, loginModel);
            }
        }
    }

    /**
     * Single entry point for all listed ids; the binding class attaches a listener to each of them
     * that forwards here.
     */
    @OnClick({R.id.sendPresentTv, R.id.mTxtTabYzm, R.id.mTxtForgetPwd, R.id.mTxtTabPwd, R.id.loginPhonePrefix, R.id.mImgClean, R.id.show_pwd_iv, R.id.sendVerifyTv, R.id.wxLoginIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgClean:  // 清空已经输入的手机号
                clearPhoneInput();
                break;
            case R.id.mTxtForgetPwd:
                openForgetPwd();
                break;
            case R.id.loginPhonePrefix:
                // The listener is set each time the dialog opens, so every selection reaches
                // setPhonePrefix.
                countryDialog.show();
                countryDialog.setListener(this::setPhonePrefix);
                break;
            case R.id.mTxtTabYzm: // 切换验证码登录模式
                // The two tab cases mirror each other. The bold style, highlight colour and
                // underline move to the chosen tab, and the password field, its prefix, the forget
                // link and the eye icon are hidden in code mode and shown in password mode.
                pwdLoginMode = false;
                mTxtTabYzm.setTextColor(getResources().getColor(R.color.color_management));
                mTxtTabYzm.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                mTxtTabPwd.setTextColor(getResources().getColor(R.color.color_accent));
                mTxtTabPwd.setTypeface(Typeface.DEFAULT);
                mViewLineYzm.setVisibility(View.VISIBLE);
                mViewLinePwd.setVisibility(View.GONE);
                enterPwdEt.setVisibility(View.GONE);
                mTxtPwdPrefix.setVisibility(View.GONE);
                mTxtForgetPwd.setVisibility(View.GONE);
                showPwdIv.setVisibility(View.GONE);
                break;
            case R.id.mTxtTabPwd:  // 切换密码登录模式
                pwdLoginMode = true;
                mTxtTabYzm.setTextColor(getResources().getColor(R.color.color_accent));
                mTxtTabYzm.setTypeface(Typeface.DEFAULT);
                mTxtTabPwd.setTextColor(getResources().getColor(R.color.color_management));
                mTxtTabPwd.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                mViewLineYzm.setVisibility(View.GONE);
                mViewLinePwd.setVisibility(View.VISIBLE);
                enterPwdEt.setVisibility(View.VISIBLE);
                mTxtPwdPrefix.setVisibility(View.VISIBLE);
                mTxtForgetPwd.setVisibility(View.VISIBLE);
                // In password mode the eye icon only reappears when a password is already typed,
                // matching the rule in the text watcher.
                if (enterPwdEt.getText().length() > 0) {
                    showPwdIv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sendVerifyTv: // 登录按钮
                AppUtils.hideKeyboard(this);
                // 注册协议check
                if (!agreeClauseTv.isChecked()) {
                    ToastUtils2.show(getResources().getString(R.string.toast_check_sf));
                    return;
                }
                if (pwdLoginMode) {
                    // 密码登录
                    loginWithPassword();
                } else {
                    // 验证码登录
                    loginWithVerifyCode();
                }
                break;
            case R.id.show_pwd_iv:
                // 显示/隐藏密码
                togglePwdVisibility();
                break;
            case R.id.wxLoginIv:
                // Applies the same agreement gate as the login button, then checks that WeChat is
                // installed, because the request sent by loginWithWx is handled by that app.
                if (!agreeClauseTv.isChecked()) {
                    ToastUtils2.show(getResources().getString(R.string.toast_check_sf));
                    return;
                }
                if(!wxApi.isWXAppInstalled()){
                    ToastUtils2.show("你的设备没有安装微信，请先下载微信");
                    return;
                }
                // 微信登录
                loginWithWx();
                break;
        }
    }

    /**
     * A ClickableSpan base that holds its context weakly, so a span kept by the TextView does not
     * by itself keep the activity alive; subclasses supply onClick.
     */
    public static abstract class LinkSpan extends ClickableSpan {
        public WeakReference<Context> contextRef;

        public LinkSpan(Context cxt) {
            contextRef = new WeakReference<>(cxt);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces the default link look with the accent colour, no underline and no shadow.
            ds.setColor(ContextCompat.getColor(contextRef.get(), R.color.color_accent));    //设置文字颜色
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }
}
