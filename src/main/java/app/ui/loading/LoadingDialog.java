/*
 * Wraps the dialog_loading layout in a dialog that cannot be cancelled; callers switch the spinner
 * and the message line on and off independently.
 */
package app.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarex.calendar.R;

/**
 * Modal "please wait" dialog: a spinner and an optional message line.
 */
public class LoadingDialog extends Dialog {

    public ProgressBar progressBar;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        // Back presses and outside taps do not dismiss it, so the code that showed it must also
        // dismiss it.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // Clears the default window background so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // These lookups only work after setContentView above; before it they return null.
        progressBar = findViewById(R.id.loading_progress);
        messageView = findViewById(R.id.loading_text);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
