/*
 * Turns the chat entries the user ticked into schedule records and submits them to one calendar in
 * a single request. Each chosen entry gets a fresh UUID, and a null title or notes becomes an
 * empty string. Timed entries have their dates reparsed into ISO text, while all-day entries pass
 * their dates through unchanged. If nothing was chosen, no request is sent. Otherwise the batch is
 * serialized to JSON and the view hears success or error. The view is read inside each callback
 * and may be null, in which case the result is dropped.
 */
package app.presenter

import app.calendar.view.AiCalendarView
import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.util.DateTool
import app.util.UUIDTool
import com.google.gson.Gson
import com.rallarex.calendar.model.CalendarModel
import com.rallarex.calendar.model.ChatDataListModel
import com.rallarex.calendar.params.AiCalendarBean
import com.rallarex.calendar.params.AiCalendarScheduleParam

class AiCalendarPresenter(private val api: ApiService) : BasePresenter<AiCalendarView>() {

    private val view: AiCalendarView?
        get() = this.getView()

    fun addEventsFromChat(calendarModel: CalendarModel, chatDataModelList: MutableList<ChatDataListModel>) {
        val aiCalendarBeanList = ArrayList<AiCalendarBean>()
        val chosen = ArrayList<ChatDataListModel>()
        // Only entries with isChoose set are converted; AiChatPresenter sets it on every entry of
        // a successful reply.
        for (model in chatDataModelList) {
            if (model.isChoose) {
                chosen.add(model)
            }
        }
        for (model in chosen) {
            val startText: String
            val endText: String
            // All-day entries (allDay == 1) keep their date text unchanged; any other allDay value
            // is treated as timed and reformatted.
            if (model.allDay == 1) {
                startText = model.startDate
                endText = model.endDate
            } else {
                //先按 yyyy-MM-dd HH:mm:ss 解析，解析失败再按 yyyy年MM月dd日 HH:mm 解析
                val parsedStart = DateTool.getInstance().parseTime(model.startDate, "yyyy-MM-dd HH:mm:ss")
                // A 0L from parseTime is taken as a failed parse, so the second pattern is tried;
                // if that also yields 0L, the 0L is still passed to getISOTimeDate.
                val startTime = if (parsedStart == 0L) {
                    DateTool.getInstance().parseTime(model.startDate, "yyyy年MM月dd日 HH:mm")
                } else {
                    parsedStart
                }
                startText = DateTool.getInstance().getISOTimeDate(startTime)

                val parsedEnd = DateTool.getInstance().parseTime(model.endDate, "yyyy-MM-dd HH:mm:ss")
                val endTime = if (parsedEnd == 0L) {
                    DateTool.getInstance().parseTime(model.endDate, "yyyy年MM月dd日 HH:mm")
                } else {
                    parsedEnd
                }
                endText = DateTool.getInstance().getISOTimeDate(endTime)

            }
            val aiBean = AiCalendarBean(
                UUIDTool.createUUID(), //先生成一个加入日程到数据到uuid
                model.title ?: "",
                model.allDay,
                model.notes ?: "",
                startText, endText
            )
            aiCalendarBeanList.add(aiBean)
        }
        // With no ticked entries there is no request, and the view is told there is nothing to
        // add.
        if (aiCalendarBeanList.size == 0) {
            view?.showNoEventsToAdd()
            return
        }
        val schedules = Gson().toJson(aiCalendarBeanList)
        // The whole batch travels as one JSON string next to the calendar's uuid.
        val param = AiCalendarScheduleParam(calendarModel.uuid, schedules)
        subscribeTo(api.commitAiData(param), object : ApiCallback<List<String>?>() {
            override fun onSuccess(model: List<String>?) {
                view?.showAddSuccess(model)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                view?.showAddError()
            }
        })
    }
}
