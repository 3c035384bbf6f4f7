/*
 * Shows a fixed layout with the loading dialog style; its close button dismisses the dialog.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

public class DismissDialog extends Dialog {
    public DismissDialog(@NonNull Activity context) {
        super(context, R.style.dialog_loading_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before findViewById so that the close button can be found.
        setContentView(R.layout.dialog_task_dismiss);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DismissDialog.this.dismiss();
            }
        });
    }
}
