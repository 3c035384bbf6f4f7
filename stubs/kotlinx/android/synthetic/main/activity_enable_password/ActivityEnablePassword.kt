// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_enable_password
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.activity_enable_password

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.SetPasswordView

/**
 * Each read calls findViewById; the plugin would cache the view instead.
 */
val Activity.v_SetPassword: SetPasswordView get() = findViewById(R.id.v_SetPassword)
val Activity.rvKeyboard: RecyclerView get() = findViewById(R.id.rvKeyboard)
val Activity.tv_enter_password_txt: TextView get() = findViewById(R.id.tv_enter_password_txt)
val Activity.tvWrongTxt: TextView get() = findViewById(R.id.tvWrongTxt)
