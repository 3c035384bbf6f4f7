/*
 * Receives the loaded push settings as a whole, and a single list entry after its receive flag has
 * been saved or rolled back.
 */
package app.calendar.view

import app.mvp.view.BaseView
import com.rallarex.calendar.model.CalendarPushSettingListModel
import com.rallarex.calendar.model.CalendarPushSettingModel

/**
 * 日程推送设置View
 */
interface CalendarPushSettingView:BaseView {
    fun updateSetting(data: CalendarPushSettingModel)
    fun updateSettingList(data: CalendarPushSettingListModel)
}
