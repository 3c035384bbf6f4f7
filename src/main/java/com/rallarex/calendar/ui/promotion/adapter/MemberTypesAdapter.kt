/*
 * Renders the agent levels as list rows, styled relative to the caller's currentType. The adapter
 * only reads each item's isChecked flag and never sets it, so the caller owns selection state.
 * Tapping a row's relationship view hands that item back through onTypeClick. Row backgrounds
 * depend on list position, while icons, colours and visible controls depend on agent_type 0, 1 or
 * 2.
 */
package com.rallarex.calendar.ui.promotion.adapter

import android.graphics.Color
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rallarex.calendar.R
import com.rallarex.calendar.model.promotion.AgentTypes

class MemberTypesAdapter(private val currentType: Int?, val onTypeClick: (item: AgentTypes) -> Unit) :
    BaseQuickAdapter<AgentTypes, BaseViewHolder>(R.layout.recy_item_member_type) {
    override fun convert(holder: BaseViewHolder, item: AgentTypes) {
        // The row that matches the caller's current type shows a fixed label in place of its
        // price.
        if (currentType == item.agent_type) {
            holder.setText(R.id.item_agent_money_txt, "当前类型")
        } else {
            holder.setText(R.id.item_agent_money_txt, "¥${item.money}")
        }
        // The price label is shown only for levels at or above the current one, with null treated
        // as 0. For example, a current type of 1 hides the level-0 row's label and shows it on the
        // level-1 and level-2 rows.
        holder.setVisible(R.id.item_agent_money_txt, (currentType ?: 0) <= (item.agent_type ?: 0))
        holder.getView<TextView>(R.id.item_agent_relation_ship).setOnClickListener {
            onTypeClick(item)
        }
        val toolText = context.resources.getString(R.string.item_tips_1)
        // The rate is formatted into the tip string resource, and a percent sign is appended after
        // the formatted text.
        holder.setText(R.id.item_agent_tool, String.format(toolText, item.agent_rate) + "%")

        holder.getView<CheckBox>(R.id.item_agent_checkbox).isChecked = item.isChecked

        // The first row, the last row and each middle row get different backgrounds. When the list
        // holds a single item, the position-0 case wins.
        if (getItemPosition(item) == 0) {
            holder.setImageResource(R.id.item_agent_bg, R.drawable.bg_level_1_select)
        } else if (getItemPosition(item) == (data.size - 1)) {
            holder.setImageResource(R.id.item_agent_bg, R.drawable.bg_level_all_select)
        } else {
            holder.setImageResource(R.id.item_agent_bg, R.drawable.bg_level_select)
        }

        if (item.agent_type == 0) {
            holder.setImageResource(R.id.item_agent_level_icon, R.drawable.icon_level_normal_nor)
            holder.setImageResource(R.id.item_agent_image, R.drawable.icon_level_normal)

            holder.setVisible(R.id.item_agent_tool_label, false)
            holder.setTextColor(R.id.item_agent_tool, Color.parseColor("#FFEB672F"))

            holder.setVisible(R.id.item_agent_relation_ship, false)
            holder.setTextColor(R.id.item_agent_money_txt, Color.parseColor("#FFEB672F"))

        } else if (item.agent_type == 1) {
            holder.setImageResource(R.id.item_agent_level_icon, R.drawable.icon_level_one_nor)
            holder.setImageResource(R.id.item_agent_image, R.drawable.icon_level_one)

            holder.setVisible(R.id.item_agent_tool_label, true)
            holder.setTextColor(R.id.item_agent_tool, context.getColor(R.color.white))


            holder.setVisible(R.id.item_agent_relation_ship, true)
            holder.setTextColor(R.id.item_agent_relation_ship, context.getColor(R.color.white))
            holder.setTextColor(R.id.item_agent_money_txt, context.getColor(R.color.white))
            // This overrides the visibility set a few lines above, so the level-1 relationship
            // view shows only when the current type is 0.
            holder.setVisible(R.id.item_agent_relation_ship, currentType == 0)
            holder.setBackgroundResource(R.id.item_agent_relation_ship, R.drawable.money_bg_level)

        } else if (item.agent_type == 2) {
            holder.setImageResource(R.id.item_agent_level_icon, R.drawable.icon_level_total_nor)
            holder.setImageResource(R.id.item_agent_image, R.drawable.icon_level_all)

            holder.setVisible(R.id.item_agent_tool_label, true)
            holder.setTextColor(R.id.item_agent_tool, context.getColor(R.color.white))

            holder.setVisible(R.id.item_agent_relation_ship, true)
            holder.setTextColor(R.id.item_agent_relation_ship, Color.parseColor("#FFFF671F"))
            holder.setTextColor(R.id.item_agent_money_txt, context.getColor(R.color.white))
            // Level 2's relationship view shows only for current types 0 or 1, so a caller whose
            // type is 2 or null never sees it.
            holder.setVisible(
                R.id.item_agent_relation_ship,
                currentType == 0 || currentType == 1
            )
            holder.setBackgroundResource(R.id.item_agent_relation_ship, R.drawable.money_bg_all)

        }
    }
}
