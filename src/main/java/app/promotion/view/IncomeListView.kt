/*
 * Screen contract that receives each page of rebate income records from IncomeListPresenter.
 */
package app.promotion.view

import app.mvp.view.BaseView
import com.rallarex.calendar.model.PageBaseModel
import com.rallarex.calendar.model.promotion.IncomeListBean

interface IncomeListView: BaseView {
    /**
     * 分页形式
     */
    fun showIncomeList(model: PageBaseModel<IncomeListBean>)
}
