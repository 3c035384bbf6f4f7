/*
 * Lists share notices with their text and a reformatted creation time. For notices that need
 * review, it also shows reject and agree buttons whose labels and enabled state follow the audit
 * flag. Implementing LoadMoreModule turns on the adapter library's load-more support for this
 * list.
 */
package com.rallarex.calendar.ui.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.shared.SharedNoticeModel;

import app.util.DateUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class NoticeAdapter extends BaseQuickAdapter<SharedNoticeModel, BaseViewHolder> implements LoadMoreModule {

    public NoticeAdapter() {
        super(R.layout.list_item_share_notice);
    }

    @Override
    public void convert(BaseViewHolder helper, SharedNoticeModel item) {
        TextView mTxtReject = helper.getView(R.id.txt_reject);
        TextView mTxtAgree = helper.getView(R.id.txt_agree);
        // The stored "yyyy-MM-dd HH:mm:ss" text is parsed and written out again with Chinese year,
        // month and day markers and without seconds.
        String create_time = DateUtils.getInstance().formatDate(DateUtils.getInstance().parseDate(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm");
        helper.setText(R.id.txt_notice, item.getContent())
                .setText(R.id.txt_time, create_time);
        if (item.getIs_need_audit() == 0) {
            mTxtReject.setVisibility(View.GONE);
            mTxtAgree.setVisibility(View.GONE);
        } else {
            mTxtReject.setVisibility(View.VISIBLE);
            mTxtAgree.setVisibility(View.VISIBLE);
            // Both buttons are disabled first, so a recycled holder that was enabled for a pending
            // notice does not stay tappable, and only flag 0 enables them again. Flag 2 marks the
            // agree label as agreed and flag 1 marks the reject label as rejected; any other value
            // sets no text.
            mTxtReject.setEnabled(false);
            mTxtAgree.setEnabled(false);
            mTxtReject.setClickable(false);
            mTxtAgree.setClickable(false);
            if (item.getAudit_flg() == 0) {
                mTxtReject.setEnabled(true);
                mTxtAgree.setEnabled(true);
                mTxtReject.setClickable(true);
                mTxtAgree.setClickable(true);
                mTxtReject.setText("拒绝");
                mTxtAgree.setText("同意");
            } else if (item.getAudit_flg() == 2) {
                mTxtReject.setText("拒绝");
                mTxtAgree.setText("已同意");
            } else if (item.getAudit_flg() == 1) {
                mTxtReject.setText("已拒绝");
                mTxtAgree.setText("同意");
            }
        }
    }
}
