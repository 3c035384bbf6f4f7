/*
 * Plugs Glide into the picture selector library's ImageEngine, so its album covers, grid cells and
 * previews load through Glide. Every load first calls ActivityCompatHelper.assertValidRequest and
 * returns silently when it fails, so no request is started for a rejected context. One shared
 * engine comes from the nested holder class.
 */
package app.picture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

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
        // Decoding targets 180x180 and is then scaled by 0.5, so covers are decoded at roughly
        // 90x90. CenterCrop runs before RoundedCorners(8), so the corners are rounded on the
        // cropped square.
        RequestBuilder<Bitmap> asBitmap = Glide.with(context).asBitmap();
        asBitmap.load(url);
        asBitmap.override(180, 180).sizeMultiplier(0.5f).transform(new CenterCrop(), new RoundedCorners(8)).placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // Grid cells decode at a fixed 200x200 with a centre crop and show the library placeholder
        // while loading.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // With no override, Glide sizes the decode to the ImageView's measured size.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // The override caps the decoded size at maxWidth by maxHeight.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pausing holds this context's requests until resumeRequests is called for the same
        // context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * The instance is created when the holder class is first initialised, which the JVM does once
     * and thread-safely, without explicit locking.
     */
    public static final class SingletonHolder {
        public static final GlideImageEngine instance = new GlideImageEngine();
    }

}
