/*
 * Shows a bottom-anchored, full-width dialog with two choice buttons and a cancel button, and
 * reports which choice was tapped through a ChooseListener. onCreate sets the layout, then places
 * and sizes the window, then wires the buttons to onClick. Each button closes the dialog, and the
 * two choice buttons notify the listener first when one is set.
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

public class BottomSheetChooserDialog extends Dialog implements View.OnClickListener {
    public interface ChooseListener {
        void onFirstChoice();

        void onSecondChoice();
    }

    /**
     * Optional; onClick checks it for null, so taps without a listener only close the dialog.
     */
    public ChooseListener chooseListener;

    public void setOnChooseItemClickListener(ChooseListener listener) {
        this.chooseListener = listener;
    }

    /**
     * Buffer that applyBottomLayout fills with the display size in pixels each time it runs.
     */
    public Point screenSize = new Point();

    public BottomSheetChooserDialog(@NonNull Context context) {
        super(context);
    }

    public final void bindButtons() {
        findViewById(R.id.btn_set_lock).setOnClickListener(this);
        findViewById(R.id.btn_set_unlock).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Anchors the window to the bottom with a transparent background and the bottom-sheet
     * animation, and makes it as wide as the display, e.g. 1080 pixels on a 1080-pixel-wide
     * display; does nothing if the dialog has no window.
     */
    public final void applyBottomLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);

            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            display.getSize(screenSize);
            lp.width = screenSize.x;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View view) {
        // The lock button maps to onSecondChoice and the unlock button to onFirstChoice.
        if (view.getId() == R.id.btn_set_lock) {
            if (chooseListener != null) chooseListener.onSecondChoice();
            dismiss();
        } else if (view.getId() == R.id.btn_set_unlock) {
            if (chooseListener != null) chooseListener.onFirstChoice();
            dismiss();
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindButtons, whose findViewById calls return null until the layout is
        // set.
        setContentView(R.layout.dialog_task_chooser);
        applyBottomLayout();
        bindButtons();
    }
}
