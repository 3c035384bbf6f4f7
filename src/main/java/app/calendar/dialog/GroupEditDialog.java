/*
 * Shows a centred dialog for entering a group name, used both to create a group and to rename one.
 * showCreate and showEdit call show() first, which creates the views on first display. They then
 * fill those views and record whether the entry is new and which group id it targets. Confirm with
 * a non-empty name passes the name, isNew and groupId to GroupEditListener, then clears the field
 * and closes. Cancel notifies the listener and closes. If no listener is set, neither button
 * closes the dialog.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

import app.calendar.DensityUtils;

public class GroupEditDialog extends Dialog {

    private EditText etInput;
    private TextView tvTitle;
    /**
     * True for create and false for edit; passed back in onConfirm.
     */
    private boolean isNew = true;
    /**
     * 0 for a new group; otherwise the id given to showEdit.
     */
    private int groupId = 0;
    /**
     * Reused by setupWindow to receive the display size.
     */
    private Point screenSize = new Point();

    public GroupEditDialog(@NonNull Context context) {
        super(context);
    }

    public void showCreate() {
        // show() must come first, because tvTitle and etInput are only assigned in onCreate, which
        // the first show() triggers.
        show();
        isNew = true;
        tvTitle.setText("新建分组");
        groupId = 0;
        // Clears any name left from an earlier edit, which also greys confirm and hides the clear
        // icon.
        etInput.setText("");
    }

    public void showEdit(String name, int groupId) {
        show();
        // Setting the text fires afterTextChanged, which colours confirm and shows the clear icon
        // for a non-empty name.
        etInput.setText(name);
        this.groupId = groupId;
        isNew = false;
        tvTitle.setText("编辑分组");
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        etInput = findViewById(R.id.et_group_name);
        tvTitle = findViewById(R.id.tv_title);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        ImageView ivClear = findViewById(R.id.iv_clear);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While there is text, confirm uses colorPrimary and the clear icon shows. Empty
                // text turns confirm text_99 and hides the icon.
                if (s.length() > 0) {
                    tvConfirm.setTextColor(GroupEditDialog.this.getContext().getResources().getColor(R.color.colorPrimary));
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    tvConfirm.setTextColor(GroupEditDialog.this.getContext().getResources().getColor(R.color.text_99));
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored: nothing is reported and the dialog stays open.
                if (etInput.getText().length() > 0) {
                    if (listener == null) return;
                    listener.onConfirm(etInput.getText().toString(), isNew, groupId);
                    // The field is emptied before closing, so a later show starts blank unless
                    // showEdit fills it.
                    etInput.setText("");
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click returns early and the dialog stays open.
                if (listener == null) return;
                listener.onCancel();
                dismiss();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            display.getSize(screenSize);
            // Width is the screen width minus 60dp, leaving 30dp on each side under centred
            // gravity. At density 3 on a 1080 px screen this gives 900.
            params.width = screenSize.x - DensityUtils.dp2px(getContext(), 60.0f);
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_group);
        setupWindow();
        initViews();
    }

    /**
     * Set through setOnDialogItemClickListener and needed for either button to act.
     */
    private GroupEditListener listener;

    public void setOnDialogItemClickListener(GroupEditListener listener) {
        this.listener = listener;
    }

    public interface GroupEditListener {
        void onConfirm(String groupName, boolean isNew, int groupId);

        void onCancel();
    }
}
