/*
 * Shows a bottom sheet with two selectable items, a cancel button and a close button, and reports
 * which one was pressed together with an int the caller passed in. Callers open it through
 * showSelected, which stores that int, shows the dialog and marks one of the two items with a
 * check drawable. onClick later hands the stored int back to the OptionListener and dismisses.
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
import androidx.core.content.ContextCompat;

import com.rallarex.calendar.R;

public class OptionDialog extends Dialog implements View.OnClickListener {
    /**
     * showSelected sets this value, and every listener callback receives it unchanged.
     */
    public int selectedValue = 0;
    public Point screenSize = new Point();

    public interface OptionListener {
        void onFirstItem(int value);

        void onSecondItem(int value);

        void onThirdItem(int value);
    }

    public OptionListener listener;

    public OptionDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * These stay null until bindViews runs from onCreate.
     */
    public TextView firstView;
    public TextView secondView;

    public final void bindViews() {
        firstView = findViewById(R.id.edit_btn_choose_1);
        secondView = findViewById(R.id.edit_btn_choose_2);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        findViewById(R.id.edit_btn_cancel).setOnClickListener(this);
        findViewById(R.id.edit_btn_close).setOnClickListener(this);
    }

    /**
     * This is the same bottom-sheet setup as the other dialogs here, but it has no
     * setCanceledOnTouchOutside call, so touch-outside behaviour is left to the dialog's theme.
     */
    public final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layout = window.getAttributes();
            defaultDisplay.getSize(screenSize);
            layout.width = screenSize.x;
            window.setAttributes(layout);
        }
    }


    /**
     * show() comes first because the first show runs onCreate, which binds firstView and
     * secondView; touching them before that would throw. A selected of 1 puts the check on the
     * first item and clears the second, while any other number, such as 2 or 0, checks the second.
     */
    public void showSelected(int selected, int value) {
        selectedValue = value;
        show();
        if (selected == 1) {
            firstView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.selected), null);
            secondView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            firstView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            secondView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.selected), null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.edit_btn_choose_1:
                if (listener != null) {
                    listener.onFirstItem(selectedValue);
                }
                dismiss();
                break;
            case R.id.edit_btn_choose_2:
                if (listener != null) {
                    listener.onSecondItem(selectedValue);
                }
                dismiss();
                break;

            // Unlike close, cancel reports to the listener through onThirdItem before dismissing.
            case R.id.edit_btn_cancel:
                if (listener != null) {
                    listener.onThirdItem(selectedValue);
                }
                dismiss();
                break;

            // Close dismisses without telling the listener.
            case R.id.edit_btn_close:

                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);

        setupWindow();
        bindViews();
    }

    public void setOnItemClickListener(OptionListener listener) {
        this.listener = listener;
    }

}
