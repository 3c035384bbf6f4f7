/*
 * Pages through preview views for schedule images. Each page's view is taken from viewCache by
 * position and removed from the pager when it scrolls away. The page count comes from images while
 * the views come from viewCache, so the caller sets both public fields to match.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rallarex.calendar.model.ScheduleImageModel;

import java.util.List;

public class PreviewPictureAdapter extends PagerAdapter {
    public List<ScheduleImageModel> images;
    public SparseArray<View> viewCache;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Entries leave the cache only once it holds more than 20; below that a page's view stays
        // cached after it is removed from the container.
        if (viewCache.size() > 20) {
            viewCache.remove(position);
        }
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewCache.get(position);

        // Index 0 puts the page view first among the container's children.
        container.addView(view, 0);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so
        // all pages are rebuilt.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its view itself.
        return view == o;
    }


    public void setOnImgLongClickListener(OnImgLongClickListener onImgLongClickListener) {

    }

    public interface OnImgLongClickListener {
    }
}
