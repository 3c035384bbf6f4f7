/*
 * Holds a checkable list of reminder options and turns the checked ones into comma-separated
 * interval text. toggleNoticeAt flips one row's check flag. joinNoticeIntervals calls
 * getSortedCheckedNotices, which refills checkedNotices from the current data, leaves out the
 * option carrying the fixed no-reminder name, and orders the result by numeric interval before it
 * is joined. checkedNotices and intervalBuilder are reused, so each call overwrites the last
 * result.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.NoticeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeModel, BaseViewHolder> {

    /**
     * Rebuilt on every getSortedCheckedNotices call; that method returns this same list, so a
     * caller holding it sees it change on the next call.
     */
    public ArrayList<NoticeModel> checkedNotices = new ArrayList<>();
    public StringBuilder intervalBuilder;

    public NoticeAdapter() {
        super(R.layout.list_notice_item);
    }

    public List<NoticeModel> getSortedCheckedNotices() {
        collectCheckedNotices();
        sortNoticesByInterval(checkedNotices);
        return checkedNotices;
    }

    public String joinNoticeIntervals() {
        if (intervalBuilder == null)
            intervalBuilder = new StringBuilder();
        // Emptied first so repeated calls do not append to the previous result.
        if (intervalBuilder.length() > 0)
            intervalBuilder.setLength(0);
        List<NoticeModel> sortedNotices = getSortedCheckedNotices();
        for (int i = 0; i < sortedNotices.size(); i++) {
            String noticeInteval = sortedNotices.get(i).getNoticeInteval();
            intervalBuilder.append(noticeInteval);
            // Commas go only between items: intervals 5, 15 and 30 become "5,15,30", and no
            // checked items give an empty string.
            if (i < sortedNotices.size() - 1)
                intervalBuilder.append(",");
        }
        return intervalBuilder.toString();
    }

    public final void collectCheckedNotices() {
        if (checkedNotices.size() > 0)
            checkedNotices.clear();
        for (NoticeModel model : getData()) {
            // Both tests must pass, so the no-reminder option is left out even when it is checked.
            if (model.isCheck() && !TextUtils.equals(model.getNoticeName(), "不提醒"))
                checkedNotices.add(model);
        }
    }

    public NoticeModel toggleNoticeAt(int position) {
        NoticeModel model = getData().get(position);
        // The flag is flipped in place and the same model is returned so the caller can act on its
        // new state.
        model.setCheck(!model.isCheck());
        notifyItemChanged(position);
        return model;
    }

    public final void sortNoticesByInterval(ArrayList<NoticeModel> checkedNotices) {
        // Bubble sort, ascending by interval parsed as an int; e.g. [30,5,15] becomes [5,30,15]
        // and then [5,15,30] in the first pass. A pair with an empty interval is never swapped,
        // and Integer.parseInt throws NumberFormatException on non-numeric text.
        for (int i = 0; i < checkedNotices.size() - 1; i++) {
            for (int j = 0; j < checkedNotices.size() - i - 1; j++) {
                NoticeModel modelJ = checkedNotices.get(j);
                NoticeModel model = checkedNotices.get(j + 1);
                if (!TextUtils.isEmpty(modelJ.getNoticeInteval()) && !TextUtils.isEmpty(model.getNoticeInteval())) {
                    int jInterval = Integer.parseInt(modelJ.getNoticeInteval());
                    int iInterval = Integer.parseInt(model.getNoticeInteval());
                    if (jInterval > iInterval)
                        Collections.swap(checkedNotices, j, j + 1);
                }
            }
        }
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, NoticeModel model) {
        ImageView imgChoose = holder.getView(R.id.img_sure);
        // Both branches set visibility so a recycled holder never keeps a stale tick.
        if (model.isCheck())
            imgChoose.setVisibility(View.VISIBLE);
        else
            imgChoose.setVisibility(View.GONE);
        holder.setText(R.id.tv_notice, model.getNoticeName());
    }
}
