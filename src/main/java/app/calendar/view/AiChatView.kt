/*
 * Callbacks the chat presenter uses to toggle a loading state, show a chat reply or a failed
 * reply, and show the loaded problem list.
 */
package app.calendar.view

import app.mvp.view.BaseView
import com.rallarex.calendar.model.AiProblemModel
import com.rallarex.calendar.model.ChatDataModel

interface AiChatView: BaseView {
    fun showChatLoading()
    fun hideChatLoading()

    fun showChatSuccess(modelData: ChatDataModel?)
    fun showChatFailure(modelData: ChatDataModel)
    fun showProblem(modelData: AiProblemModel?)
}
