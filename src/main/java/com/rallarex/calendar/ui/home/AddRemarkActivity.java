/*
 * Edits a remark text and returns it to the caller under result_remark_text with RESULT_OK. The
 * intent's param_schedule_string fills the field at the start. A text watcher shows the delete
 * group and turns the right title action brown only while there is text. Saving empty text is
 * refused with a toast. The delete control is the only path here that returns an empty remark: it
 * clears the field and finishes right away.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

import app.picker.EmptyTextWatcher;
import app.util.ToastUtils2;

public class AddRemarkActivity extends BaseActivity {
    @BindView(R.id.remarkTitle)
    public HomeTitleLayout remarkTitle;
    @BindView(R.id.et_remark_content)
    public EditText etRemarkContent;
    @BindView(R.id.group_del_remark)
    public Group groupDelRemark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_remark;
    }

    @Override
    public void initData() {
        setStatusBarColor(true, R.color.launch_res_white);
        etRemarkContent.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text shows the delete group and the brown save color; empty text hides the
                // group and uses the gray color.
                if (s.length() > 0) {
                    groupDelRemark.setVisibility(View.VISIBLE);
                    remarkTitle.setRightTextColor(R.color.launch_res_brown);
                } else {
                    groupDelRemark.setVisibility(View.GONE);
                    remarkTitle.setRightTextColor(R.color.manager_sos_text_color_333);
                }
            }
        });
        String title = getIntent().getStringExtra("param_schedule_string");
        if (!TextUtils.isEmpty(title)) {
            etRemarkContent.setText(title);
        }
        remarkTitle.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                String content = readRemarkText();
                // Empty text is refused with a toast, and the screen stays open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.showCenterToast(getString(R.string.remark_null));
                } else {
                    returnRemark(content);
                }
            }
        });
    }

    public final String readRemarkText() {
        return etRemarkContent.getText().toString();
    }

    /**
     * Sets RESULT_OK with the given text and finishes; both the save action and the delete control
     * use it.
     */
    public final void returnRemark(String content) {
        Intent intent = new Intent();
        intent.putExtra("result_remark_text", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.remark_del)
    public void onViewClicked() {
        // Acts only when there is text: it clears the field, then returns an empty remark at once,
        // which also closes the screen.
        if (readRemarkText().length() > 0) {
            etRemarkContent.setText("");
            returnRemark("");
        }
    }
}
