/*
 * Shows the user's stored mobile number, masked when it has at least 11 characters, and opens the
 * change-number flow through IntentLauncher when the change view is tapped.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;

import app.util.IntentLauncher;
import app.util.UserStore;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.cphone_txt_current_phone) public TextView mTxtMobileNum;

    @Override public void initView() {

        setTitleText("绑定手机号");

        String mobileNum = UserStore.getMobile();
        // maskPhone reads characters up to index 7, so numbers shorter than 11 characters are
        // shown unmasked instead.
        if (mobileNum.length() < 11) {
            mTxtMobileNum.setText("当前手机号：" + mobileNum);
        } else {
            mTxtMobileNum.setText("当前手机号：" + maskPhone(mobileNum));
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    // Hides the middle four digits of the number
    public final String maskPhone(String value) {
        // Keeps indexes 0 to 2 and everything from index 7 on, replacing indexes 3 to 6, so
        // 12345678901 becomes 123****8901.
        StringBuffer phoneNumBuffer = new StringBuffer();
        phoneNumBuffer
            .append(value.substring(0, 3))
            .append("****")
            .append(value.substring(7, value.length()));

        return phoneNumBuffer.toString();
    }

    @OnClick({ R.id.cphone_txt_change })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cphone_txt_change:
                IntentLauncher.openForgetPwd(this, "", "86", "", 4, "");
                break;

            default:
                break;
        }
    }
}
