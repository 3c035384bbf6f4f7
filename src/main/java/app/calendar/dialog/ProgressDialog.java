/*
 * Centered dialog with a transparent background, holding a ProgressBar on a 0 to 100 scale whose
 * value callers set through setProgress. The constructor does all of the setup, so the bar exists
 * as soon as the dialog is created.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.rallarex.calendar.R;

public class ProgressDialog extends Dialog {

    public ProgressBar progressBar;
    public Point screenSize = new Point();

    public ProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.loading_dialog);
        setupWindow();
        initProgressBar();
    }

    public final void initProgressBar() {
        progressBar = findViewById(R.id.pb);
        // Values passed to setProgress are measured against this maximum, so a value of 50 shows
        // the bar half full.
        progressBar.setMax(100);
    }

    public final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            display.getSize(screenSize);
            // Leaves 200 pixels of margin in total, so a 1080-pixel-wide display gives an
            // 880-pixel-wide dialog.
            lp.width = screenSize.x - 200;
            window.setAttributes(lp);
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
