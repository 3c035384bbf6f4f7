package com.rallarex.calendar.model

/**
 * The push settings of all the user's calendars.
 */
data class CalendarPushSettingModel(
        var list: List<CalendarPushSettingListModel>? = null
)
