/*
 * Shows a message with a button that sends the user to rate this app in an app store, plus a close
 * button. The rate button checks a fixed list of five store packages in order and opens this app's
 * market details page in the first one installed. If none is installed, it opens the URL given to
 * the constructor. hideCloseButton only works once onCreate has found the close button, that is,
 * after the dialog has been shown.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

/**
 * “去应用市场评价弹窗”
 */
public class RateAppDialog extends Dialog {

    private Context context;
    /**
     * Text put into the message view at the end of onCreate.
     */
    private String message;
    /**
     * Fallback address opened with ACTION_VIEW when none of the listed stores is installed.
     */
    private String marketUrl;
    private TextView rateButton, messageTextView;
    private ImageView closeButton;

    public RateAppDialog(@NonNull Context context, String message, String url) {
        super(context, R.style.popup_dialog_style);
        this.context = context;
        this.marketUrl = url;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_app);

        LinearLayout dialogContainer = findViewById(R.id.dialog_container);
        TextView titleTextView = findViewById(R.id.title);
        rateButton = findViewById(R.id.rate_button);
        messageTextView = findViewById(R.id.message);
        closeButton = findViewById(R.id.close_button);

        // 设置点击事件
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                // 检测华为应用商店
                if (isPackageInstalled("com.huawei.appmarket")) {
                    intent.setPackage("com.huawei.appmarket");
                } else if (isPackageInstalled("com.xiaomi.market")) {
                    intent.setPackage("com.xiaomi.market");
                } else if (isPackageInstalled("com.oppo.market")) {
                    intent.setPackage("com.oppo.market");
                } else if (isPackageInstalled("com.bbk.appstore")) {
                    intent.setPackage("com.bbk.appstore");
                } else if (isPackageInstalled("com.tencent.android.qqdownloader")) {
                    intent.setPackage("com.tencent.android.qqdownloader");
                } else {
                    // Fallback path: it starts its own intent and returns, so the market intent
                    // below is not also started.
                    Uri marketUri = Uri.parse(marketUrl);
                    Intent backupIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    context.startActivity(backupIntent);
                    return;
                }
                context.startActivity(intent);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        messageTextView.setText(message);
    }

    public void hideCloseButton() {
        // closeButton is null until onCreate runs, so calling this before the first show() does
        // nothing.
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 判断应用是否已安装
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is reported as false.
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
