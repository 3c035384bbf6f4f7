/*
 * Shows the calendar reminder settings as a list and forwards taps to the presenter. initView sets
 * up the title, binds RemindManagerAdapter to the RecyclerView and registers the child click. Only
 * then does it ask the presenter to load settings, so the loaded list lands in an adapter that is
 * ready. The presenter reports back through the CalendarPushSettingView callbacks. updateSetting
 * replaces the whole list, while updateSettingList only redraws the items already held.
 */
package com.rallarex.calendar.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponentHolder
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import app.presenter.CalendarPushSettingPresenter
import app.calendar.view.CalendarPushSettingView
import com.rallarex.basisframe.base.RxBaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.model.CalendarPushSettingListModel
import com.rallarex.calendar.model.CalendarPushSettingModel
import com.rallarex.calendar.ui.home.adapter.RemindManagerAdapter
import com.rallarex.calendar.widget.HomeTitleLayout
import kotlinx.android.synthetic.main.activity_remind_manager.*

/**
 * @Description:日历提醒管理
 */
class RemindManagerActivity : RxBaseActivity<CalendarPushSettingPresenter>() ,CalendarPushSettingView{

    companion object {

        fun start(context: Context){
            context.startActivity(Intent(context, RemindManagerActivity::class.java))
        }
    }


    override fun getLayoutId(): Int =R.layout.activity_remind_manager

    // Created with the activity and shared by the RecyclerView binding, the click handler and both
    // view callbacks.
    private val adapter = RemindManagerAdapter()

    override fun initView() {
         setTitle()

        with(recycler_view) {
            layoutManager = LinearLayoutManager(this@RemindManagerActivity)
            // The qualifier is needed because, inside with(recycler_view), a bare adapter means
            // the RecyclerView's own property, so the assignment would read from itself.
            adapter = this@RemindManagerActivity.adapter
        }

        adapter.apply {

            // cc_parent is registered through addChildClickViewIds so that taps on it reach the item-child click
            // listener below.
            addChildClickViewIds(R.id.cc_parent)

            setOnItemChildClickListener { _, _, position ->

                val data = adapter.data[position] as CalendarPushSettingListModel
                presenter.saveSetting(data)

            }

        }

        presenter.loadSettings()

    }

    private fun setTitle(){

        home_title.setOnHomeTitleClickListener(object : HomeTitleLayout.HomeTitleClickAdapter(){

            override fun onLeftClick() {
                finish()
            }

        })

    }

    override fun updateSetting(model: CalendarPushSettingModel) {

        // The list from the loaded model replaces the adapter's content through setList.
        adapter.setList(model.list)
    }

    override fun updateSettingList(model: CalendarPushSettingListModel) {
        // The model argument is not used; all rows are redrawn from the adapter's current list.
        adapter.notifyDataSetChanged()
    }

    // Builds the activity's DI component on top of the app-wide component and injects this
    // activity into it.
    override fun initInjector() {
        ActivityComponentImpl.builder()
            .activityModule(ActivityModule(this))
            .appComponent(AppComponentHolder.getInstance())
            .build()
            .injectRemindManagerActivity(this)
    }
}
