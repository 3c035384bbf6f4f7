/*
 * A confirm/cancel dialog with the FaceDialog style that ignores taps outside it. Confirm calls
 * the optional ItemClickListener and then dismisses. Cancel only dismisses, so the listener never
 * hears of a cancel.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

/**
 * 确认/取消弹框
 */
public class ConfirmDialog2 extends Dialog {

    public ConfirmDialog2(@NonNull Context context) {
        super(context, R.style.FaceDialog);
        // Only outside taps are disabled. setCancelable is not changed, so the dialog's default
        // response to the back key applies.
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_delete);

        findViewById(R.id.delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        findViewById(R.id.delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Null means confirm simply closes the dialog. It is read at click time, so it can be set
     * after show().
     */
    public ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick();
    }
}
