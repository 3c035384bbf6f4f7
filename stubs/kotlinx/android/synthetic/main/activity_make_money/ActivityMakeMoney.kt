// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_make_money
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.activity_make_money

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.HomeTitleLayout

/**
 * Each property calls findViewById on every read and throws at once if the id is absent; the
 * plugin instead caches views in a per-activity map and hands back null for absent ones.
 */
val Activity.title_layout: HomeTitleLayout get() = findViewById<HomeTitleLayout>(R.id.title_layout)!!
val Activity.level: ImageView get() = findViewById<ImageView>(R.id.level)!!
val Activity.name: TextView get() = findViewById<TextView>(R.id.name)!!
val Activity.total_cash: TextView get() = findViewById<TextView>(R.id.total_cash)!!
val Activity.total_brokerage: TextView get() = findViewById<TextView>(R.id.total_brokerage)!!
val Activity.cashing: TextView get() = findViewById<TextView>(R.id.cashing)!!
val Activity.cashed: TextView get() = findViewById<TextView>(R.id.cashed)!!
val Activity.apply_take_cash: View get() = findViewById<View>(R.id.apply_take_cash)!!
val Activity.income_list: View get() = findViewById<View>(R.id.income_list)!!
val Activity.take_cash_list: View get() = findViewById<View>(R.id.take_cash_list)!!
val Activity.send_link: View get() = findViewById<View>(R.id.send_link)!!
val Activity.send_poster: View get() = findViewById<View>(R.id.send_poster)!!
val Activity.rules: View get() = findViewById<View>(R.id.rules)!!
val Activity.normal_tips: View get() = findViewById<View>(R.id.normal_tips)!!
val Activity.normal_tips_1: TextView get() = findViewById<TextView>(R.id.normal_tips_1)!!
val Activity.normal_tips_2: TextView get() = findViewById<TextView>(R.id.normal_tips_2)!!
val Activity.vip_year_tips: View get() = findViewById<View>(R.id.vip_year_tips)!!
val Activity.vip_year_tips_1: TextView get() = findViewById<TextView>(R.id.vip_year_tips_1)!!
val Activity.vip_final_tips: View get() = findViewById<View>(R.id.vip_final_tips)!!
val Activity.vip_final_tips_1: TextView get() = findViewById<TextView>(R.id.vip_final_tips_1)!!
val Activity.member_type_list: RecyclerView get() = findViewById<RecyclerView>(R.id.member_type_list)!!
