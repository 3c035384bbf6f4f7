/*
 * Loads the calendar push settings for the view and flips one entry's receive flag on the server.
 * The entry is updated in place before the request and restored if the request fails. Each request
 * shows loading and hides it in both callbacks.
 */
package app.presenter

import app.calendar.view.CalendarPushSettingView
import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.util.ToastUtils2
import com.rallarex.calendar.model.CalendarPushSettingListModel
import com.rallarex.calendar.model.CalendarPushSettingModel
import com.rallarex.calendar.params.RemindManagerParam

/**
 * 日程设置Presenter
 */
class CalendarPushSettingPresenter(private val api: ApiService) : BasePresenter<CalendarPushSettingView>() {

    /**
     * Typed non-null, unlike the other presenters, so each callback calls the view directly.
     */
    private val view: CalendarPushSettingView
        get() = this.getView()

    fun loadSettings() {
        view.showLoading()
        subscribeTo(api.getCalendarPushSettingList(), object : ApiCallback<CalendarPushSettingModel>() {

            override fun onSuccess(model: CalendarPushSettingModel) {
                view.updateSetting(model) //更新数据
                view.hideLoading()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                ToastUtils2.showCenterToast(errorMsg)
                view.hideLoading()
            }
        })
    }

    fun saveSetting(model: CalendarPushSettingListModel) {
        view.showLoading()
        val previousReceive = model.is_receive
        // The flag is toggled before the request: "0" becomes "1", and any other value, null
        // included, becomes "0".
        if (model.is_receive == "0") {
            model.is_receive = "1"
        } else {
            model.is_receive = "0"
        }
        // A null uuid is sent as an empty string.
        val param = RemindManagerParam(model.uuid ?: "", model.is_receive)
        subscribeTo(api.setCalendarReceive(param), object : ApiCallback<List<String>?>() {

            override fun onSuccess(list: List<String>?) {
                view.hideLoading()
                // The same model object, already holding the toggled value.
                view.updateSettingList(model) //来源于原始的model对象
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                view.hideLoading()
                // Restores the value saved before the toggle, so the list shows the state the
                // server still holds.
                model.is_receive = previousReceive
                view.updateSettingList(model)
                ToastUtils2.showCenterToast(errorMsg)
            }
        })


    }
}
