/*
 * Contact page whose save view draws the mLinearBitmap layout into a bitmap with PhotoSaver and
 * saves it, while initView sets the title, background color and back button.
 */
package com.rallarex.calendar.ui.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;

import app.util.PhotoSaver;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.feedback_linear_bitmap) public LinearLayout mLinearBitmap;

    @Override public void initView() {

        setStatusBarColor(R.color.color_bg);
        setTitleText("联系我们");

        setBackVisible(true);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @OnClick({R.id.feedback_txt_saveerweima})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.feedback_txt_saveerweima:
            Bitmap bitmap = PhotoSaver.drawViewToBitmap(mLinearBitmap, 0, 0, 0);
            PhotoSaver.saveBitmapChecked(this, bitmap);
            break;

        default:
            break;
        }
    }
}
