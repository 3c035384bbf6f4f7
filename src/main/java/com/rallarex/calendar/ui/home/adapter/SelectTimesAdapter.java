/*
 * Shows the reminder options passed at construction, with a tick on each one whose check flag is
 * set; rows bind exactly as in NoticeAdapter, but nothing here changes a selection.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.NoticeModel;

import java.util.List;

public class SelectTimesAdapter extends BaseQuickAdapter<NoticeModel, BaseViewHolder> {
    public SelectTimesAdapter(List<NoticeModel> list) {
        super(R.layout.list_notice_item, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NoticeModel model) {
        ImageView imgChoose = holder.getView(R.id.img_sure);
        // Both branches set visibility so a recycled row never keeps a stale tick.
        if (model.isCheck())
            imgChoose.setVisibility(View.VISIBLE);
        else
            imgChoose.setVisibility(View.GONE);
        holder.setText(R.id.tv_notice, model.getNoticeName());
    }

}
