/*
 * Shows a centred question with an optional title, built from fields that may be set before or
 * after the dialog is created. Both constructors only store text. onCreate inflates the layout,
 * copies title and message into it, hides the title when it is null or empty, and wires the two
 * buttons. Confirm calls dismiss first and then the stored listener, if one is set.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A centred question with cancel and confirm: confirm runs the listener, and either button
 * closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    private String title;
    private String message;
    private Function0<Unit> onConfirm;

    public ConfirmDialog(@NonNull Context context) {
        this(context, null, null);
    }

    public ConfirmDialog(@NonNull Context context, String title, String message) {
        super(context, R.style.TransparentDialog);
        this.title = title;
        this.message = message;
    }

    /**
     * Before onCreate the view lookup finds nothing, so the text is only stored and onCreate shows
     * it later; after onCreate the visible view is updated at once.
     */
    public void setMessage(String message) {
        this.message = message;
        TextView view = findViewById(R.id.tv_confirm_message);
        if (view != null) {
            view.setText(message);
        }
    }

    /** The same as setMessage. */
    public void setContent(String message) {
        setMessage(message);
    }

    /**
     * Either setter replaces the single listener; null means confirm only closes the dialog.
     */
    public void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    /** The same as setOnConfirm. */
    public void setOnConfirmListener(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView titleView = findViewById(R.id.tv_confirm_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm_ok).setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        });
    }
}
