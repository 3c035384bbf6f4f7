/*
 * Binds a wx account to a phone login by asking the Open SDK behind IWXAPI for an authorization
 * code and sending that code with the phone number and a verify code or password. initData reads
 * the phone details and the route from the launching intent, then creates and registers the API
 * object. A click on the bind view sends a SendAuth request and raises waitingForWxAuth. When the
 * activity resumes after the auth screen, onResume reads the stored code from UserStore and calls
 * the presenter method that fromType selects. Either presenter success callback restarts the app
 * logged in through IntentLauncher.
 */
package com.rallarex.calendar.ui.login;

import android.view.View;

import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.LoginModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.WechatLoginView;
import app.presenter.WechatLoginPresenter;
import app.util.IntentLauncher;
import app.util.UserStore;

public class BindWxActivity extends RxBaseActivity<WechatLoginPresenter> implements WechatLoginView {
    public IWXAPI wxApi;
    public int fromType;
    /**
     * Only requestWxAuth sets this, and the next onResume clears it. So only the resume that
     * follows an auth request tries to bind; other resumes do nothing.
     */
    public boolean waitingForWxAuth = false;
    public String phoneNum;
    public String phoneArea;
    public String verifyCodeOrPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public void showLoginSuccess(LoginModel loginModel) {
        if (loginModel != null) {
            IntentLauncher.restartAfterLogin(this,loginModel);
        }
    }


    @Override
    public void initData() {
        setTitleText("绑定微信");
        // 1 selects the verify-code route in onResume. Any other value, including the default 0
        // when the extra is missing, selects the password route.
        fromType = getIntent().getIntExtra("isFromType", 0);
        phoneNum = getIntent().getStringExtra("phoneNum");
        phoneArea = getIntent().getStringExtra("phoneArea");
        //验证码或者密码
        verifyCodeOrPassword = getIntent().getStringExtra("verifyCodeOrPassword");
        // The API object must be created and registered here, before requestWxAuth calls sendReq
        // on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }


    @Override
    public void showPasswordLoginSuccess(LoginModel loginModel) {
        if (loginModel != null) {
            IntentLauncher.restartAfterLogin(this, loginModel);
        }
    }


    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder activityComponentBuilder = ActivityComponentImpl.builder();
        activityComponentBuilder.activityModule(new ActivityModule(this));
        activityComponentBuilder.appComponent(AppComponentHolder.getInstance());
        // Fills this activity's injected members, including the presenter that onResume calls, so
        // it has to run before any click can lead to a bind.
        activityComponentBuilder.build().injectBindWxActivity(this);
    }

    public final void requestWxAuth() {
        // Raised before sendReq, so the flag is already set when the auth screen takes over and
        // this activity later resumes.
        waitingForWxAuth = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "test_login";
        wxApi.sendReq(req);
    }

    @OnClick({R.id.wx_bind_view})
    public void onClick(View view) {
        if (view.getId() == R.id.wx_bind_view) {
            requestWxAuth();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (waitingForWxAuth) {
            waitingForWxAuth = false;
            // The code is read from UserStore, not received by a callback here. An empty value
            // means no code was stored, and no bind request is sent.
            String loginCode = UserStore.getWxLoginCode();
            if (!"".equals(loginCode)) {
                if (fromType == 1) {//验证码方式绑定微信
                    presenter.bindWxByVerifyCode(phoneNum, phoneArea, verifyCodeOrPassword, loginCode);
                } else {//密码方式绑定微信
                    presenter.bindWxByPassword(phoneNum, phoneArea, verifyCodeOrPassword, loginCode);
                }
            }
        }
    }
}
