/*
 * Binds each income record to a list row. The product image is loaded into the icon view with
 * Glide, and the product name, user nickname, price, rebate amount and creation time are set as
 * text. Load-more paging support comes from the mixed-in module.
 */
package com.rallarex.calendar.ui.promotion.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.calendar.R
import com.rallarex.calendar.model.promotion.IncomeListBean

class IncomeListAdapter:BaseQuickAdapter<IncomeListBean, BaseViewHolder>(R.layout.recy_item_income_info),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: IncomeListBean) {
        Glide.with(context).load(item.product_image).into(holder.itemView.findViewById<ImageView>(R.id.item_income_app_icon))
        holder.itemView.findViewById<TextView>(R.id.item_income_app_name).text = item.product_str
        holder.itemView.findViewById<TextView>(R.id.item_income_user_name).text = item.nickname
        holder.itemView.findViewById<TextView>(R.id.item_income_app_price).text = item.money
        holder.itemView.findViewById<TextView>(R.id.item_income_app_rebate).text = item.rebate_money
        // Only the first 16 characters of the creation time are shown, and a null time leaves the
        // field's text null.
        holder.itemView.findViewById<TextView>(R.id.item_income_time).text = item.create_time?.substring(0,16)
    }
}
