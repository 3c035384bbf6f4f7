/*
 * Data class of mostly nullable values compared by content; only agent_type and agent_type_bg can
 * change after creation.
 */
package com.rallarex.calendar.model.promotion

data class MakeMoneyData(
        val uid: String?,
        val nickname: String? = "暂无昵称",
        val token: String?,
        var agent_type: Int?,
        val agent_rate: Int?,
        val total_fee: Int?,
        val total_money: String? = "0",
        val rebate_fee_total: Int?,
        val rebate_money_total: String?,
        val cashed_fee: String?,
        val cashed_money: String? = "0",
        val quota_fee: String? = "0",
        val quota_money: String? = "0",
        val can_tx: Boolean? = false,
        val agent_end_date: String?,
        val agent_end_day: String? = "0",
        val agent_types: List<AgentTypes>?,
        val playybills: List<String>?
) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it, and each new
     * instance, copies included, starts at 0.
     */
    var agent_type_bg: Int? = 0
}
