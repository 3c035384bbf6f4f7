/*
 * Shows each string of the list as the text of an item_ai_text row, with no other binding or
 * state.
 */
package com.rallarex.calendar.ui.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.calendar.R

class ProblemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_text) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val tv: TextView = holder.itemView.findViewById(R.id.text)
        tv.text = item
    }
}
