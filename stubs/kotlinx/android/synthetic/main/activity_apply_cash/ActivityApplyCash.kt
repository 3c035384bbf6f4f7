// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_apply_cash
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.activity_apply_cash

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.HomeTitleLayout

/**
 * Every read calls findViewById anew, where the plugin caches views per activity; a missing view
 * throws here at once, where the plugin returns null.
 */
val Activity.home_title: HomeTitleLayout get() = findViewById<HomeTitleLayout>(R.id.home_title)!!
val Activity.tv_amount: TextView get() = findViewById<TextView>(R.id.tv_amount)!!
val Activity.tv_remaining_withdrawal: TextView get() = findViewById<TextView>(R.id.tv_remaining_withdrawal)!!
val Activity.tv_full_withdrawal: TextView get() = findViewById<TextView>(R.id.tv_full_withdrawal)!!
val Activity.et_amount: EditText get() = findViewById<EditText>(R.id.et_amount)!!
val Activity.tv_tip2: TextView get() = findViewById<TextView>(R.id.tv_tip2)!!
val Activity.tv_goto_identity_authentication: TextView get() = findViewById<TextView>(R.id.tv_goto_identity_authentication)!!
val Activity.tv_already_identity_authentication: TextView get() = findViewById<TextView>(R.id.tv_already_identity_authentication)!!
val Activity.cl_wechat_authorization: View get() = findViewById<View>(R.id.cl_wechat_authorization)!!
val Activity.tv_wechat_authentication: TextView get() = findViewById<TextView>(R.id.tv_wechat_authentication)!!
val Activity.tv_already_wechat_authentication: TextView get() = findViewById<TextView>(R.id.tv_already_wechat_authentication)!!
val Activity.bt_apply_cash: Button get() = findViewById<Button>(R.id.bt_apply_cash)!!
