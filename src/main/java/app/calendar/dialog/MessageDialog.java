/*
 * A full-width bottom sheet showing a message, with an optional title and confirm/cancel buttons.
 * onCreate inflates the layout, initParams allows outside-tap dismissal and sizes the window, and
 * initViews finds the text views and wires both buttons. showTitle, setConfirmText and setContent
 * write into views that initViews assigns, so they only work once onCreate has run, for example
 * after show(). Both buttons call the optional ChooseListener and then dismiss.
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
 * 确认弹框
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    public Point screenSize;

    /**
     * These are null until initViews runs, so the setters below fail if called before onCreate.
     */
    public TextView contentView, titleView;

    /**
     * Not called when the dialog closes by an outside tap or the back key, since those paths never
     * reach onClick.
     */
    public ChooseListener listener;

    public TextView confirmView, cancelView;

    public MessageDialog(@NonNull Context context) {
        super(context);

        screenSize = new Point();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message);
        initParams();

        initViews();
    }

    public final void initViews() {
        contentView = findViewById(R.id.message_content);
        titleView = findViewById(R.id.message_title);
        confirmView = findViewById(R.id.message_confirm);
        cancelView = findViewById(R.id.message_cancel);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public final void initParams() {
        // Lets a tap outside the sheet close it without any listener callback.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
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

    /**
     * Makes the title visible. Nothing here hides it again, so it stays shown for the rest of this
     * instance's life.
     */
    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Changes only the confirm label; the cancel label keeps whatever the layout sets.
     */
    public void setConfirmText(String text) {confirmView.setText(text);}

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_confirm:
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dismiss();
                break;
            case R.id.message_cancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
                break;
            // Clicks on other views fall through here and change nothing.
            default:
        }
    }

    public void setOnChooseItemClickListener(ChooseListener listener) {
        this.listener = listener;
    }

    public interface ChooseListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
