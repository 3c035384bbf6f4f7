/*
 * Fills each comparison row with its title. For the free column it shows either a text description
 * or, when none is given, an image instead. The divider line is hidden on the last row.
 */
package com.rallarex.calendar.ui.setting.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.calendar.R
import com.rallarex.calendar.model.BuyVipDescModel

class VipCompareAdapter(
    list: MutableList<BuyVipDescModel>?
) : BaseQuickAdapter<BuyVipDescModel, BaseViewHolder>(R.layout.item_compare, list) {
    override fun convert(holder: BaseViewHolder, item: BuyVipDescModel) {
        holder.itemView.findViewById<TextView>(R.id.item_compare_name).text = item.title
        // Null and empty descriptions both take the image branch.
        if (item.freeDesc.isNullOrEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.item_compare_free_img).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.item_compare_free_desc).visibility =
                View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.item_compare_free_img).visibility =
                View.GONE
            holder.itemView.findViewById<TextView>(R.id.item_compare_free_desc).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.item_compare_free_desc).text =
                item.freeDesc
        }
        // This runs on every bind, since a recycled row must get its divider back once it is no
        // longer last.
        holder.setGone(R.id.item_compare_line, holder.layoutPosition == itemCount - 1)
    }
}
