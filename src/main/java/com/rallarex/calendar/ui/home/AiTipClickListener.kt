/*
 * Click handler that shows a TipDialog and, on confirm, opens the fragment's tip URL in an
 * external viewer with ACTION_VIEW. A null or empty URL leaves the confirm without effect.
 */
package com.rallarex.calendar.ui.home

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.calendar.dialog.TipDialog

class AiTipClickListener(private val activity: AiCreateTodoActivity) : View.OnClickListener {

    override fun onClick(v: View?) {

        val dialog = TipDialog(activity, "林晓舟老师帮您生成日程", "")
        dialog.setOnConfirmListener {

            if (!TextUtils.isEmpty(activity.todoFragment.getTipUrl())) {

                val uri = Uri.parse(activity.todoFragment.getTipUrl())

                val intent = Intent(Intent.ACTION_VIEW, uri)

                dialog.getHostActivity().startActivity(intent)
            }

        }
        dialog.show()
    }
}
