/*
 * Shows the user's income records as a paged list that loads more as the user scrolls. initView
 * wires the adapter, an empty-state view and the load-more listener, then asks the presenter for
 * page 1. Each onLoadMore advances pageIndex and requests the next page. The presenter answers
 * through showIncomeList, which replaces the list for page 1 and appends for later pages, ending
 * load-more once a page comes back empty.
 */
package com.rallarex.calendar.ui.promotion

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponentHolder
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import app.promotion.view.IncomeListView
import app.promotion.presenter.IncomeListPresenter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.rallarex.basisframe.base.RxBaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.model.PageBaseModel
import com.rallarex.calendar.model.promotion.IncomeListBean
import com.rallarex.calendar.ui.promotion.adapter.IncomeListAdapter
import kotlinx.android.synthetic.main.activity_income_list_layout.*

class IncomeListActivity : RxBaseActivity<IncomeListPresenter>(), IncomeListView,
    OnLoadMoreListener {

    private var adapter = IncomeListAdapter()

    // Pages are numbered from 1. showIncomeList reads this value to decide whether to replace the
    // list or append to it.
    private var pageIndex = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, IncomeListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_income_list_layout

    override fun showIncomeList(pageData: PageBaseModel<IncomeListBean>) {
        // Clears the loading footer first, so the next scroll to the bottom can trigger onLoadMore
        // again.
        adapter.loadMoreModule.loadMoreComplete()
        // Page 1 replaces whatever the adapter holds. Page 2 onward, for example, is appended
        // after the rows already shown.
        if(pageIndex == 1){
            adapter.setList(pageData.list)
        }else{
            adapter.addData(pageData.list)
        }

        // An empty page means there is nothing more to load
        if (pageData.list.isNullOrEmpty()){
            // Passing false keeps the end-of-list footer visible rather than hiding it. After this
            // call, no further onLoadMore requests are made.
            adapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override fun initView() {
        setTitleText("收益列表")
        setTitleBarColor(R.color.color_bg)
        income_list_recycler.layoutManager = LinearLayoutManager(this)
        income_list_recycler.adapter = adapter
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_content, null, true).apply {
            val emptyImg = findViewById<ImageView>(R.id.empty_img)
            val emptyTxt = findViewById<TextView>(R.id.empty_content)
            emptyImg.setImageResource(R.drawable.ic_empty_income)
            emptyTxt.text = "暂无记录"
        }
        // The adapter shows this view in place of rows whenever its list is empty, including when
        // page 1 returns nothing.
        adapter.setEmptyView(emptyView)
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        presenter.loadIncomeList(pageIndex)
    }

    override fun initInjector() {
        val builder = ActivityComponentImpl.builder()
        builder.activityModule(ActivityModule(this))
        builder.appComponent(AppComponentHolder.getInstance())
        builder.build().injectIncomeListActivity(this)
    }

    override fun onLoadMore() {
        // The pre-increment means the first scroll to the bottom requests page 2, and pageIndex
        // already holds that number when showIncomeList runs.
        presenter.loadIncomeList(++pageIndex)
    }


}
