package com.rallarex.calendar.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.rallarex.calendar.R;

/**
 * Explains that reminders pop up over other apps only with the "display over other apps"
 * permission, and opens that setting for the app.
 */
public class GuideDialog extends Dialog {

    private final Activity activity;

    public GuideDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(R.string.guide_overlay_title);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(R.string.guide_overlay_message);
        ((TextView) findViewById(R.id.tv_confirm_ok)).setText(R.string.guide_overlay_open);
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm_ok).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        });
    }
}
