/*
 * Shows the app's about screen: the title, the version name read from the package manager, and two
 * links that open agreement pages in an in-app web view. Butter Knife binds the version text view
 * and routes clicks on both links to onClick.
 */
package com.rallarex.calendar.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;

import app.util.IntentLauncher;

/**
 * aboutus
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.txt_vison)
    public TextView mTxtVison;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setTitleText("关于");
        // Looks up this app's own package to read versionName, which is shown with a "V" prefix,
        // for example "V2.3.1".
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(this.getPackageName(), 0);
            int versionCode = pinfo.versionCode;
            String versionName = pinfo.versionName;
            mTxtVison.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @OnClick({R.id.txt_userAgreement, R.id.txt_AgencyAgreement})
    public void onClick(View view) {
        // Both ids must also appear in the @OnClick list, or their clicks never reach this switch.
        switch (view.getId()) {
            case R.id.txt_userAgreement: // userAgreement
                IntentLauncher.openWebView(this, "用户声明", "https://www.app-docs.example/user-agreement.html");
                break;
            case R.id.txt_AgencyAgreement: // AgencyAgreement
                IntentLauncher.openWebView(this, "隐私协议", "https://www.app-docs.example/privacy.html");
                break;
        }
    }
}
