/*
 * Runs the promotion screen. It shows the agent's earnings summary and level, offers paid member
 * types, and links to cash withdrawal, the income and withdrawal lists, link sharing and posters.
 * Each onResume asks the presenter for fresh data, which arrives in showMakeMoneyData. That method
 * fills the views, stores the poster list and builds a member-type list whose item click asks the
 * presenter for a pay order. The order returns through showPayOrder and is sent to WeChat through
 * wxApi, which initView creates and registers beforehand. The presenter picks one of three tip
 * panels by calling showAgentEndDay, showAgentRate or showAgentRateDefault; each shows its own
 * panel and hides the other two.
 */
package com.rallarex.calendar.ui.promotion

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponentHolder
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import app.util.WeChatShare
import app.util.UserStore
import app.calendar.dialog.BottomSheetChooserDialog
import app.calendar.dialog.DismissDialog
import app.promotion.MakeMoneyView
import app.promotion.presenter.MakeMoneyPresenter
import com.rallarex.basisframe.base.RxBaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.model.PayOrderModel
import com.rallarex.calendar.model.promotion.AgentTypes
import com.rallarex.calendar.model.promotion.MakeMoneyData
import com.rallarex.calendar.ui.promotion.adapter.MemberTypesAdapter
import com.rallarex.calendar.ui.setting.PosterActivity
import com.rallarex.calendar.widget.HomeTitleLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_make_money.*

class MakeMoneyActivity : RxBaseActivity<MakeMoneyPresenter>(), MakeMoneyView {

    // Stays null until initView creates it. Calls made through it before then are skipped by the
    // safe call.
    var wxApi: IWXAPI? = null
    // Filled by showMakeMoneyData. Until data arrives, the poster button does nothing.
    private var playbills: List<String>? = null
    companion object {
        /**
         * Used to create and register the WeChat API client in initView.
         */
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_money
    }

    // Shows a long toast and closes the screen, so a failed load never leaves the screen
    // half-filled.
    override fun showLoadError() {
        Toast.makeText(this, "页面访问错误，请联系客服处理", Toast.LENGTH_LONG).show()
        finish()
    }

    override fun showPayOrder(payOrderModel: PayOrderModel) {
        val request = PayReq().apply {
            appId = APP_ID
        }
        // This overwrites the appId set in the apply block, so the request carries the app id
        // returned with the order.
        request.appId = payOrderModel.appid
        request.partnerId = payOrderModel.mch_id
        request.prepayId = payOrderModel.prepay_id
        // The package value is fixed, while every other field is copied from the server's order.
        request.packageValue = "Sign=WXPay"
        request.nonceStr = payOrderModel.nonce_str
        request.timeStamp = payOrderModel.timestamp
        request.sign = payOrderModel.sign
        // If wxApi has not been created yet, no request is sent and nothing is reported.
        wxApi?.sendReq(request)
    }

    override fun initView() {
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false)
        wxApi?.registerApp(APP_ID)
        title_layout.setOnHomeTitleClickListener(object : HomeTitleLayout.HomeTitleClickAdapter() {
            override fun onLeftClick() {
                finish()
            }
        })

        // Whether this button is visible depends on can_tx in showMakeMoneyData.
        apply_take_cash.setOnClickListener {
            ApplyCashActivity.start(this)
        }

        income_list.setOnClickListener {
            IncomeListActivity.start(this)
        }

        take_cash_list.setOnClickListener {
            CashListActivity.start(this)
        }

        send_link.setOnClickListener {
            var bottomSheetChooserDialog = BottomSheetChooserDialog(this)
            // The first choice shares with isCircle false and the second with isCircle true. Both
            // go through shareLink.
            bottomSheetChooserDialog.setOnChooseItemClickListener(object :BottomSheetChooserDialog.ChooseListener{
                override fun onFirstChoice() {
                    shareLink(false)
                }

                override fun onSecondChoice() {
                    shareLink(true)
                }

            })
            bottomSheetChooserDialog.show()
        }

        send_poster.setOnClickListener {
            // Opens the poster screen only after playbills has been loaded. A tap before that has
            // no effect.
            playbills?.let { it1 -> PosterActivity.launch(this,it1) }

        }

        rules.setOnClickListener {
            DismissDialog(this).show()
        }
    }



    override fun initInjector() {
        val builder = ActivityComponentImpl.builder()
        builder.activityModule(ActivityModule(this))
        builder.appComponent(AppComponentHolder.getInstance())
        builder.build().injectMakeMoneyActivity(this)
    }

    // Decodes the app logo as the share thumbnail and builds the link from the user's token read
    // from UserStore. isCircle is passed straight through to WeChatShare.
    private fun shareLink(isCircle: Boolean) {
        val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_notification_applogo, null)
        WeChatShare.shareWebpage(
            this,
            "为你推荐一款超好用的日历神器——DayPlanner",
            "专注事件计划，重塑时间管理，做时间效能管理的强者，高效率，慢生活",
            "http://share.example/web/#/calendar-agent?token=${UserStore.getTokenByptp()}",
            isCircle,
            bitmap
        )
    }

    override fun showAgentEndDay(agentEndDay: String) {
        normal_tips.visibility = View.GONE
        vip_final_tips.visibility = View.GONE
        vip_year_tips.visibility = View.VISIBLE
        // Fills the year-tips template with the end-day string exactly as the presenter supplies
        // it.
        vip_year_tips_1.text = String.format(this.resources.getString(R.string.vip_year_tips_1),agentEndDay)
    }

    override fun showAgentRate(agentRate: String) {
        vip_final_tips.visibility = View.VISIBLE
        normal_tips.visibility = View.GONE
        vip_year_tips.visibility = View.GONE
        // The rate gets a percent sign before formatting. All three spans cover the range [8,10),
        // so characters 8 and 9 of the formatted text are enlarged to 19dp, bolded and coloured.
        // This holds whatever the rate's length.
        vip_final_tips_1.text = SpannableString(String.format(this.resources.getString(R.string.vip_final_tips_1),"${agentRate}%")).apply {
            setSpan(AbsoluteSizeSpan(19, true), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//为指定内容设置字体大小
            setSpan(StyleSpan(Typeface.BOLD), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//为指定内容加粗
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FFCC000C")),8,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );//为指定内容修改颜色
        }

    }

    override fun showAgentRateDefault(agentRate: String) {
        normal_tips.visibility = View.VISIBLE
        vip_year_tips.visibility = View.GONE
        vip_final_tips.visibility = View.GONE
        // Here the percent sign is appended after formatting. The range [4,5) styles only the
        // single character at index 4.
        normal_tips_1.text = SpannableString(String.format(
            this.resources.getString(R.string.commission_tate),
            agentRate
        ) + "%").apply {
            setSpan(AbsoluteSizeSpan(19, true), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//为指定内容设置字体大小
            setSpan(StyleSpan(Typeface.BOLD), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//为指定内容加粗
        }

        // The range [7,9) styles characters 7 and 8 of this fixed string resource.
        normal_tips_2.text = SpannableString(this.resources.getString(R.string.normal_tips_2)).apply {
            setSpan(
                AbsoluteSizeSpan(19, true),
                7,
                9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );//为指定内容设置字体大小
            setSpan(StyleSpan(Typeface.BOLD), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//为指定内容加粗
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // The data is reloaded every time the screen returns to the foreground, so totals shown
        // after coming back from withdrawal or payment are refreshed.
        super.onResume()
        presenter.loadMakeMoneyData()
    }

    override fun showMakeMoneyData(data: MakeMoneyData) {
        playbills = data.playybills
        name.text = data.nickname
        total_cash.text = data.total_money
        total_brokerage.text = data.rebate_money_total
        cashing.text = data.quota_money
        cashed.text = data.cashed_money
        // The value is used directly as a drawable resource id. If agent_type_bg is null, the
        // level image and tint are left unchanged.
        data.agent_type_bg?.toInt()?.let {
            // This level background gets a tint, all others are shown untinted
            if (it == R.drawable.ic_normal) {
                level.imageTintList = context.getColorStateList(R.color.CalendarBlue)
            }else{
                level.imageTintList = null
            }
            level.setImageResource(it)
        }

        member_type_list.layoutManager = LinearLayoutManager(this)
        // data.agent_type is handed to the adapter. Tapping a member type requests a pay order for
        // that item's agent_type as a string.
        val memberTypesAdapter = MemberTypesAdapter(data.agent_type){
            presenter.createPayOrder(it.agent_type.toString())
        }
        // A null agent_types list shows as an empty list instead of failing.
        memberTypesAdapter.setList(data.agent_types ?: ArrayList<AgentTypes>() )
        member_type_list.adapter = memberTypesAdapter
        // Only an explicit true shows the withdrawal button; false or null hides it.
        apply_take_cash.visibility = if (data.can_tx == true) View.VISIBLE else View.GONE
    }


}
