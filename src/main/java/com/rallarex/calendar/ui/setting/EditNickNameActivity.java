/*
 * Nickname editor: initView fills the text field from UserStore, and the finish view sends
 * non-empty text to the presenter's updateNickname. onNicknameChanged then writes the field's text
 * back to UserStore and closes the screen. The other two ProfileView callbacks are left empty
 * here.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;

import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.ProfileView;
import app.presenter.ProfilePresenter;
import app.util.UserStore;

public class EditNickNameActivity extends RxBaseActivity<ProfilePresenter> implements ProfileView {

    @BindView(R.id.editnname_edt_nickname) public EditText mEdtNickName;

    @Override public void initView() {

        if (!isDarkMode(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.statusBarColor).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.statusBarColor).init();
        }

        setTitleText("昵称");
        setBackVisible(true);

        mEdtNickName.setText(UserStore.getNickname());
    }

    @Override public int getLayoutId() {
        return R.layout.activity_edit_nick_name;
    }

    @Override public void initInjector() {
        ActivityComponentImpl
                .builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectEditNickNameActivity(EditNickNameActivity.this);
    }

    @OnClick({ R.id.editnname_txt_editfinish })
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.editnname_txt_editfinish:
            // An empty field ends the click without calling the presenter, while whitespace-only
            // text still counts as non-empty and is sent.
            if (mEdtNickName.getText().toString().length() == 0) {
                return;
            }

            presenter.updateNickname(mEdtNickName.getText().toString());

            break;

        default:
            break;
        }
    }

    @Override public void onNicknameChanged() {

        // Reads the field again rather than the value that was sent, so text edited after tapping
        // finish but before this callback is what gets stored.
        UserStore.setNickname(mEdtNickName.getText().toString());

        finish();
    }

    @Override public void onWxBound() {

    }

    @Override public void onCoverChanged(String msg) {

    }
}
