/*
 * Binds each cash-out record to a list row, showing its amount, status and one time value, and
 * mixes in load-more paging support for the list that hosts it.
 */
package com.rallarex.calendar.ui.promotion.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.calendar.R
import com.rallarex.calendar.model.promotion.CashListBean

class CashListAdapter:BaseQuickAdapter<CashListBean, BaseViewHolder>(R.layout.recy_item_cash_info),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CashListBean) {
        holder.itemView.findViewById<TextView>(R.id.item_cash_money).text = item.money
        holder.itemView.findViewById<TextView>(R.id.item_cash_status).text = item.status_str

        // A record with no cashed time falls back to its creation time. Either way, only the first
        // 16 characters of the chosen time are shown.
        if (item.cashed_time.isNullOrEmpty()){
            holder.itemView.findViewById<TextView>(R.id.item_cash_time).text = item.create_time?.substring(0,16)
        }else{
            holder.itemView.findViewById<TextView>(R.id.item_cash_time).text = item.cashed_time?.substring(0,16)
        }
    }
}
