// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_identity_authentication_layout
// (a Gradle-only compiler plugin): each view the code names is looked up with findViewById.
package kotlinx.android.synthetic.main.activity_identity_authentication_layout

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.HomeTitleLayout

/**
 * A missing view throws here, while the plugin's property yields null.
 */
val Activity.home_title: HomeTitleLayout get() = findViewById<HomeTitleLayout>(R.id.home_title)!!
val Activity.et_name: EditText get() = findViewById<EditText>(R.id.et_name)!!
val Activity.et_id_number: EditText get() = findViewById<EditText>(R.id.et_id_number)!!
val Activity.bt_submit: Button get() = findViewById<Button>(R.id.bt_submit)!!
