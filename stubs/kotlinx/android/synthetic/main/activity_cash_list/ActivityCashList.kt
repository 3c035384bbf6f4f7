// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_cash_list
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.activity_cash_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.rallarex.calendar.R

/**
 * No per-activity view cache, unlike the plugin.
 */
val Activity.income_list_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.income_list_recycler)!!
