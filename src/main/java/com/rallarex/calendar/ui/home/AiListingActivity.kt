/*
 * Shows a list of proposed events from a ChatDataModel passed in the launching intent, lets the
 * user choose which ones to keep and which calendar receives them, then hands the items to the
 * injected presenter. Event dates are reformatted in place before the adapter gets them, and row
 * clicks either open a time dialog or toggle an item's isChoose flag. The target calendar comes
 * from an Rx database subscription or from the result of SelectCalendarActivity; submitting needs
 * it to be set. The presenter reports back through the AiCalendarView callbacks, and success
 * broadcasts a refresh action and closes the screen.
 */
package com.rallarex.calendar.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.rallarex.basisframe.MyApplication
import com.rallarex.basisframe.base.RxBaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.db.CalendarDataBase
import com.rallarex.calendar.model.CalendarModel
import com.rallarex.calendar.model.ChatDataListModel
import com.rallarex.calendar.model.ChatDataModel
import com.rallarex.calendar.ui.home.adapter.AiListingAdapter
import com.luck.picture.lib.utils.ToastUtils
import app.di.AppComponentHolder
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import app.presenter.AiCalendarPresenter
import app.util.AppUtils
import app.util.DateTool
import app.util.UserStore
import app.calendar.dialog.EventTimeDialog
import app.calendar.dialog.ConfirmDialog
import app.calendar.view.AiCalendarView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AiListingActivity : RxBaseActivity<AiCalendarPresenter>(), AiCalendarView {

    private val adapter = AiListingAdapter()

    /**
     * Set by loadCalendars or onActivityResult; while it is null, submitSelected does nothing.
     */
    var selectedCalendar: CalendarModel? = null

    /**
     * Kept so a repeated loadCalendars call and onDestroy can cancel the running database
     * subscription.
     */
    private var calendarsDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_ai_listing

    override fun initInjector() {
        ActivityComponentImpl.builder()
            .activityModule(ActivityModule(this))
            .appComponent(AppComponentHolder.getInstance())
            .build()
            .injectAiListingActivity(this)
    }

    override fun initView() {
        setTitleText("陈一凡帮您生成日程安排")
        findViewById<TextView>(R.id.toplayout_txt_title).setTextColor(getColor(R.color.c_979EA8))

        val tint = getColorStateList(R.color.c_979EA8)
        with(findViewById<MaterialButton>(R.id.ai_listing_all_choose)) {
            strokeColor = tint
            setTextColor(tint)
        }

        val rv = findViewById<RecyclerView>(R.id.ai_listing_event_recycler)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        // The extra is read with getParcelableExtra, so ChatDataModel must be Parcelable; a
        // missing extra leaves the title empty and gives the adapter a null list.
        val chatData = intent.getParcelableExtra<ChatDataModel>("key_chat_data")
        val link = intent.getStringExtra("key_dialog_link") ?: ""

        findViewById<EditText>(R.id.ai_listing_title_edt).setText(chatData?.title)

        // Each item's startDate and endDate are overwritten in place, from the yyyy-MM-dd pattern
        // to the year/month/day display pattern, so any later reader of these fields sees the
        // display form.
        chatData?.list?.forEach {
            val startTime = DateTool.getInstance()
                .parse(it.startDate, "yyyy-MM-dd")
                .let { date ->
                    DateTool.getInstance().format(date, "yyyy年MM月dd日")
                }
            val endTime = DateTool.getInstance()
                .parse(it.endDate, "yyyy-MM-dd")
                .let { date ->
                    DateTool.getInstance().format(date, "yyyy年MM月dd日")
                }

            it.startDate = startTime
            it.endDate = endTime
        }
        adapter.setNewData(chatData?.list?.toMutableList())

        adapter.addChildClickViewIds(R.id.iguana_ai_listing_select, R.id.iguana_ai_dialog_event_layout)
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            when (view.getId()) {
                R.id.iguana_ai_dialog_event_layout -> {
                    // The dialog opens only when AppUtils.isClickAllowed returns true.
                    if (AppUtils.isClickAllowed()) {
                        // The dialog receives the adapter's own item object, and dismissing it
                        // redraws that row so any change made to the item shows up.
                        EventTimeDialog(this@AiListingActivity, adapter.data[position]).also {
                            it.show()
                            it.setOnDismissListener {
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
                R.id.iguana_ai_listing_select -> {
                    // Tapping the select control flips only this item; the other items keep their
                    // state.
                    adapter.data[position].isChoose = !adapter.data[position].isChoose

                    adapter.notifyItemChanged(position)

                    // Dim the select-all button once every item is chosen
                    findViewById<Button>(R.id.ai_listing_all_choose)
                        .setAlpha(
                            if (adapter.data.find { !it.isChoose } != null) 1f else 0.5f
                        )
                }
            }
        }

        findViewById<TextView>(R.id.ai_listing_one_to_one).setOnClickListener(ChatLinkClickListener(link))
        findViewById<TextView>(R.id.ai_listing_add).setOnClickListener { submitSelected() }
        findViewById<MaterialButton>(R.id.ai_listing_all_choose).setOnClickListener {
            // Select-all only ever sets items to chosen and never clears them; it redraws the
            // whole list because every row may change.
            adapter.data.forEach { it.isChoose = true }
            findViewById<Button>(R.id.ai_listing_all_choose).alpha = 0.5f
            adapter.notifyDataSetChanged()
        }
        findViewById<AppCompatTextView>(R.id.ai_listing_file).setOnClickListener {
            // Passes the current calendar's uuid, or an empty string when none is set; request
            // code 2 is the one onActivityResult checks.
            val intent = Intent(this, SelectCalendarActivity::class.java)
            intent.putExtra(
                "param_schedule_string",
                if (selectedCalendar == null) "" else selectedCalendar!!.uuid
            )
            startActivityForResult(intent, 2)
        }

        loadCalendars()
    }

    private inner class ChatLinkClickListener(
        val url: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            ConfirmDialog(this@AiListingActivity, "陈一凡老师帮您生成日程", "").also { dialog ->
                dialog.setOnConfirm {
                    // With an empty link, confirming just closes the dialog without opening
                    // anything.
                    if (!TextUtils.isEmpty(url)) {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        dialog.context.startActivity(intent)
                    }
                }
            }.show()
        }
    }

    /**
     * Disposes any earlier subscription first, so only one stays live. The database query runs on
     * the io scheduler and its results are handled on the main thread.
     */
    fun loadCalendars() {
        calendarsDisposable?.dispose()
        calendarsDisposable = CalendarDataBase.getInstance(MyApplication.context).calendarDao().getEditableCalendarsObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                if (list.isNullOrEmpty()) return@subscribe

                val defaultId = UserStore.getDefaultCalendarData()

                // When a default uuid is stored, the matching calendar is chosen. If none matches,
                // an earlier selection is kept and the first calendar is used only when nothing
                // was selected. Without a default, every emission resets the selection to the
                // first calendar.
                if (!TextUtils.isEmpty(defaultId)) {
                    list.find { TextUtils.equals(defaultId, it.uuid) }?.let {
                        selectedCalendar = it
                        findViewById<TextView>(R.id.ai_listing_file).text = selectedCalendar?.title
                    }
                    if (selectedCalendar == null) {
                        selectedCalendar = list[0]
                    }
                } else {
                    selectedCalendar = list[0]
                }
                findViewById<TextView>(R.id.ai_listing_file).text = selectedCalendar?.title
            }
    }

    /**
     * Sends every adapter item, each with its isChoose flag, together with the chosen calendar.
     */
    fun submitSelected() {
        selectedCalendar?.let {
            presenter.addEventsFromChat(it, adapter.data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 2) {
            // A result without the extra keeps the current selection, but the label is still
            // refreshed. The extra is cast straight to CalendarModel.
            data?.getSerializableExtra("result_calendar_info")
                ?.let {
                    selectedCalendar = it as CalendarModel
                }
            findViewById<TextView>(R.id.ai_listing_file).text = selectedCalendar?.title
        }
    }

    override fun showNoEventsToAdd() {
        ToastUtils.showToast(this, "请至少选择一个日程")
    }

    /**
     * The broadcast action string must match whatever receiver listens for refreshes, and finish
     * closes the screen only after the toast and the broadcast.
     */
    override fun showAddSuccess(list: List<String>?) {
        ToastUtils.showToast(this, "应用成功")
        Intent().also {
            it.action = "action_need_update_pull"
            sendBroadcast(it)
        }
        finish()
    }

    override fun showAddError() {
        ToastUtils.showToast(this, "应用失败")
    }

    override fun onDestroy() {
        // Cancels the database subscription so its callback can no longer touch this activity's
        // views after it is destroyed.
        calendarsDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * These extra keys must match the ones initView reads back.
         */
        fun start(context: Context, data: ChatDataModel, url: String) {
            // data is written as a Parcelable extra, matching the getParcelableExtra read in
            // initView.
            Intent(context, AiListingActivity::class.java).also {
                it.putExtra("key_chat_data", data)
                it.putExtra("key_dialog_link", url)
                context.startActivity(it)
            }
        }
    }
}
