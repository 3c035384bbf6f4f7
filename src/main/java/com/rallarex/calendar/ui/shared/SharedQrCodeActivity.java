/*
 * Shows the calendar's share card, built from the model and title passed in by the settings
 * screen: owner avatar, nickname, calendar title, QR image and expiry. The user can send a
 * snapshot of that card to a WeChat chat or timeline, or save it as an image. Each button captures
 * mGroupSharedView at click time, so the bitmap matches what is on screen at that moment.
 */
package com.rallarex.calendar.ui.shared;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import app.util.PhotoSaver;
import app.util.WeChatShare;
import app.util.UserStore;

public class SharedQrCodeActivity extends BaseActivity {

    @BindView(R.id.img_user_head)
    public ImageView mImgUserHead;

    @BindView(R.id.img_qr_code)
    public ImageView mImgQrCode;

    @BindView(R.id.txt_user_name)
    public TextView mTxtUserName;

    @BindView(R.id.txt_shared_desc)
    public TextView mTxtSharedDesc;

    @BindView(R.id.txt_shared_title)
    public TextView mTxtSharedTitle;

    @BindView(R.id.txt_shared_end_time)
    public TextView mTxtSharedEndTime;

    @BindView(R.id.group_shared_view)
    public ConstraintLayout mGroupSharedView;
    public String calendarTitle = "";

    /**
     * Filled from the "sharedQrCodeModel" extra; when that extra is absent it is replaced by a new
     * empty model, so the getters below have an object to read.
     */
    public SharedQrCodeModel qrCodeModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_qr_code;
    }

    @Override
    public void initView() {
        // Dark mode gets light status bar icons and light mode gets dark ones, on the same bar
        // colour.
        if (isDarkMode(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.statusBarColor)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.statusBarColor)
                    .init();
        }
        String userHeadImg = UserStore.getHeadImgUrl();
        calendarTitle = getIntent().getStringExtra("calendarTitle");
        qrCodeModel = (SharedQrCodeModel) getIntent().getSerializableExtra("sharedQrCodeModel");

        mTxtSharedTitle.setText(calendarTitle);
        if (qrCodeModel == null) {
            qrCodeModel = new SharedQrCodeModel();
        }

        setTitleText("二维码共享");

        // An empty avatar URL falls back to the bundled default head; both cases are cropped to a
        // circle.
        if (!"".equals(userHeadImg)) {
            Glide.with(this)
                    .load(userHeadImg)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mImgUserHead);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_default_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mImgUserHead);
        }
        mTxtUserName.setText(qrCodeModel.getNickname());
        // The label is first set with the expiry time and then overwritten with the permanent text
        // when the expiry is an empty string, so these two steps must stay in this order.
        mTxtSharedEndTime.setText("截止到" + qrCodeModel.getExpire_time());
        if ("".equals(qrCodeModel.getExpire_time())) {
            mTxtSharedEndTime.setText("永久有效");
        }
        Glide.with(this)
                .load(qrCodeModel.getUrl())
                .into(mImgQrCode);
    }


    @OnClick({R.id.txt_share_session, R.id.txt_save, R.id.txt_share_timeline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_share_session:
                // The boolean selects the target: true for the session button, false for the
                // timeline one.
                WeChatShare.shareImageToWeChat(this, true, PhotoSaver.captureView(mGroupSharedView));
                break;
            case R.id.txt_share_timeline:
                WeChatShare.shareImageToWeChat(this, false, PhotoSaver.captureView(mGroupSharedView));
                break;
            case R.id.txt_save:
                saveBitmap(PhotoSaver.captureView(mGroupSharedView));
                break;
            default:
                break;
        }
    }

    public final void saveBitmap(Bitmap shareImg) {
        PhotoSaver.saveBitmapChecked(this, shareImg);
    }

}
