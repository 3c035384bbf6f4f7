/*
 * Shows an empty dialog built from the dialog_blank layout on the transparent dialog style, with
 * no behavior beyond what Dialog provides.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

public class BlankDialog extends Dialog {

    public BlankDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_blank);
    }
}
