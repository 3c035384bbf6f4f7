/*
 * Binds each ChatDataListModel to an item_ai_event row. The all-day marker is shown only when
 * allDay is 1, and the title is copied as is. The time text is built from startDate and endDate,
 * shortened when both fall on the same date. The check view's selected state follows isChoose.
 */
package com.rallarex.calendar.ui.home.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.calendar.R
import com.rallarex.calendar.model.ChatDataListModel

class AiListingAdapter :
    BaseQuickAdapter<ChatDataListModel, BaseViewHolder>(R.layout.item_ai_event) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ChatDataListModel) {
        //全天标识
        holder.setGone(R.id.item_ai_event_all_day, item.allDay != 1)
        //标题
        val tv_event_title = holder.itemView.findViewById<TextView>(R.id.item_ai_event_title)
        tv_event_title.text = item.title
        //时间
        val tv_event_date = holder.itemView.findViewById<TextView>(R.id.item_ai_event_remark)
        tv_event_date.text = if (TextUtils.equals(item.startDate, item.endDate)) {
            item.startDate
        } else {
            // The date part is the text before the first space. When both dates share it, the date
            // is shown once with both times, e.g. "A 09:00" and "A 10:00" give "A 09:00-10:00".
            // Index 1 is read, so each value needs a space-separated time part.
            if (TextUtils.equals(item.startDate.split(" ")[0], item.endDate.split(" ")[0])) {
                item.startDate.split(" ")[0] + " " + item.startDate.split(" ")[1] + "-" + item.endDate.split(" ")[1]
            } else {
                item.startDate + "-" + item.endDate
            }
        }
        val check = holder.itemView.findViewById<ImageFilterView>(R.id.item_ai_event_check)
        check.isSelected = item.isChoose
    }
}
