/*
 * A FaceDialog-styled image popup that closes only through its close button or by tapping the
 * image. Glide loads imageUrl into the image when the dialog is created. A tap on the image
 * dismisses first and then, depending on type, opens targetUrl. Type 1 opens it in H5Activity
 * under the extra "showUrl". Type 2 opens it through an ACTION_VIEW intent. Any other type just
 * closes.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.activity.H5Activity;

import com.bumptech.glide.Glide;

/**
 * 图片弹框，点击图片打开链接
 */
public class PromoDialog extends Dialog {
    /**
     * Used both as the Glide lifecycle owner and to start activities, so it must be able to start
     * them.
     */
    public Context hostContext;

    public String imageUrl;

    public String targetUrl;

    public int type;

    public PromoDialog(@NonNull Context host, String imageUrl, String targetUrl, int type) {
        super(host, R.style.FaceDialog);
        this.hostContext = host;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.type = type;
        this.setCanceledOnTouchOutside(false);
        // Back and outside taps are both disabled, leaving only the two handlers below to close
        // it.
        this.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_promo);

        findViewById(R.id.promo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView promoImage = findViewById(R.id.promo_image);
        // The load happens on each onCreate; the image appears whenever Glide finishes.
        Glide.with(hostContext).load(imageUrl).into(promoImage);

        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Values other than 1 and 2 close the popup without opening anything.
                if (type == 1) {
                    Intent intent = new Intent(hostContext, H5Activity.class);
                    intent.putExtra("showUrl", targetUrl);
                    hostContext.startActivity(intent);
                } else if (type == 2) {
                    Uri uri = Uri.parse(targetUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    hostContext.startActivity(intent);
                }
            }
        });
    }
}
