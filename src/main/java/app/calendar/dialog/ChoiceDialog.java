/*
 * Shows a sheet anchored to the bottom that spans the full screen width and offers two choices
 * plus a cancel button. onCreate sets the content view, then sizes the window and binds the three
 * buttons to this dialog's onClick. onClick forwards a choice to the ChoiceListener when one is
 * set and dismisses in every handled case.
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

public class ChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * setupWindow fills this with the default display's size, and only its width is used here.
     */
    public Point screenSize = new Point();

    public ChoiceListener listener;

    public interface ChoiceListener {

        void onFirstChoice();

        void onSecondChoice();
    }

    public ChoiceDialog(@NonNull Context context) {
        super(context);
    }

    public final void bindButtons() {
        findViewById(R.id.btn_choose_1).setOnClickListener(this);
        findViewById(R.id.btn_choose_2).setOnClickListener(this);
        findViewById(R.id.choose_btn_cancel).setOnClickListener(this);
    }

    /**
     * With no window the dialog keeps its default placement and size; otherwise it is pinned to
     * the bottom with a transparent background and the bottom-sheet animation.
     */
    public final void setupWindow() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // 对话框从底部冒出来
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layout = window.getAttributes();
            // The width is taken from the display, for example 1080 on a 1080x2340 screen, so the
            // sheet runs edge to edge while the height stays as the layout sets it.
            defaultDisplay.getSize(screenSize);
            layout.width = screenSize.x;
            window.setAttributes(layout);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_choose_1:
                if (listener != null) {
                    listener.onFirstChoice();
                }
                dismiss();
                break;
            case R.id.btn_choose_2:
                if (listener != null) {
                    listener.onSecondChoice();
                }
                dismiss();
                break;

            case R.id.choose_btn_cancel:
                dismiss();
                break;

            // Clicks from any other view are ignored and leave the dialog open.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose);

        setupWindow();
        bindButtons();
    }

    public void setOnChooseItemClickListener(ChoiceListener listener) {
        this.listener = listener;
    }

}
