/*
 * Drives a withdrawal application screen through its presenter. Every onResume shows loading and
 * requests the cash detail. showCashDetail caches that detail and fills in the amounts, the
 * threshold tip and both authentication states. The apply button stays disabled until the amount
 * field has text; it then sends the parsed amount, scaled by 100, to presenter.recharge. Tapping
 * the WeChat row sets wxAuthPending and starts authorization, and the next onResume consumes that
 * flag to call authorizeWeChat once more with false.
 */
package com.rallarex.calendar.ui.promotion

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.promotion.view.CashDetailView
import app.promotion.presenter.CashDetailPresenter
import app.util.AppUtils
import app.di.AppComponentHolder
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import com.rallarex.basisframe.base.RxBaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.model.promotion.CashDetailBean
import com.rallarex.calendar.widget.HomeTitleLayout
import kotlinx.android.synthetic.main.activity_apply_cash.*

class ApplyCashActivity : RxBaseActivity<CashDetailPresenter>(), CashDetailView {
    // This is null until the first showCashDetail arrives. Both the full-withdrawal fill and the
    // WeChat guard read it.
    var cashDetailBean: CashDetailBean? = null
    override fun getLayoutId(): Int = R.layout.activity_apply_cash

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ApplyCashActivity::class.java))
        }
    }


    @SuppressLint("SetTextI18n")
    override fun showCashDetail(cashDetailBean: CashDetailBean) {
        this.cashDetailBean = cashDetailBean
        // The views are updated inside runOnUiThread, so they are touched on the UI thread
        // whichever thread the presenter calls back on.
        runOnUiThread {
            tv_amount.text = "${cashDetailBean.total_quota_money}元"
            tv_remaining_withdrawal.text = "${cashDetailBean.quota_money}元"
            // "1" means already verified. Any other value shows the link that opens
            // IdentityAuthenticationActivity.
            if (cashDetailBean.person_check == "1") {
                tv_goto_identity_authentication.visibility = View.GONE
                tv_already_identity_authentication.visibility = View.VISIBLE
            } else {
                tv_goto_identity_authentication.visibility = View.VISIBLE
                tv_already_identity_authentication.visibility = View.GONE
            }
            if (cashDetailBean.wx_check == "1") {
                tv_wechat_authentication.visibility = View.GONE
                tv_already_wechat_authentication.visibility = View.VISIBLE
            } else {
                tv_wechat_authentication.visibility = View.VISIBLE
                tv_already_wechat_authentication.visibility = View.GONE
            }
            tv_tip2.text = "满${cashDetailBean.base_limit_money}元即可提现，审核后到账"
            hideLoading()
        }
    }

    override fun showAuthError() {

    }

    override fun showPayError() {
        hideLoading()
    }

    override fun initView() {
        tv_goto_identity_authentication.setOnClickListener {
            IdentityAuthenticationActivity.start(this)
        }
        tv_full_withdrawal.setOnClickListener {
            et_amount.setText(cashDetailBean?.quota_money)
            // Moves the cursor to the end of the inserted amount.
            et_amount.setSelection(et_amount.length())
        }
        home_title.setOnHomeTitleClickListener(object : HomeTitleLayout.HomeTitleClickAdapter() {
            override fun onLeftClick() {
                finish()
            }
        })
        // setOnClickListener below makes the button clickable again. The posted block runs later,
        // so it overrides that and leaves the button disabled at alpha 128 of 255 until text is
        // typed.
        bt_apply_cash.post {
            bt_apply_cash.isClickable = false
            bt_apply_cash.backgroundTintList =
                getColorStateList(R.color.color_ff33E0C4).withAlpha(
                    if (bt_apply_cash.isClickable) 255 else 128
                )
        }
        bt_apply_cash.setOnClickListener {
            // Empty or non-numeric input returns without showing loading. "12.5" is sent as
            // 1250.0.
            val amount = et_amount.text.toString().toDoubleOrNull() ?: return@setOnClickListener
            showLoading()
            presenter.recharge(amount * 100)
        }
        cl_wechat_authorization.setOnClickListener {
            // Only unverified accounts start authorization. The flag lets onResume finish the step
            // after returning from WeChat.
            if (cashDetailBean?.wx_check != "1") {
                wxAuthPending = true
                presenter.authorizeWeChat(this, wxAuthPending)
            }
        }
        AppUtils.focusInput(this, et_amount)
        et_amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables the button, including text that the click handler
                // then rejects as non-numeric.
                bt_apply_cash.isClickable = s.toString() != ""
                bt_apply_cash.backgroundTintList =
                    getColorStateList(R.color.color_ff33E0C4).withAlpha(
                        if (bt_apply_cash.isClickable) 255 else 128
                    )
            }
        })
    }

    // Clearing the field triggers afterTextChanged, which disables the button again.
    override fun showPaySuccess() {
        et_amount.setText("")
    }

    // Builds the activity component from this activity and the app-wide component, then injects
    // this activity.
    override fun initInjector() {
        val builder = ActivityComponentImpl.builder()
        builder.activityModule(ActivityModule(this))
        builder.appComponent(AppComponentHolder.getInstance())
        builder.build().injectApplyCashActivity(this)
    }

    override fun showAuthSuccess() {
        runOnUiThread {
            tv_wechat_authentication.visibility = View.GONE
            tv_already_wechat_authentication.visibility = View.VISIBLE
        }
    }


    // Set by a WeChat row tap and cleared by the first qualifying onResume, so each tap yields at
    // most one follow-up call.
    var wxAuthPending = false
    override fun onResume() {
        super.onResume()
        // The detail is reloaded on every resume, so amounts and authentication states refresh
        // after returning from other screens.
        presenter.loadCashDetail()
        showLoading()
        // The follow-up call needs three things: a detail already loaded, WeChat still unverified,
        // and a pending tap.
        if (cashDetailBean != null && cashDetailBean?.wx_check != "1") {
            if (wxAuthPending) {
                wxAuthPending = false
                presenter.authorizeWeChat(this, false)
            }
        }
    }

    // On a detail-load failure, only the loading indicator is removed; the previous values stay on
    // screen.
    override fun showCashError() {
        runOnUiThread {
            hideLoading()
        }
    }
}
