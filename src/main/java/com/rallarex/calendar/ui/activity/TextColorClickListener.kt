/*
 * Click handler for the widget text colour row. After a VIP check, it opens TextColorDialog. When
 * a colour is picked, it writes the chosen text into the row's label and asks both widgets to
 * refresh.
 */
package com.rallarex.calendar.ui.activity

import android.view.View
import android.widget.TextView
import app.calendar.dialog.TextColorDialog
import app.util.AppUtils
import com.rallarex.calendar.R

class TextColorClickListener(val activity: WidgetActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!AppUtils.isClickAllowedWithVip(activity)) return





        TextColorDialog(activity).apply {

            setOnTextColorSelected { text->

                activity.findViewById<TextView>(R.id.tv_widget_text_color).text = text

                AppUtils.sendWidgetUpdate(activity)
                AppUtils.refreshMonthWidget(activity)
            }

        }.show()

    }
}
