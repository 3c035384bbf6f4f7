/*
 * Loads the user's earnings summary and creates agent purchase orders, driving a MakeMoneyView
 * with loading indicators around each request. When summary data arrives, it marks the matching
 * agent type option as checked, picks a background drawable and a rate or end-day line from the
 * agent type, then shows the whole model. Both requests run only when an ApiService was supplied.
 */
package app.promotion.presenter

import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.promotion.MakeMoneyView
import app.util.ToastUtils2
import com.rallarex.calendar.R
import com.rallarex.calendar.model.PayOrderModel
import com.rallarex.calendar.model.promotion.AgentTypes
import com.rallarex.calendar.model.promotion.MakeMoneyData
import com.rallarex.calendar.params.PhoneParams

class MakeMoneyPresenter(var systemApi: ApiService?) : BasePresenter<MakeMoneyView>() {


    fun loadMakeMoneyData(){
        view.showLoading()
        systemApi?.run {
            subscribeTo(this.getMyRebate(),object : ApiCallback<MakeMoneyData>(){
                override fun onSuccess(data: MakeMoneyData?) {
                    data?.run {
                        // Finds the first option whose type equals the user's current agent_type;
                        // if none matches, no option is checked.
                        val targetModel:AgentTypes? = agent_types?.firstOrNull { it.agent_type == agent_type }
                        targetModel?.isChecked = true
                        // 按代理类型设置背景图资源 id 并展示对应信息
                        when(data.agent_type){
                            // Types other than 0, 1 and 2 leave the background unset and show
                            // neither rate nor end day, but the data is still displayed.
                            0->{
                                data.agent_type_bg = R.drawable.ic_normal
                               view.showAgentRateDefault((data.agent_rate?:0).toString())
                            }
                            1->{
                                data.agent_type_bg = R.drawable.ic_year_vip
                                // Because toString binds before the elvis operator, a null end day
                                // passes the string "0".
                                view.showAgentEndDay(data.agent_end_day?:0.toString())
                            }
                            2->{
                                data.agent_type_bg = R.drawable.final_vip_ic

                                view.showAgentRate((data.agent_rate?:0).toString())
                            }
                        }
                        view.hideLoading()
                        view.showMakeMoneyData(data)
                    }

                }

                override fun onError(code: Int, msg: String?) {
                    view.hideLoading()
                    view.showLoadError()
                }

            })
        }
    }

    /**
     * 获取支付订单
     */
    fun createPayOrder(type:String){
        view.showLoading()
        val phoneParams = PhoneParams()
        // The order type string is passed through unchanged to the order request.
        phoneParams.type = type
        systemApi?.run {
            subscribeTo(this.createAgentOrder202303(phoneParams),object : ApiCallback<PayOrderModel>(){
                override fun onSuccess(model: PayOrderModel?) {
                    model?.run {
                        view.showPayOrder(this)
                    }
                    view.hideLoading()
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtils2.showCenterToast(msg)
                    view.hideLoading()
                }

            })
        }
    }


}
