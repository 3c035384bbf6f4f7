/*
 * Shows a confirmation dialog in the Dialog style with close, cancel and confirm buttons. Close
 * and cancel only dismiss it, while confirm first runs the registered ConfirmListener, if one is
 * set, and then dismisses.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

public class ActionDialog extends Dialog {
    public ConfirmListener callback;

    public ActionDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action);

        findViewById(R.id.action_btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.action_btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.action_btn_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is copied into a local so the null check and the call see the same
                // listener.
                ConfirmListener callback = ActionDialog.this.callback;
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Stores the listener that confirm invokes; passing null makes confirm just dismiss.
     */
    public void setOnClickListener(ConfirmListener listener) {
        this.callback = listener;
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}
