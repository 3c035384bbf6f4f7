package com.rallarex.calendar.ui.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;

import app.util.PhotoSaver;

public class ContactUsActivity extends BaseActivity {

    @BindView(2131296765) public LinearLayout mLinearBitmap;

    @Override public void initView() {

        setStatusBarColor(2131099794);
        setTitleText("联系我们");

        setBackVisible(true);
    }

    @Override public int getLayoutId() {
        return 2131492909;
    }

    @OnClick({2131296766})
    public void onClick(View view) {
        switch (view.getId()) {
        case 2131296766:
            // Captures mLinearBitmap into a bitmap and hands it to PhotoSaver to save.
            Bitmap bitmap = PhotoSaver.drawViewToBitmap(mLinearBitmap, 0, 0, 0);
            PhotoSaver.saveBitmapChecked(this, bitmap);
            break;

        default:
            break;
        }
    }
}
