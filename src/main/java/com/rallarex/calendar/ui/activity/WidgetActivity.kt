/*
 * Widget settings screen with a transparency switch and a text colour row. The switch and the
 * colour label start from the values in UserStore. A switch change is gated by
 * AppUtils.isClickAllowedWithVip. When allowed, the change is stored and then followed by
 * sendWidgetUpdate and refreshMonthWidget so placed widgets redraw. The colour row is handled by
 * TextColorClickListener.
 */
package com.rallarex.calendar.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AppUtils
import app.util.UserStore
import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.HomeTitleLayout

/**
 * @Description :小部件设置
 */
class WidgetActivity : BaseActivity() {

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context,WidgetActivity::class.java))
        }
    }

    override fun getLayoutId(): Int  =R.layout.activity_widget


    override fun initView() {

        val sw = findViewById<Switch>(R.id.sw_is_translate)

        sw.apply {

            isChecked = UserStore.isTranslateWidget()

            // The label follows the stored flag: black when isWidgetTextColorBlack is true, white
            // otherwise.
            this@WidgetActivity.findViewById<TextView>(R.id.tv_widget_text_color).text = if (UserStore.isWidgetTextColorBlack()) "黑色" else "白色"


            setOnCheckedChangeListener { _, isTranslate ->

                if (AppUtils.isClickAllowedWithVip(this@WidgetActivity)) {

                    UserStore.setTranslateWidget(isTranslate)

                    AppUtils.sendWidgetUpdate(this@WidgetActivity)
                    AppUtils.refreshMonthWidget(this@WidgetActivity)
                } else {
                    // When the VIP check refuses, the switch is flipped back so it again shows the
                    // stored value, which was left unchanged.
                    sw.isChecked = !isTranslate
                }
            }

        }

        findViewById<ConstraintLayout>(R.id.cl_text_color).setOnClickListener(TextColorClickListener(this))


        findViewById<HomeTitleLayout>(R.id.home_title).setOnHomeTitleClickListener(object : HomeTitleLayout.HomeTitleClickAdapter() {

            override fun onLeftClick() {
                   finish()
            }

        })

    }


}
