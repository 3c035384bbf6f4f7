/*
 * A full-width dialog pinned to the bottom of the screen, offering two actions and a cancel
 * button. onCreate inflates the layout first, then initParams places and sizes the window, then
 * initListener wires the three buttons to onClick; the views only exist after setContentView, so
 * that order matters. onClick passes the two actions to the optional SheetListener and dismisses
 * on every button. Cancel is reported to no one.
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

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

/**
 * 底部两项操作弹框
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

    public Point screenSize;
    /**
     * May stay null. onClick checks it before each call, and a dialog with no listener still
     * closes on any button.
     */
    public SheetListener listener;

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        screenSize = new Point();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_action_sheet);
        // Runs after setContentView, because the window attributes and views belong to the
        // inflated dialog.
        initParams();
        initListener();
    }

    public final void initListener() {
        findViewById(R.id.action_one).setOnClickListener(this);
        findViewById(R.id.action_two).setOnClickListener(this);
        findViewById(R.id.action_cancel).setOnClickListener(this);
    }

    public final void initParams() {
        Window window = getWindow();
        // If getWindow returns null, the dialog keeps its default placement and size, and
        // screenSize stays at 0,0.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            // Stretches the window to the full display width; screenSize is reused as the output
            // buffer for getSize.
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attr = window.getAttributes();
            display.getSize(screenSize);
            attr.width = screenSize.x;
            window.setAttributes(attr);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on an id not listed here does nothing and leaves the dialog open.
        switch (v.getId()) {
            case R.id.action_one:
                if (listener != null) {
                    listener.onFirstAction();
                }
                dismiss();
                break;
            case R.id.action_two:
                if (listener != null) {
                    listener.onSecondAction();
                }
                dismiss();
                break;
            case R.id.action_cancel:
                dismiss();
                break;
        }
    }

    /**
     * onClick reads the field at click time, so the listener can be set before or after show().
     */
    public void setOnChooseItemClickListener(SheetListener listener) {
        this.listener = listener;
    }

    public interface SheetListener {
        void onFirstAction();

        void onSecondAction();
    }
}
