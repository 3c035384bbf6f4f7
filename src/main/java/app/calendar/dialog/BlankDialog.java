package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Dialog with no behaviour of its own: it shows a fixed layout using the same theme as
 * AgreementDialog.
 */
public class BlankDialog extends Dialog {

    public BlankDialog(@NonNull Context context) {
        super(context, 2131951855);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493037);
    }
}
