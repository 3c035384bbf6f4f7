/*
 * Callbacks for the outcome of adding chat-suggested events to a calendar.
 */
package app.calendar.view

import app.mvp.view.BaseView

interface AiCalendarView:BaseView {
    fun showAddSuccess(strings: List<String>?)
    fun showAddError()
    fun showNoEventsToAdd()
}
