/*
 * Shows a full-width dialog at the bottom of the screen asking how to delete a repeating event:
 * this occurrence, this and later ones, the whole series, or cancel. Each delete option calls the
 * matching RepeatChoiceListener method when a listener is set, then dismisses; cancel only
 * dismisses. The listener is read only at click time, so it may be set before or after show().
 * setDialogTitle needs the views that onCreate creates, so it must be called after show().
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

/**
 * 重复日程删除选择弹窗
 */
public class RepeatChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Set through setOnChooseItemClickListener. It may be null, in which case the options only
     * close the dialog.
     */
    private RepeatChoiceListener listener;
    /**
     * Receives the display size in setupWindow.
     */
    private Point screenSize = new Point();
    /**
     * Assigned in onCreate and stays null until the dialog is first shown.
     */
    private TextView tvTitle;

    public RepeatChoiceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set up after the content view and before the click listeners are attached.
        setContentView(R.layout.dialog_repeat_choice);
        setupWindow();
        initViews();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        TextView tvTips = findViewById(R.id.tv_tips);
        TextView tvDeleteFollowing = findViewById(R.id.tv_delete_following);
        TextView tvDeleteAll = findViewById(R.id.tv_delete_all);
        TextView tvDeleteOccurrence = findViewById(R.id.tv_delete_occurrence);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // One shared handler serves all four options, telling them apart by view id.
        tvDeleteOccurrence.setOnClickListener(this);
        tvDeleteFollowing.setOnClickListener(this);
        tvDeleteAll.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity, a transparent background and the bottom-sheet animation. The width
            // matches the screen, and the height is left as the layout sets it.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            display.getSize(screenSize);
            params.width = screenSize.x;
            window.setAttributes(params);
        }
    }

    public void setDialogTitle(String title) {
        // tvTitle is null before onCreate, so this must be called after show().
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Each delete option dismisses even when no listener is set, so a click never leaves the
        // dialog open.
        switch (v.getId()) {
            case R.id.tv_delete_occurrence://删除本次
                if (listener != null) {
                    listener.onDeleteOccurrence();
                }
                dismiss();
                break;
            case R.id.tv_delete_following://删除后续
                if (listener != null) {
                    listener.onDeleteFollowing();
                }
                dismiss();
                break;
            case R.id.tv_delete_all://删除所有
                if (listener != null) {
                    listener.onDeleteAll();
                }
                dismiss();
                break;
            case R.id.tv_cancel://取消
                dismiss();
                break;
        }
    }

    public void setOnChooseItemClickListener(RepeatChoiceListener listener) {
        this.listener = listener;
    }

    public interface RepeatChoiceListener {
        void onDeleteOccurrence();//删除本次

        void onDeleteFollowing();//删除后续

        void onDeleteAll();//删除所有
    }
}
