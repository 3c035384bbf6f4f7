package com.rallarex.calendar.model

/**
 * Push setting of one calendar: the flags are "1" or "0".
 */
data class CalendarPushSettingListModel(
        var uuid: String? = null,
        var title: String? = null,
        var is_share: String? = null,
        var is_subscribe: String? = null,
        var is_receive: String? = null
)
