/*
 * Binds each CalendarPushSettingListModel to a remind_manager_item row: the title, a status icon
 * and the remind switch.
 */
package com.rallarex.calendar.ui.home.adapter

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.calendar.R
import com.rallarex.calendar.model.CalendarPushSettingListModel

class RemindManagerAdapter :
    BaseQuickAdapter<CalendarPushSettingListModel, BaseViewHolder>(R.layout.remind_manager_item) {

    override fun convert(holder: BaseViewHolder, item: CalendarPushSettingListModel) {
        val tv_name = holder.getView<TextView>(R.id.tv_name)
        tv_name.text = item.title
        val iv_is_subscribe = holder.getView<ImageFilterView>(R.id.iv_is_subscribe)

        // Sharing takes precedence over subscription. The icon is hidden when neither is "1".
        // Every branch sets the visibility, so a recycled row never keeps the previous item's
        // icon.
        if (item.is_share == "1") {
            iv_is_subscribe.visibility = View.VISIBLE
            iv_is_subscribe.setImageResource(R.drawable.icon_be_shared)
        } else {
            if (item.is_subscribe == "1") {
                iv_is_subscribe.visibility = View.VISIBLE
                iv_is_subscribe.setImageResource(R.drawable.icon_be_filtered)
            } else {
                iv_is_subscribe.visibility = View.GONE
            }
        }
        // The switch is checked only when is_receive is exactly "1". Any other value, including
        // null, leaves it unchecked.
        holder.getView<Switch>(R.id.switch_remind).isChecked =
            item.is_receive == "1"
    }
}
