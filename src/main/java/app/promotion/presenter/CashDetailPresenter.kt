/*
 * Drives the cash detail screen. Each network method builds its request on a new background
 * thread, subscribes through the base presenter, and reports the outcome to the attached
 * CashDetailView; the view calls are null-safe because no view may be attached. A successful
 * rebate request reloads the cash detail, so the shown balance follows it. WeChat authorization
 * either hands off to the installed WeChat app or binds a previously stored auth code on the
 * server.
 */
package app.promotion.presenter

import android.content.Context
import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.promotion.view.CashDetailView
import app.util.DebugLog
import app.util.ToastUtils2
import app.util.UserStore
import com.rallarex.calendar.model.promotion.CashDetailBean
import com.rallarex.calendar.params.PhoneParams
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class CashDetailPresenter(val systemApi: ApiService) : BasePresenter<CashDetailView>() {

    fun loadCashDetail() {
        Thread(Runnable {
            subscribeTo(systemApi.checkMyCashDetail(), object : ApiCallback<CashDetailBean>() {
                override fun onSuccess(model: CashDetailBean) {
                    view?.showCashDetail(model)
                }

                override fun onError(code: Int, msg: String?) {
                    view?.showCashError()
                }
            })
        }).start()
    }



    //返利
    fun recharge(money:Double){
        Thread {
            val params = PhoneParams()
            // The fee goes out as the Double's string form, so 10 is sent as "10.0".
            params.fee = money.toString()
            subscribeTo(systemApi.applyRebate(params), object : ApiCallback<String>() {
                override fun onSuccess(model: String?) {
                    view?.showPaySuccess()
                    ToastUtils2.showToast(model)
                    // Reloads the detail so the view receives the balance after the rebate; this
                    // starts a second request on its own thread.
                    loadCashDetail()
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtils2.showToast(msg)
                    view?.showPayError()
                }
            })

        }.start()
    }


    /**
     * 微信授权
     */
    fun authorizeWeChat(context: Context,isNativeAuth:Boolean) {
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        // Without the WeChat app installed, neither path runs and only a centered toast is shown.
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils2.showCenterToast("你的设备没有安装微信，请先下载微信")
        } else {
            if (isNativeAuth) {
                sendLoginRequest(iwxapi)
            } else {
                Thread(Runnable {
                    val params = PhoneParams()
                    // The non-native path sends the auth code saved earlier in UserStore rather
                    // than requesting a new one.
                    params.code = UserStore.getWxAuth()
                    subscribeTo(systemApi.bindShareWx(params), object : ApiCallback<List<String>>() {
                        override fun onSuccess(model: List<String>?) {
                            DebugLog.debugWithTrace("授权成功")
                            view?.showAuthSuccess()
                        }

                        override fun onError(code: Int, msg: String?) {
                            ToastUtils2.showToast(msg)
                            view?.showAuthError()
                        }
                    })}).start()
            }
        }
    }

    /**
     * 微信登录
     */
    fun sendLoginRequest(iwxapi: IWXAPI) {
        // sendReq only dispatches the request; no result is handled in this class.
        val req = SendAuth.Req()
        //授权读取用户信息
        req.scope = "snsapi_userinfo"
        //自定义信息
        req.state = "test_login"
        //向微信发送请求
        iwxapi.sendReq(req)
    }
}
