package com.rallarex.calendar.ui.activity;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.HelpUserModel;

import f.e.a.b_2;
import f.e.a.m.r.d.k_2;
import f.e.a.q.f_2;

public class HelpUserAdapter extends BaseQuickAdapter<HelpUserModel, BaseViewHolder> {

    public HelpUserAdapter() {
        super(R.layout.helpuser_item);
    }


    @Override
    public void convert(BaseViewHolder helper, HelpUserModel item) {
        helper.setText(R.id.txt_username, item.getNickname());
        ImageView avatar = helper.getView(R.id.img_avatar);
        b_2.t(B())
                .t(item.getHeadimgurl())
                .a(f_2.g0(new k_2()))
                .r0(avatar);
    }
}
