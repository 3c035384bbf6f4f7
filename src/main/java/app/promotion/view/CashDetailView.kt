package app.promotion.view

import app.mvp.view.BaseView
import com.rallarex.calendar.model.promotion.CashDetailBean

/**
 * Callbacks the cash detail screen implements for balance loading, rebate payment and WeChat
 * binding outcomes, each as a separate success and failure pair.
 */
interface CashDetailView: BaseView {
    /**
     * 余额展示
     */
    fun showCashDetail(model: CashDetailBean)
    /**
     * 加载失败
     */
    fun showCashError()

    /**
     * 充值成功
     */
    fun showPaySuccess()


    /**
     * 充值失败
     */
    fun showPayError()


    /**
     * 授权成功
     */
    fun showAuthSuccess()


    /**
     * 授权失败
     */
    fun showAuthError()
}
