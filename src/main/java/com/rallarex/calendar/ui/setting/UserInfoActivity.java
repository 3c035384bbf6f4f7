/*
 * Shows the signed-in user's profile from UserStore and lets each row change one part of it. The
 * presenter is injected in initInjector, and its callbacks write the server's answer back into
 * UserStore before redrawing. Nickname and phone are edited in other screens, so onResume re-reads
 * UserStore every time this screen returns. Binding WeChat is split across two steps: a click
 * sends the auth request and sets waitingForWxAuth, and the next onResume takes the code left in
 * UserStore and passes it to the presenter.
 */
package com.rallarex.calendar.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.activity.provider.ActivityModule;
import app.calendar.view.ProfileView;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.picture.util.FileStore;
import app.picture.util.PicturePicker;
import app.presenter.ProfilePresenter;
import app.util.ToastUtils2;
import app.util.UserStore;

/**
 * Profile: avatar, nickname, phone number, WeChat binding, user id and account deletion. The rows
 * are bound by UserInfoActivity_ViewBinding: 1 avatar, 2 nickname, 3 phone, 4 WeChat, 5 delete.
 */
public class UserInfoActivity extends RxBaseActivity<ProfilePresenter> implements ProfileView {

    public ImageView mImgUserHead;
    public TextView mTxtNickName;
    public TextView mTxtMobileNum;
    public TextView mTxtBindWX;
    public TextView mTxtUID;

    public PicturePicker picturePicker;
    public IWXAPI wxApi;
    /** Set just before the WeChat auth request, so only the resume after it submits a code. */
    public boolean waitingForWxAuth = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.builder().activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build().injectUserInfoActivity(this);
    }

    @Override
    public void initView() {
        setTitleText("个人信息");
        // The app id passed to createWXAPI and to registerApp must be the same value, or the
        // request sent later in onClick goes out under an unregistered app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is redrawn on every resume, so changes saved in EditNickNameActivity or
        // ChangePhoneActivity show as soon as the user comes back.
        showProfile();
        if (waitingForWxAuth) {
            // The flag is cleared before the code is read, so a later resume cannot send the same
            // code again. An empty code, for example after the user backs out of WeChat, sends
            // nothing.
            waitingForWxAuth = false;
            String code = UserStore.getWxLoginCode();
            if (!TextUtils.isEmpty(code)) {
                presenter.bindWx(code);
            }
        }
    }

    public final void showProfile() {
        mTxtNickName.setText(UserStore.getNickname());
        mTxtMobileNum.setText(UserStore.getMobile());
        // A bind flag of 1 means bound; any other value shows the not-bound label.
        mTxtBindWX.setText(UserStore.getBindWx() == 1 ? "已绑定" : "未绑定");
        mTxtUID.setText(UserStore.getUserId());
        // The avatar is loaded only when a URL is stored; with none, the image view keeps whatever
        // it already shows.
        if (!TextUtils.isEmpty(UserStore.getHeadImgUrl())) {
            Glide.with(this).load(UserStore.getHeadImgUrl()).into(mImgUserHead);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clickable_row_1) {
            pickAvatar();
        } else if (id == R.id.clickable_row_2) {
            startActivity(new Intent(this, EditNickNameActivity.class));
        } else if (id == R.id.clickable_row_3) {
            startActivity(new Intent(this, ChangePhoneActivity.class));
        } else if (id == R.id.clickable_row_4) {
            // Three cases: already bound only shows a toast, no WeChat app only shows a toast, and
            // otherwise the flag is set before the request so the resume that follows the WeChat
            // screen picks up the result.
            if (UserStore.getBindWx() == 1) {
                ToastUtils2.show("已绑定微信");
            } else if (!wxApi.isWXAppInstalled()) {
                ToastUtils2.show("你的设备没有安装微信，请先下载微信");
            } else {
                waitingForWxAuth = true;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "test_login";
                wxApi.sendReq(req);
            }
        } else if (id == R.id.clickable_row_5) {
            startActivity(new Intent(this, CancellationActivity.class));
        }
    }

    /**
     * The picked image is queued for upload under its saved name; the cover sent to the server is
     * the address that name will have on the file host.
     */
    public final void pickAvatar() {
        // The picker and its callback are built on the first tap only; later taps just reopen its
        // action sheet.
        if (picturePicker == null) {
            picturePicker = new PicturePicker(this);
            picturePicker.showPicker(1);
            picturePicker.setCallback(new PicturePicker.PickCallback() {
                @Override
                public void onImageReady(String originFileName, String savedFileName, long fileSize) {
                    String cover = FileStore.getInstance().remoteFileUrl(savedFileName);
                    // The cover update is posted to the UI thread, whatever thread the picker
                    // reports on.
                    runOnUiThread(() -> presenter.updateCover(cover));
                }

                @Override
                public void onCancelled() {
                }
            });
        }
        picturePicker.actionSheet.show();
    }

    /** The nickname was saved (in EditNickNameActivity); this screen re-reads it on resume. */
    @Override
    public void onNicknameChanged() {
        showProfile();
    }

    /** WeChat is now bound to this account. */
    @Override
    public void onWxBound() {
        // The bind flag is stored locally first, so the row reads as bound without another profile
        // request.
        UserStore.setBindWx(1);
        showProfile();
    }

    /** The server accepted the new avatar; message is its address. */
    @Override
    public void onCoverChanged(String message) {
        // The stored avatar URL is replaced with the server's address, and showProfile then loads
        // it with Glide.
        UserStore.setHeadImgUrl(message);
        showProfile();
    }
}
