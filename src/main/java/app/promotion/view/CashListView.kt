/*
 * Screen contract that receives each page of cash-out records loaded by CashListPresenter.
 */
package app.promotion.view

import app.mvp.view.BaseView
import com.rallarex.calendar.model.PageBaseModel
import com.rallarex.calendar.model.promotion.CashListBean

interface CashListView: BaseView {
    /**
     * 分页数据
     */
    fun showCashList(model: PageBaseModel<CashListBean>)
}
