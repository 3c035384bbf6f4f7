/*
 * Sends the user's chat text to the AI chat endpoint and routes the reply by its status string. It
 * also separately fetches a template list for the view's problem display. The loading state is
 * hidden on both success and error.
 */
package app.presenter

import app.calendar.view.AiChatView
import app.mvp.presenter.BasePresenter
import app.net.observer.ApiCallback
import app.network.api.ApiService
import app.util.DebugLog
import app.util.ToastUtils2
import com.rallarex.calendar.model.AiProblemModel
import com.rallarex.calendar.model.ChatDataModel
import com.rallarex.calendar.params.AiChatDataParam

class AiChatPresenter(private val api: ApiService) : BasePresenter<AiChatView>() {
    private val view: AiChatView?
        get() = this.getView()

    fun sendMessage(content: String) {
        view?.showChatLoading()
        val param = AiChatDataParam(content)
        subscribeTo(api.getAiChatData(param), object : ApiCallback<ChatDataModel?>() {
            override fun onSuccess(model: ChatDataModel?) {
                view?.hideChatLoading()
                // Only statuses "200" and "500" reach the view; a null model or any other status
                // just hides the loading state.
                when (model?.status) {
                    "200" -> {
                        if (model.list != null) {
                            // Every returned entry starts ticked, so AiCalendarPresenter adds all
                            // of them unless the user clears some.
                            for (entry in model.list) {
                                entry.isChoose = true
                            }
                        }
                        view?.showChatSuccess(model)
                    }
                    "500" -> {
                        // model is non-null here, since a null model gives a null status and
                        // cannot match.
                        view?.showChatFailure(model)
                    }
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                ToastUtils2.showCenterToast(errorMsg)
                view?.hideChatLoading()
            }
        })
    }

    fun loadProblem() {
        subscribeTo(api.getAiTemplateList(), object : ApiCallback<AiProblemModel?>() {
            override fun onSuccess(model: AiProblemModel?) {
                DebugLog.errorWithTrace("问题：$model")
                view?.showProblem(model)
            }

            // Failures are ignored and the view is not told.
            override fun onError(errorCode: Int, errorMsg: String?) {
            }
        })
    }
}
