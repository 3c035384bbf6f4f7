/*
 * Shows the paged withdrawal record list. initView sets up the recycler, the empty view and
 * load-more, then requests page 1. Each load-more event increments pageIndex and requests that
 * page. showCashList replaces the list for page 1 and appends later pages. An empty page ends
 * further loading.
 */
package com.rallarex.calendar.ui.promotion

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.promotion.view.CashListView
import app.promotion.presenter.CashListPresenter
import app.di.AppComponentHolder
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.rallarex.basisframe.base.RxBaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.model.PageBaseModel
import com.rallarex.calendar.model.promotion.CashListBean
import com.rallarex.calendar.ui.promotion.adapter.CashListAdapter
import kotlinx.android.synthetic.main.activity_cash_list.*
import kotlinx.android.synthetic.main.layout_empty.view.*

/**
 * @PackageName com.rallarex.calendar.ui.promotion
 * @Description:提现记录列表
 */
class CashListActivity : RxBaseActivity<CashListPresenter>(), CashListView, OnLoadMoreListener {
    override fun getLayoutId(): Int = R.layout.activity_cash_list

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CashListActivity::class.java))
        }
    }

    val adapter = CashListAdapter()
    // This is the 1-based number of the last requested page. showCashList reads it to choose
    // between replacing and appending.
    var pageIndex = 1
    override fun initView() {
        setTitleText("提现记录")
        setTitleBarColor(R.color.white)

        income_list_recycler.layoutManager = LinearLayoutManager(this)
        income_list_recycler.adapter = adapter
        // The empty view is shown by the adapter whenever it holds no items.
        val data = layoutInflater.inflate(R.layout.layout_empty, null, true)
        data.iv.setImageResource(R.drawable.img_transactionrecord)
        data.tv_tip.text = "暂无记录"
        adapter.setEmptyView(data)
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.setOnLoadMoreListener(this)

        presenter.loadCashList(pageIndex)
    }

    override fun initInjector() {
        val builder = ActivityComponentImpl.builder()
        builder.activityModule(ActivityModule(this))
        builder.appComponent(AppComponentHolder.getInstance())
        builder.build().injectCashListActivity(this)
    }

    override fun onLoadMore() {
        // Pre-increment means the first load-more requests page 2.
        presenter.loadCashList(++pageIndex)
    }

    override fun showCashList(pageData: PageBaseModel<CashListBean>) {
        // Clears the module's loading state before the data changes.
        adapter.loadMoreModule.loadMoreComplete()
        if (pageIndex == 1) {
            adapter.setList(pageData.list)
        } else {
            adapter.addData(pageData.list)
        }
        // An empty or null page marks the end of loading, so no further pages are requested.
        if (pageData.list.isNullOrEmpty()) {
            adapter.loadMoreModule.loadMoreEnd(false)
        }
    }
}
