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

import f.e.a.b_2;
import f.e.a.m.r.d.k_2;
import f.e.a.q.f_2;
import f.i.a.h_2;
import app.util.PhotoSaver;
import app.util.WeChatShare;
import app.util.UserStore;

/**
 * Shows a calendar's share QR code together with the user's avatar and name, and lets the user
 * send that card to WeChat or save it as an image.
 */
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
    /**
     * Set from the intent and shown as the card title. It becomes null if the extra is missing.
     */
    public String calendarTitle = "";

    public SharedQrCodeModel qrCodeModel;

    @Override
    public int getLayoutId() {
        return 2131492967;
    }

    @Override
    public void initView() {
        if (isDarkMode(this)) {
            h_2.k0(this)
                    .c0(false)
                    .a0(2131099799)
                    .D();
        } else {
            h_2.k0(this)
                    .c0(true)
                    .a0(2131099799)
                    .D();
        }
        String userHeadImg = UserStore.getHeadImgUrl();
        calendarTitle = getIntent().getStringExtra("calendarTitle");
        qrCodeModel = (SharedQrCodeModel) getIntent().getSerializableExtra("sharedQrCodeModel");

        mTxtSharedTitle.setText(calendarTitle);
        // A missing model is replaced with an empty one, so the name, expiry and URL lookups below
        // do not throw.
        if (qrCodeModel == null) {
            qrCodeModel = new SharedQrCodeModel();
        }

        setTitleText("二维码共享");

        // An empty avatar URL uses a bundled placeholder image instead. Both paths apply the same
        // transform.
        if (!"".equals(userHeadImg)) {
            b_2.v(this)
                    .t(userHeadImg)
                    .a(f_2.g0(new k_2()))
                    .r0(mImgUserHead);
        } else {
            b_2.v(this)
                    .r(2131230931)
                    .a(f_2.g0(new k_2()))
                    .r0(mImgUserHead);
        }
        mTxtUserName.setText(qrCodeModel.getNickname());
        // The "截止到" text is set first and then replaced below when the expiry is the empty string,
        // which means the share never expires.
        mTxtSharedEndTime.setText("截止到" + qrCodeModel.getExpire_time());
        if ("".equals(qrCodeModel.getExpire_time())) {
            mTxtSharedEndTime.setText("永久有效");
        }
        b_2.v(this)
                .t(qrCodeModel.getUrl())
                .r0(mImgQrCode);
    }


    /**
     * Each action takes a new snapshot of the card view at tap time, so the image matches what is
     * on screen at that moment.
     */
    @OnClick({R.id.txt_share_session, R.id.txt_save, R.id.txt_share_timeline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_share_session:
                // true shares to a single chat and false to the timeline, as the two case ids
                // show.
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
