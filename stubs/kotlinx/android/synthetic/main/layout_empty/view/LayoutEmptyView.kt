// Stands in for the Kotlin Android Extensions synthetic properties of layout layout_empty (views inside an inflated layout_empty)
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.layout_empty.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rallarex.calendar.R

/**
 * An absent id throws here; the plugin returns null.
 */
val View.iv: ImageView get() = findViewById<ImageView>(R.id.iv)!!
val View.tv_tip: TextView get() = findViewById<TextView>(R.id.tv_tip)!!
