/*
 * Loads one page of the user's cash-out records, twenty per page, and passes the paged result to
 * the attached CashListView.
 */
package app.promotion.presenter

import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.promotion.view.CashListView
import com.rallarex.calendar.model.PageBaseModel
import com.rallarex.calendar.model.promotion.CashListBean
import com.rallarex.calendar.params.PageParams

class CashListPresenter(val systemApi: ApiService) : BasePresenter<CashListView>() {

    fun loadCashList(page:Int){
        val params = PageParams()
        // Unlike the other presenters, the request is subscribed on the calling thread, with no
        // new Thread.
        params.page = page.toString()
        params.size = "20"
        subscribeTo(systemApi.getMyCashedList(params), object : ApiCallback<PageBaseModel<CashListBean>>() {
            override fun onSuccess(model: PageBaseModel<CashListBean>) {
                view?.showCashList(model)
            }

            override fun onError(code: Int, msg:String?) {

            }
        })
    }
}
