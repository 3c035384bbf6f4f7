/*
 * Builds the personal settings screen: a switch bound to UserStore's add-notice flag, a ringtone
 * picker, a theme row, and links to the reminder manager and widget screens. initData fills a
 * fixed list of ringtone entries, each pairing a label with a file name, and marks the entry that
 * matches UserStore.getRemindVoice(). It hands that same list to RingtoneClickListener, so
 * selection flags set through the dialog carry over between openings. onResume refreshes the theme
 * label each time the screen returns, which picks up changes made in ThemeChangeActivity.
 */
package com.rallarex.calendar.ui.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.dialog.RingtoneDialog
import app.util.RingtoneUtil
import app.util.UserStore
import com.rallarex.basisframe.MyApplication
import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.model.PersonalizationSingleSelectedModel
import com.rallarex.calendar.ui.activity.RemindManagerActivity
import com.rallarex.calendar.ui.activity.WidgetActivity

class PersonalitySettingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_personality_setting

    override fun initData() {
        setTitleText("个性设置")
        // The switch starts from the stored flag, and the shared RemindSwitchListener writes each
        // change back.
        findViewById<Switch>(R.id.personality_remind_sw).apply {
            isChecked = UserStore.isAddNoticeEnabled()
            setOnCheckedChangeListener(RemindSwitchListener)
        }
        // Order matters, because the selection callback receives an index into this list; "none"
        // is at index 0.
        val list = ArrayList<PersonalizationSingleSelectedModel>().apply {
            add(PersonalizationSingleSelectedModel("无", "none"))
            add(PersonalizationSingleSelectedModel("默认", "bell"))
            add(PersonalizationSingleSelectedModel("清脆", "remind_ringing"))
            add(PersonalizationSingleSelectedModel("欢快", "remind_happy"))
            add(PersonalizationSingleSelectedModel("手鼓", "remind_tambourine"))
            add(PersonalizationSingleSelectedModel("钢琴", "remind_piano"))
            add(PersonalizationSingleSelectedModel("闹钟", "remind_clock"))
            add(PersonalizationSingleSelectedModel("吉他", "remind_guitar"))
            add(PersonalizationSingleSelectedModel("动感", "remind_dynamic"))
            add(PersonalizationSingleSelectedModel("轻松抒情", "remind_relax"))
            add(PersonalizationSingleSelectedModel("音乐盒", "remind_musicbox"))
        }

        // If the stored voice matches no file name, nothing is marked and tv_ringtone keeps its
        // layout text.
        list.find { it.filename==UserStore.getRemindVoice() }?.apply {
            isSelected = true
            findViewById<TextView>(R.id.tv_ringtone).text = name
        }

        // The listener keeps this same list instance, so later selections change these models in
        // place.
        findViewById<View>(R.id.personality_remind_ringtone).setOnClickListener(RingtoneClickListener(this, list))

        findViewById<View>(R.id.personality_change_theme).setOnClickListener {
            startActivity(Intent(this@PersonalitySettingActivity, ThemeChangeActivity::class.java))
        }

        findViewById<ConstraintLayout>(R.id.cl_remind_manager).setOnClickListener {
            RemindManagerActivity.start(this@PersonalitySettingActivity)
        }
        findViewById<ConstraintLayout>(R.id.cl_widget).setOnClickListener {
            WidgetActivity.start(this@PersonalitySettingActivity)
        }
    }

    /**
     * This runs on every return to the screen. Any mode other than NO or YES, such as
     * follow-system or unspecified, shows the follow-system label.
     */
    override fun onResume() {
        super.onResume()
        when(AppCompatDelegate.getDefaultNightMode()){
            AppCompatDelegate.MODE_NIGHT_NO ->{
                findViewById<TextView>(R.id.tv_theme).text = "浅色"
            }
            AppCompatDelegate.MODE_NIGHT_YES ->{
                findViewById<TextView>(R.id.tv_theme).text = "深色"
            }
            else ->{
                findViewById<TextView>(R.id.tv_theme).text = "跟随系统"
            }
        }
    }

    /**
     * Holds no state and only forwards the checked state to UserStore, so one instance serves any
     * switch it is set on.
     */
    object RemindSwitchListener: CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            UserStore.setAddNoticeSaved(isChecked)
        }
    }

    class RingtoneClickListener(private val activity: PersonalitySettingActivity, private val list: List<PersonalizationSingleSelectedModel>): View.OnClickListener {
        override fun onClick(v: View) {
            // A new dialog is built on each click from the shared list, so it opens with the
            // current selection flags.
            RingtoneDialog(activity, list).apply {
                // For example, picking index 3 stores "remind_happy", clears every flag, sets only
                // that entry's flag and shows its label.
                setOnSelectListener { index, model ->
                    UserStore.setRemindVoice(model.filename)
                    list.forEach { it.isSelected = false }
                    list[index].isSelected  = true
                    activity.findViewById<TextView>(R.id.tv_ringtone).text = list[index].name
                    // 试听
                    RingtoneUtil.playDefaultRingtone(MyApplication.context)
                }
                show()
            }
        }
    }

    companion object {
        /**
         * The annotation lets Java callers write PersonalitySettingActivity.launchFrom(context) as
         * a static call.
         */
        @JvmStatic
        fun launchFrom(context: Context) {
            context.startActivity(Intent(context, PersonalitySettingActivity::class.java))
        }
    }
}
