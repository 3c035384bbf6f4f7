/*
 * Callbacks through which MakeMoneyPresenter pushes earnings data, a created pay order, the agent
 * end day or rate text, or a load error to the screen.
 */
package app.promotion

import app.mvp.view.BaseView
import com.rallarex.calendar.model.PayOrderModel
import com.rallarex.calendar.model.promotion.MakeMoneyData

interface MakeMoneyView:BaseView {

    fun showLoadError()

    fun showMakeMoneyData(model: MakeMoneyData)

    fun showPayOrder(orderModel:PayOrderModel)

    fun showAgentEndDay(agent_end_day:String)

    fun showAgentRateDefault(agentRate:String)

    fun showAgentRate(agentRate:String)
}
