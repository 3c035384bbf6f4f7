/*
 * Screen for entering a phone number and requesting an SMS code, reused for several flows chosen
 * by the show_set_newpwd_addmobile extra. initData loads country codes for the area dialog,
 * prefills or clears the number, and sets the titles by pageType. The send button passes a type
 * string to the presenter. When the presenter calls dismissDialog, the activity opens the next
 * step for the same pageType, using the number and area now held in its fields. The phone field
 * has clear and show/hide controls, and the area prefix opens CountryCodeDialog.
 */
package com.rallarex.calendar.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CountryCodeModel;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.DismissView;
import app.presenter.SmsCodePresenter;
import app.util.AssetReader;
import app.util.IntentLauncher;
import app.util.ToastUtils2;
import app.calendar.dialog.CountryCodeDialog;

import java.util.List;

public class ForgetPwdActivity extends RxBaseActivity<SmsCodePresenter> implements DismissView {
    @BindView(R.id.wetalk_find_login_phone_prefix)
    public TextView findLoginPhonePrefix;
    @BindView(R.id.txt_center_top_title)
    public TextView mTxtCenterTopTitle;
    @BindView(R.id.wetalk_find_enter_phone)
    public EditText findEnterPhone;
    @BindView(R.id.wetalk_find_send_verify)
    public TextView findSendVerify;
    @BindView(R.id.wetalk_find_del_iv)
    public ImageView findDelIv;
    @BindView(R.id.wetalk_find_show_pwd_iv)
    public ImageView findShowPwdIv;

    /**
     * Defaults to 1, for which the send button requests nothing. Values 2, 3 and 4 each choose
     * their own title, type string or next screen.
     */
    public int pageType=1;
    public String phoneNum, phoneArea, wxInfo;
    //选择国家地区
    public CountryCodeDialog countryCodeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }


    private void onCountryCodeSelected(String code) {
        findLoginPhonePrefix.setText(code);
        // The label keeps the plus sign while phoneArea stores only the digits: "+852" shows as
        // "+852" and is stored as "852".
        phoneArea = code.replace("+", "");
    }


    @Override
    public void initData() {
        // Country codes are read from the app's assets and stay fixed for the dialog's lifetime.
        List<CountryCodeModel> list = AssetReader.readCountryCodes(this);
        countryCodeDialog = new CountryCodeDialog(this, list);
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phonenum");
        phoneArea = intent.getStringExtra("phonearea");
        pageType = intent.getIntExtra("show_set_newpwd_addmobile", 1);
        wxInfo = intent.getStringExtra("wxinfo");
        // Only an empty string falls back to "86". Calling equals on the "" literal also keeps a
        // missing extra from throwing here.
        if ("".equals(phoneArea)) {
            phoneArea = "86";
        }

        setTitleText(getResources().getString(R.string.forget_pwd_title));
        findEnterPhone.setText(phoneNum);

        // Page types 3 and 4 ask for a new number, so the prefilled one is cleared and the title
        // set just above is overridden.
        if (pageType == 3) {
            setTitleText(getString(R.string.title_bind_phone));
            findEnterPhone.setText("");
        }
        if (pageType == 4) {
            mTxtCenterTopTitle.setText("更换手机号");
            setTitleText("输入新手机号");
            findEnterPhone.setText("");
        }
        findEnterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is shown only while the field has text.
                if (editable.length() > 0) {
                    findDelIv.setVisibility(View.VISIBLE);
                } else {
                    findDelIv.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void dismissDialog() {
        // The presenter side calls this. pageType 2 opens the new-password screen, and 4 opens
        // code entry for a phone change. Every other value, such as 3, opens code entry to bind
        // wx, passing wxInfo.
        if (pageType == 2) {
            IntentLauncher.openSetNewPwd(this, phoneNum, phoneArea, EnterVerifyActivity.TYPE_BIND_PHONE, "");
        } else if (pageType == 4) {
            IntentLauncher.openEnterVerify(this, phoneNum, phoneArea, EnterVerifyActivity.TYPE_CHANGE_PHONE, "");
        } else {
            IntentLauncher.openEnterVerify(this, phoneNum, phoneArea, EnterVerifyActivity.TYPE_BIND_WX, wxInfo);
        }
    }


    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder activityComponentBuilder = ActivityComponentImpl.builder();
        activityComponentBuilder.activityModule(new ActivityModule(this));
        activityComponentBuilder.appComponent(AppComponentHolder.getInstance());
        activityComponentBuilder.build().injectForgetPwdActivity(this);

    }

    @OnClick({R.id.wetalk_find_login_phone_prefix, R.id.wetalk_find_del_iv, R.id.wetalk_find_show_pwd_iv, R.id.wetalk_find_send_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wetalk_find_login_phone_prefix:
                countryCodeDialog.show();
                // The listener is set after each show, so the latest one replaces any earlier
                // listener.
                countryCodeDialog.setListener(this::onCountryCodeSelected);
                break;
            case R.id.wetalk_find_del_iv:
                clearPhoneInput();
                break;
            case R.id.wetalk_find_show_pwd_iv:
                togglePasswordVisibility();
                break;
            // Each type string matches what EnterVerifyActivity sends on resend for the screen
            // that dismissDialog opens next. pageType 2 sends "3" (TYPE_BIND_PHONE), 4 sends "2"
            // (TYPE_CHANGE_PHONE), and 3 sends "1" (TYPE_BIND_WX).
            case R.id.wetalk_find_send_verify:
                // 页面类型 1 不发送验证码
                if (pageType == 2) {
                    sendVerifyCode("3");
                } else if (pageType == 4) {
                    sendVerifyCode("2");
                } else if (pageType != 1) {
                    sendVerifyCode("1");
                }
                break;
            default:
                // Reachable only if a view other than the four bound ids is routed here.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    public final void clearPhoneInput() {
        String trim = findEnterPhone.getText().toString().trim();
        // A field holding only whitespace trims to empty and is left as it is.
        if (!TextUtils.isEmpty(trim)) {
            findEnterPhone.setText("");
        }
    }

    public final void togglePasswordVisibility() {
        // Acts on the phone field. With no text, it only shows a toast and leaves the toggle state
        // unchanged.
        if (findEnterPhone.getText().length() > 0) {
            findShowPwdIv.setSelected(!findShowPwdIv.isSelected());
            if (findShowPwdIv.isSelected()) {
                //明文
                findEnterPhone.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                //暗文
                findEnterPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so the cursor is put back after the
            // last character.
            findEnterPhone.setSelection(findEnterPhone.getText().length());
        } else {
            ToastUtils2.showCenterToast(getString(R.string.empty_phone_tip));
        }
    }

    public final void sendVerifyCode(String bindType) {
        // The trimmed typed number replaces phoneNum, so dismissDialog later passes on what the
        // user entered rather than the intent extra. An empty field sends nothing.
        phoneNum = findEnterPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            presenter.sendSmsCode(phoneNum, phoneArea, bindType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in EnterVerifyActivity, a RESULT_OK for request 1 is passed to this screen's caller
        // and the screen closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a dialog that is showing is dismissed and nulled, so its window is not left
        // attached to the destroyed activity.
        if (countryCodeDialog != null && countryCodeDialog.isShowing()) {
            countryCodeDialog.dismiss();
            countryCodeDialog = null;
        }
    }
}
