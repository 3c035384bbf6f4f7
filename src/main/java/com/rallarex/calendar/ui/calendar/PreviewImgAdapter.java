/*
 * Binds each ScheduleImageModel to a gallery page that holds a PhotoView and a
 * SubsamplingScaleImageView. convert resolves the image path, loads it as a bitmap with Glide and
 * picks a view from the bitmap's proportions. Long images are shown in the scalable view and other
 * images in the PhotoView. A tap on either view reports onClose and a long press reports
 * onLongPress. getBitmap captures the visible view of a page for the activity's share and save
 * actions.
 */
package com.rallarex.calendar.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImageModel;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import app.util.PhotoSaver;
import app.picture.util.FileStore;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 大图适配器
 */
public class PreviewImgAdapter extends BaseQuickAdapter<ScheduleImageModel, BaseViewHolder> {

    public ImageActionListener imgListener;
    /**
     * Read once at construction and used only to work out the starting zoom for long images.
     */
    public final int screenWidth, screenHeight;
    Map<Integer, PhotoView> photoViewMap = new HashMap<>();
    Map<Integer, SubsamplingScaleImageView> scaleImageMap = new HashMap<>();
    public PreviewImgAdapter(Context context){
        super(R.layout.item_preview_original_size_img);
        screenWidth = DensityUtil.getRealScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);
    }


    @Override
    public void convert(BaseViewHolder helper, ScheduleImageModel item) {

        PhotoView previewPv=helper.getView(R.id.preview_pv);
        SubsamplingScaleImageView longImageView=helper.getView(R.id.long_image_view);
        // The stored URL is passed through FileStore before loading, and Glide loads whatever
        // display path it returns.
        String url = FileStore.getInstance().resolveDisplayPath(item.getFileUrl());
        RequestBuilder<Bitmap> bmpRequest=Glide.with(getContext())
                .asBitmap();
        bmpRequest.load(url);
        // Recycled pages carry the last Glide target as a tag. Clearing it cancels the earlier
        // load, so a slow request for an older item cannot draw into a page that now shows another
        // item.
        Object previousTarget = previewPv.getTag(R.id.preview_pv);
        if (previousTarget instanceof CustomTarget) {
            Glide.with(getContext()).clear((CustomTarget<?>) previousTarget);
        }
        // into returns the target, which is stored as a tag so the next bind of this view can
        // clear it.
        previewPv.setTag(R.id.preview_pv, bmpRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                if (MediaUtils.isLongImage(resource.getWidth(), resource.getHeight())) {
                    longImageView.setVisibility(View.VISIBLE);
                    //  加载长图
                    float maxScale = Math.max((float) screenWidth / resource.getWidth(), (float) screenHeight / resource.getHeight());
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(maxScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                } else {
                    // Only the long view's visibility changes; getBitmap later uses that
                    // visibility to decide which view to capture.
                    longImageView.setVisibility(View.GONE);
                    // 普通大图
                    previewPv.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Runs when the target is cleared on rebind. The PhotoView falls back to the
                // placeholder and the long view releases its image.
                previewPv.setImageDrawable(placeholder);
                longImageView.recycle();
            }

            // A failed load leaves both views as they were.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }
        }));

        previewPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgListener!=null)imgListener.onClose();
            }
        });
        longImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgListener!=null)imgListener.onClose();
            }
        });

        previewPv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (imgListener!=null)imgListener.onLongPress();
                // Returning false means the long press is not reported as consumed.
                return false;
            }
        });

        longImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (imgListener!=null)imgListener.onLongPress();
                return false;
            }
        });
    }

    /**
     * Captures what the visible view is drawing, not the decoded source bitmap. It expects the
     * holder at that position to be attached, as the pager's current page is.
     */
    public Bitmap getBitmap(int position){
        PhotoView previewPv= (PhotoView) getViewByPosition(position,R.id.preview_pv);
        SubsamplingScaleImageView longImageView= (SubsamplingScaleImageView) getViewByPosition(position,R.id.long_image_view);
        if (longImageView.getVisibility()==View.VISIBLE)return PhotoSaver.captureView(longImageView);
        else {
            return PhotoSaver.captureView(previewPv);
        }
    }

    public void setOnImgLongClickListener(ImageActionListener listener){
        imgListener=listener;
    }
    /**
     * Implemented by the activity: onClose finishes it and onLongPress opens its options sheet.
     */
    public interface ImageActionListener {
        void onClose();
        void onLongPress();
    }

}
