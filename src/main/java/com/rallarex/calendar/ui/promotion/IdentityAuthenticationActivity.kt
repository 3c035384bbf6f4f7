/*
 * Collects a name and an ID number and sends them to the presenter for identity verification,
 * closing the screen once the presenter reports success. Text watchers on both fields, plus one
 * deferred first call, keep the submit button's clickable flag and tint in step with whether both
 * fields hold text. initInjector builds the activity component, which supplies the presenter that
 * the submit click uses.
 */
package com.rallarex.calendar.ui.promotion

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import app.di.AppComponentHolder
import app.util.AppUtils
import app.di.activity.ActivityComponentImpl
import app.activity.provider.ActivityModule
import app.promotion.view.IdentityAuthView
import app.promotion.presenter.IdentityAuthPresenter
import com.rallarex.basisframe.base.RxBaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.HomeTitleLayout
import kotlinx.android.synthetic.main.activity_identity_authentication_layout.*

class IdentityAuthenticationActivity : RxBaseActivity<IdentityAuthPresenter>(),
    IdentityAuthView {

    companion object {
        /**
         * Launches the screen with a plain intent that carries no extras, so the form always
         * starts empty.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, IdentityAuthenticationActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_identity_authentication_layout

    // The presenter calls this after a successful verification; closing the activity returns the
    // user to the screen that started it.
    override fun showIdentitySuccess() {
        this.finish()
    }

    override fun initView() {
        home_title.setOnHomeTitleClickListener(object : HomeTitleLayout.HomeTitleClickAdapter() {
            override fun onLeftClick() {
                finish()
            }
        })

        // Both fields rerun the same check after every edit, so the button state follows whichever
        // field changed last.
        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        et_id_number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        // The posted call runs after initView returns. It therefore also resets the clickable flag
        // that setOnClickListener below turns on, so the button starts dimmed and inert while the
        // fields are empty.
        bt_submit.post(object : Runnable {
            override fun run() {
                updateSubmitButton()
            }
        })

        bt_submit.setOnClickListener {
            // The presenter takes the ID number first and the name second, which is the reverse of
            // the on-screen order.
            presenter.verifyIdentity(
                et_id_number.text.toString(),
                et_name.text.toString()
            )
        }

        // The name field gets focus unless the ID field already holds it. In that case the ID
        // field keeps focus and gets the input call instead.
        if (et_name.hasFocus() || !et_id_number.hasFocus()) {
            AppUtils.focusInput(this, et_name)
        } else {
            if (et_id_number.hasFocus()) {
                AppUtils.focusInput(this, et_id_number)
            }
        }

    }

    override fun initInjector() {
        val builder = ActivityComponentImpl.builder()
        builder.activityModule(ActivityModule(this))
        builder.appComponent(AppComponentHolder.getInstance())
        builder.build().injectIdentityAuthenticationActivity(this)
    }

    // The submit button is only clickable (and fully opaque) when both fields are filled in
    private fun updateSubmitButton() {
        // An empty string in either field makes this false. A single space still counts as filled,
        // because the text is not trimmed.
        bt_submit.isClickable = et_name.text.toString() != "" && et_id_number.text.toString() != ""
        val csl = getColorStateList(R.color.color_theme)
        // The theme color is drawn at full alpha (255) when the button can be clicked and at half
        // alpha (128) otherwise.
        bt_submit.backgroundTintList = csl.withAlpha(if(bt_submit.isClickable) 255 else 128)
    }
}
