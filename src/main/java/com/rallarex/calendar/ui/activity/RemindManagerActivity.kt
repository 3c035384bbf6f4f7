package com.rallarex.calendar.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponentHolder
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import app.presenter.RemindManagerPresenter
import app.view.RemindManagerView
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
class RemindManagerActivity : RxBaseActivity<RemindManagerPresenter>() ,RemindManagerView{

    companion object {

        fun start(context: Context){
            context.startActivity(Intent(context, RemindManagerActivity::class.java))
        }
    }


    override fun getLayoutId(): Int =R.layout.activity_remind_manager

    private val adapter = RemindManagerAdapter()

    override fun initView() {
         setTitle()

        with(recycler_view) {
            layoutManager = LinearLayoutManager(this@RemindManagerActivity)
            adapter = this@RemindManagerActivity.adapter
        }

        adapter.apply {

            // cc_parent is registered through c so that taps on it reach the item-child click
            // listener below.
            c(R.id.cc_parent)

            setOnItemChildClickListener { _, _, position ->

                val data = adapter.data[position] as CalendarPushSettingListModel
                presenter.updatePushSetting(data)

            }

        }

        // Loading starts only after the adapter is attached, so the result has a list to fill.
        presenter.loadPushSettings()

    }

    private fun setTitle(){

        home_title.onHomeTitleClickListener = object : HomeTitleLayout.OnHomeTitleClickListener{

            override fun onLeftClick() {
                finish()
            }

        }

    }

    override fun onPushSettingsLoaded(model: CalendarPushSettingModel) {

        // The list from the loaded model replaces the adapter's content through s0.
        adapter.s0(model.list)
    }

    override fun onPushSettingUpdated(model: CalendarPushSettingListModel) {
        // The whole list is redrawn rather than a single row, because the updated model gives no
        // position.
        adapter.notifyDataSetChanged()
    }

    // The presenter is injected here, and the base class must call this before initView uses
    // presenter.
    override fun setupActivityComponent() {
        ActivityComponentImpl.builder()
            .activityModule(ActivityModule(this))
            .appComponent(AppComponentHolder.getInstance())
            .build()
            .inject(this)
    }
}
