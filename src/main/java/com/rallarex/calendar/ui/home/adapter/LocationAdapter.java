/*
 * Shows each place result as a title row with an address line beneath it, and hides the address
 * line when the address text is empty.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.PoisBean;

public class LocationAdapter extends BaseQuickAdapter<PoisBean, BaseViewHolder> {

    public LocationAdapter() {
        super(R.layout.list_item_location);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, PoisBean poisBean) {
        TextView tvAddress = baseViewHolder.getView(R.id.tv_address);
        baseViewHolder.setText(R.id.tv_title, poisBean.getName());
        String adcode = poisBean.getAddress();
        // Visibility is set in both branches because holders are recycled; without the GONE
        // branch, a row reused from one that had an address would keep showing it.
        if (!TextUtils.isEmpty(adcode)) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(adcode);
        } else
            tvAddress.setVisibility(View.GONE);
    }
}
