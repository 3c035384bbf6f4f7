// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_ai_create_todo
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.activity_ai_create_todo

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rallarex.calendar.R

/**
 * Every read calls findViewById anew; the plugin caches views per activity.
 */
val Activity.toplayout_txt_title: TextView get() = findViewById<TextView>(R.id.toplayout_txt_title)!!
val Activity.toplayout_img_back: ImageView get() = findViewById<ImageView>(R.id.toplayout_img_back)!!
val Activity.btn_cancel: View get() = findViewById<View>(R.id.btn_cancel)!!
val Activity.tv_one_to_one: TextView get() = findViewById<TextView>(R.id.tv_one_to_one)!!
