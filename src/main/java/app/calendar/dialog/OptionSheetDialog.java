/*
 * A full-width bottom sheet offering three actions and no cancel button. onCreate inflates the
 * layout, sizes and places the window in initParams, then wires the buttons in initListener. Each
 * button calls its matching method on the optional OptionListener and then dismisses. The third
 * button's view is kept in actionView, so callers can reach it once onCreate has run. The sheet
 * can still be closed by the dialog's default back-key and outside-tap handling, which reaches no
 * listener method.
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
 * 底部三项操作弹框
 */
public class OptionSheetDialog extends Dialog implements View.OnClickListener {

    public Point screenSize;

    /**
     * May stay null, in which case every button just closes the sheet.
     */
    public OptionListener listener;


    public OptionSheetDialog(@NonNull Context context) {
        super(context);

        screenSize = new Point();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_option_sheet);

        // Must come after setContentView, because initListener looks up views in the inflated
        // layout.
        initParams();
        initListener();
    }

    /**
     * Unlike the first two buttons, this one is stored as a field so callers can change the third
     * option, for example its text. It is null until initListener runs.
     */
    public TextView actionView;

    public final void initListener() {
        findViewById(R.id.action_one).setOnClickListener(this);
        findViewById(R.id.action_two).setOnClickListener(this);
        actionView = findViewById(R.id.action_option_three);
        actionView.setOnClickListener(this);
    }

    public final void initParams() {
        Window window = getWindow();
        // If there is no window, the sheet keeps its default size and screenSize stays at 0,0.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attr = window.getAttributes();
            display.getSize(screenSize);
            attr.width = screenSize.x;
            window.setAttributes(attr);
        }
    }


    @Override
    public void onClick(View v) {
        // Any other clicked id does nothing and leaves the sheet open.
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
            case R.id.action_option_three:
                if (listener != null) {
                    listener.onThirdAction();
                }
                dismiss();
                break;
        }
    }

    /**
     * Read at click time, so it can be set before or after show().
     */
    public void setOnChooseItemClickListener(OptionListener listener) {
        this.listener = listener;
    }

    public interface OptionListener {
        void onFirstAction();

        void onSecondAction();

        void onThirdAction();
    }
}
