/*
 * Glide caches transformed bitmaps by this transformation's key, so equals, hashCode and
 * updateDiskCacheKey all depend on the same fields: the radius in pixels and the corner type.
 */
package app.picker;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops an image to the target size and rounds the corners the
 * CornerType names; the radius is in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    private static final String ID = "app.picker.RoundedCornersTransform";

    /**
     * Converted once from dp using the device density; 8 dp at density 3 is 24 px.
     */
    private final float radiusPx;
    private final CornerType cornerType;

    public RoundedCornersTransform(Context context, float radiusDp, CornerType cornerType) {
        this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Crops first, so the corners are rounded at the final size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // All four corners get the same radius; ALL is the only CornerType.
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx, radiusPx, radiusPx, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radiusPx == radiusPx
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Uses only the fields equals compares, plus the constant ID, so equal objects give equal
        // hashes.
        return ID.hashCode() * 31 + Float.floatToIntBits(radiusPx) * 7 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radiusPx + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
