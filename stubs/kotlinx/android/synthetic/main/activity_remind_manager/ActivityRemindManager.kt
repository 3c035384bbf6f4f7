// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_remind_manager
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.activity_remind_manager

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.HomeTitleLayout

/**
 * Missing views throw here; the plugin's properties return null.
 */
val Activity.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!
val Activity.home_title: HomeTitleLayout get() = findViewById<HomeTitleLayout>(R.id.home_title)!!
