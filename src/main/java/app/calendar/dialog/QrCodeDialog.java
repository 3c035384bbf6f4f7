/*
 * A centered, full-width dialog showing the user's nickname, a round avatar and a QR code with the
 * app logo in the middle. onCreate inflates the layout, configureWindow sets the window's
 * placement and width, then bindContent reads UserStore and fills the views. The QR payload is a
 * small JSON object built by string concatenation, holding type 3 and the stored token. A close
 * button only dismisses.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.UserStore;

import com.rallarex.calendar.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.king.zxing.util.CodeUtils;

/**
 * 二维码弹框
 */
public class QrCodeDialog extends Dialog {

    public Point screenSize;

    public QrCodeDialog(@NonNull Context context) {
        super(context);

        screenSize = new Point();
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout. It rebuilds
     * the QR bitmap and reloads the avatar each time.
     */
    public final void bindContent() {
        Resources resources = getContext().getResources();
        // 获取二维码logo
        Bitmap logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo);

        String token = UserStore.getTokenByptp();
        // With the token abc, the payload is {"type":3,"token":"abc"}.
        String url = "{\"type\":3,\"token\":\"" + token +"\"}";
        // The values 600 and 0.25f are passed straight to CodeUtils.createQRCode together with the logo bitmap.
        Bitmap qrCodeBm = CodeUtils.createQRCode(url, 600, logoBitmap, 0.25f);

        findViewById(R.id.action_give_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView nickname = findViewById(R.id.action_give_friendName);
        ImageView avatar = findViewById(R.id.action_give_header);
        ImageView qrCode = findViewById(R.id.action_give_qrcode);

        nickname.setText(UserStore.getNickname());
        String avatarUrl = UserStore.getHeadImgUrl();
        // Only an exact empty string selects the bundled person image. Any other value, including
        // null, goes to Glide as a URL.
        if (!"".equals(avatarUrl)) {
            Glide.with(getContext())
                    .load(avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatar);
        } else {
            Glide.with(getContext()).load(R.mipmap.person)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatar);
        }
        // The QR bitmap is built before any view is touched and is only attached here.
        qrCode.setImageBitmap(qrCodeBm);
    }

    public final void configureWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            // Transparent so that only the layout's own background shows, centered across the full
            // display width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attr = window.getAttributes();
            display.getSize(screenSize);
            attr.width = screenSize.x;
            window.setAttributes(attr);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_share);

        // Window setup comes before content binding. Both require the layout inflated just above.
        configureWindow();
        bindContent();
    }
}
