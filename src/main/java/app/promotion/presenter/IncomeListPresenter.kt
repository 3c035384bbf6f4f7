/*
 * Loads one page of the user's rebate income records, twenty per page, and hands the paged model
 * to the attached IncomeListView.
 */
package app.promotion.presenter

import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.promotion.view.IncomeListView
import com.rallarex.calendar.model.PageBaseModel
import com.rallarex.calendar.model.promotion.IncomeListBean
import com.rallarex.calendar.params.PageParams

class IncomeListPresenter(private val systemApi: ApiService) : BasePresenter<IncomeListView>() {

    fun loadIncomeList(page:Int){
        val params = PageParams()
        params.page = page.toString()
        // Page size is fixed at twenty; the caller chooses the page number, so it must advance
        // that number itself to get further pages.
        params.size = "20"
        subscribeTo(systemApi.getMyRebateList(params), object : ApiCallback<PageBaseModel<IncomeListBean>>() {
            override fun onSuccess(model: PageBaseModel<IncomeListBean>) {
                view?.showIncomeList(model)
            }

            override fun onError(code: Int, msg:String?) {

            }
        })
    }
}
