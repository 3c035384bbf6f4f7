/*
 * A shared click listener that does nothing: a view given it becomes clickable but reacts to
 * nothing.
 */
package com.rallarex.calendar.ui.setting.adapter

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
