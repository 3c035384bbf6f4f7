package app.picture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import f.e.a.m.r.d.z;

public class GlideImageEngine implements ImageEngine {
    public GlideImageEngine() {
    }

    public static GlideImageEngine getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        f.e.a.h_2<Bitmap> asBitmap = f.e.a.b_2.t(context).k();
        asBitmap.x0(url);
        asBitmap.Q(180, 180).Y(0.5f).e0(new f.e.a.m.r.d.i_2(), new z(8)).R(R.drawable.ps_image_placeholder).r0(imageView);
    }
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        f.e.a.b_2.t(context)
                .t(url)
                .Q(200, 200)
                .c()
                .R(R.drawable.ps_image_placeholder)
                .r0(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        f.e.a.b_2.t(context).t(url).r0(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        f.e.a.b_2.t(context)
                .t(url)
                .Q(maxWidth, maxHeight)
                .r0(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        f.e.a.b_2.t(context).w();
    }

    @Override
    public void resumeRequests(Context context) {
        f.e.a.b_2.t(context).x();
    }

    public static final class SingletonHolder {
        public static final GlideImageEngine instance = new GlideImageEngine();
    }

}
