/*
 * A centered text-entry dialog. onCreate inflates the layout, sizes the window to the display
 * width minus 60dp, then bindEvents wires the views. A TextWatcher turns confirm red and shows the
 * clear icon while there is text, and turns confirm grey and hides the icon when the field is
 * empty. Confirm only acts on non-empty text: it passes the text to the InputListener, clears the
 * field and dismisses. Cancel reports onCancel and dismisses. The clear icon only empties the
 * field.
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

import app.calendar.DensityUtils;

import com.rallarex.calendar.R;

/**
 * 文本输入弹框
 */
public class InputDialog extends Dialog {

    /**
     * Confirm and cancel call this without a null check, so it must be set before the user taps
     * either button.
     */
    public InputListener listener;

    public Point screenSize;


    public InputDialog(@NonNull Context context) {
        super(context);
        screenSize = new Point();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_input_dialog);
        configureWindow();
        bindEvents();
    }

    public final void bindEvents() {
        // These locals are captured by the anonymous listeners below, which all act on the same
        // four views.
        EditText inputView = findViewById(R.id.input_et);
        TextView confirmView = findViewById(R.id.input_confirm);
        TextView cancelView = findViewById(R.id.input_cancel);
        ImageView clearView = findViewById(R.id.input_clear);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText("") calls from confirm and clear.
                // Those calls therefore also grey out confirm and hide the clear icon.
                if (s.length() > 0) {
                    confirmView.setTextColor(getContext().getResources().getColor(R.color.colorTextRed1));
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    confirmView.setTextColor(getContext().getResources().getColor(R.color.darkGrey));
                    clearView.setVisibility(View.GONE);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty text the tap is ignored and the dialog stays open.
                if (inputView.getText().length() > 0) {
                    listener.onTextConfirmed(inputView.getText().toString());
                    // Emptying the field before dismissing means a reused instance reopens blank.
                    inputView.setText("");
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always notifies the listener, unlike closing with the back key, which
                // bypasses this handler.
                listener.onCancel();
                dismiss();
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
            }
        });
    }

    public final void configureWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attr = window.getAttributes();
            display.getSize(screenSize);
            // Leaves a 60dp margin split around the centered window. For example, if dip2px
            // returns 180 for 60dp, a 1080px-wide display gives a 900px-wide window.
            attr.width = screenSize.x - DensityUtils.dip2px(getContext(), 60f);
            window.setAttributes(attr);
        }
    }

    public void setOnDialogItemClickListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {
        void onTextConfirmed(String text);

        void onCancel();
    }

}
