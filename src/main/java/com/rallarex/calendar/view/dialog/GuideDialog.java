/*
 * A confirm dialog whose confirm action opens the system page for granting the overlay permission,
 * with its button relabelled to match.
 */
package com.rallarex.calendar.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.rallarex.calendar.R;

import app.calendar.dialog.ConfirmDialog;
import kotlin.Unit;

/**
 * Explains that reminders pop up over other apps only with the "display over other apps"
 * permission, and opens that setting for the app.
 */
public class GuideDialog extends ConfirmDialog {

    public GuideDialog(Activity activity) {
        super(activity, activity.getString(R.string.guide_overlay_title), activity.getString(R.string.guide_overlay_message));
        setOnConfirm(() -> {
            // The "package:" URI makes the settings screen open at this app's own entry rather
            // than at the full list of apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            // setOnConfirm takes a Kotlin function that returns Unit, so the lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_confirm_ok)).setText(R.string.guide_overlay_open);
    }
}
