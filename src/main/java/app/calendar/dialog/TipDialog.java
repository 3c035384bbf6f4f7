/*
 * Shows a centred tip whose title, content and host activity are fixed at construction; only the
 * confirm listener can change later. onCreate inflates the layout, clears the window background,
 * fills the texts and wires the buttons. Cancel only dismisses, while confirm runs the listener
 * first and then dismisses.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A centred tip with a title, an optional message and cancel / confirm; confirm runs the listener and
 * closes the tip.
 */
public class TipDialog extends Dialog {
    /**
     * Kept only so getHostActivity can return it.
     */
    private final Activity hostActivity;
    private final String title;
    private final String content;
    private Function0<Unit> onConfirmListener;

    public TipDialog(@NonNull Activity activity, String title, String content) {
        super(activity, R.style.FaceDialog);
        this.hostActivity = activity;
        this.title = title;
        this.content = content;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setOnConfirmListener(Function0<Unit> listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        // The transparent window background leaves only the layout's own drawing visible;
        // getWindow can return null, hence the check.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tip_title)).setText(title);
        TextView contentView = findViewById(R.id.tip_content);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tip_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tip_confirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.invoke();
            }
            dismiss();
        });
    }
}
