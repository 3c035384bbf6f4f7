/*
 * Submits the user's ID card number and real name for real-name verification on a background
 * thread and tells the attached IdentityAuthView on success; a failure shows the server message as
 * a toast.
 */
package app.promotion.presenter

import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.promotion.view.IdentityAuthView
import app.util.DebugLog
import app.util.ToastUtils2
import com.rallarex.calendar.params.PhoneParams

class IdentityAuthPresenter(private val systemApi: ApiService) : BasePresenter<IdentityAuthView>() {

    fun verifyIdentity(idNumber:String,name:String) {
        Thread(Runnable {
            val params = PhoneParams()
            params.idcard_num = idNumber
            params.realname = name
            subscribeTo(systemApi.verifyRealName(params), object : ApiCallback<List<String>>() {
                // The returned list is ignored; success alone triggers the view callback.
                override fun onSuccess(model: List<String>?) {
                    DebugLog.debugWithTrace("身份验证成功！")
                    view?.showIdentitySuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtils2.showToast(msg)
                }
            })
        }).start()
    }
}
