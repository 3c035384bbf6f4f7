/*
 * Shows each Bitmap in the data list as one zoomable page using a single item layout. convert
 * loads the bitmap into the ScaleImageView, caps its zoom at 7x and marks it as sitting inside a
 * pager.
 */
package com.rallarex.calendar.ui.setting.export.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;

import views.ScaleImageView;

public class ExportPreviewAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
    public ExportPreviewAdapter() {
        super(R.layout.item_export_preview);
    }

    @Override
    public int getItemCount() {
        // Delegates to the base count unchanged, so there is one item per bitmap.
        return super.getItemCount();
    }

    @Override
    public void convert(BaseViewHolder helper, Bitmap item) {
        ScaleImageView exportViewPager = helper.getView(R.id.iv_export_view_pager);
        exportViewPager.setMaxScale(7.0f);
        exportViewPager.setImageBitmap(item);
        exportViewPager.setIsViewPager(true);
    }
}
