/*
 * Edits a single link text. The intent's param_schedule_string fills the field at the start, and a
 * delete control, shown only while there is text, clears it. The title bar's right action returns
 * the current text, even if empty, under result_link_text with RESULT_OK; the left action finishes
 * without setting a result.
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

public class AddLinkActivity extends BaseActivity {
    @BindView(R.id.et_link_content)
    public EditText etLinkContent;
    @BindView(R.id.linkTitle)
    public HomeTitleLayout linkTitle;
    @BindView(R.id.group_del_link)
    public Group groupDelLink;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_link;
    }

    @Override
    public void initData() {
        setStatusBarColor(true, R.color.launch_res_white);
        linkTitle.setRightTextColor(R.color.launch_res_brown);
        // The listener is added before the text is filled in below, so that filling in the text
        // also shows the delete group.
        etLinkContent.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete group is visible only while the field has at least one character, and
                // this is checked on every edit.
                if (s.length() > 0) {
                    groupDelLink.setVisibility(View.VISIBLE);
                } else {
                    groupDelLink.setVisibility(View.GONE);
                }
            }
        });

        String linkStr = getIntent().getStringExtra("param_schedule_string");
        if (!TextUtils.isEmpty(linkStr)) {
            etLinkContent.setText(linkStr);
        }

        // One result intent, created here, is reused by the right-action handler.
        Intent resultIntent = new Intent();
        linkTitle.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                String linkContent = readLinkText();
                resultIntent.putExtra("result_link_text", linkContent);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    public final String readLinkText() {
        return etLinkContent.getText().toString();
    }

    @OnClick(R.id.link_del)
    public void onViewClicked() {
        // Clearing the field fires the watcher above, which hides the delete group again.
        etLinkContent.setText("");
    }
}
