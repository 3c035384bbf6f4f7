/*
 * Runs the app-lock settings screen. A switch turns the lock on or off, and while it is on, two
 * row groups let the user change the password and choose when the password is asked for again.
 * initData attaches the listeners and shows the stored delay. Each toggle writes the locked flag
 * to UserStore, then onPasswordSwitchChanged decides what to show. When no password is stored,
 * turning the switch on opens EnablePasswordActivity with setPasswordRequestCode, and
 * onActivityResult re-reads UserStore.isLocked() to make that decision again.
 */
package com.rallarex.calendar.ui.setting

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import app.calendar.dialog.ReminderTimeDialog
import app.util.KeyboardUtil
import app.util.UserStore
import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.calendar.R

class PasswordLockActivity : BaseActivity(), View.OnClickListener {
    /**
     * Request code for creating a first password; it is the only code onActivityResult reacts to.
     */
    @JvmField
    val setPasswordRequestCode = 0x01
    /**
     * Request code used when changing an existing password; onActivityResult takes no action for
     * results with this code.
     */
    @JvmField
    val updatePasswordRequestCode = 0x02

    override fun getLayoutId() = R.layout.activity_password_lock

    override fun initData() {
        // Listeners are attached first, and that step also sets the switch from UserStore and
        // shows or hides the password groups.
        initListeners()
        // The stored delay is matched as text against millisecond values: 60000 shows one minute,
        // 300000 five minutes and 1800000 thirty minutes. Any other value leaves the label as the
        // layout set it.
        when(UserStore.getLockTime().toString()) {
            "0" -> findViewById<TextView>(R.id.tvNeedPasswordTime).text ="立即"
            "60000" -> findViewById<TextView>(R.id.tvNeedPasswordTime).text ="1分钟后"
            "300000" -> findViewById<TextView>(R.id.tvNeedPasswordTime).text ="5分钟后"
            "1800000" -> findViewById<TextView>(R.id.tvNeedPasswordTime).text ="30分钟后"
        }
    }

    fun hidePasswordGroups() {
        findViewById<Group>(R.id.groupEditPassword).visibility = View.GONE
        findViewById<Group>(R.id.groupNeedPassword).visibility = View.GONE
    }


    fun initListeners() {
        findViewById<TextView>(R.id.tvEnablePassword).setOnClickListener(this)
        findViewById<TextView>(R.id.tvEditPassword).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNeedPassword).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        findViewById<SwitchCompat>(R.id.switchEnablePassword).run {
            setTrackResource(R.drawable.selector_switch_bg)
            setThumbResource(R.drawable.selector_switch_circle)
            // The switch starts on only when the lock flag is set and a non-empty password is
            // stored, so a flag without a password starts off.
            isChecked = UserStore.isLocked() && !TextUtils.isEmpty(UserStore.getLockPassword())
            // This runs before the listener is attached, so the first sync writes nothing to
            // UserStore.
            onPasswordSwitchChanged(isChecked)
            setOnCheckedChangeListener { _, isChecked ->
                KeyboardUtil.hideKeyboard(this@PasswordLockActivity)
                // The flag is saved before anything else, so turning the switch on without a
                // password briefly stores true.
                UserStore.setLocked(isChecked)
                onPasswordSwitchChanged(isChecked)
            }
        }
    }

    /**
     * Turning the switch on with no password opens password creation instead of showing the
     * groups; turning it off always hides them.
     */
    fun onPasswordSwitchChanged(isChecked: Boolean) {
        if (isChecked) {
            if (TextUtils.isEmpty(UserStore.getLockPassword())) {
                // 没有密码跳转设置密码页面
                val intent = Intent(this, EnablePasswordActivity::class.java)
                startActivityForResult(intent, setPasswordRequestCode)
                // The switch is reset while the password screen opens. When this runs from the
                // listener, the reset fires the listener again with false, which stores false and
                // hides the groups.
                findViewById<SwitchCompat>(R.id.switchEnablePassword).isChecked = false
            } else {
                // 显示相关UI
                showPasswordGroups()
            }
        } else {
            // 隐藏相关UI
            hidePasswordGroups()
        }
    }

    fun showPasswordGroups() {
        findViewById<Group>(R.id.groupEditPassword).visibility = View.VISIBLE
        findViewById<Group>(R.id.groupNeedPassword).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful first-password result is handled. If the assignment below changes the
        // switch, the listener also runs, storing the flag and updating the groups before the
        // explicit call.
        if (resultCode == Activity.RESULT_OK && requestCode == setPasswordRequestCode) {
            // 重新触发switch开关逻辑
            findViewById<SwitchCompat>(R.id.switchEnablePassword).isChecked = UserStore.isLocked()
            onPasswordSwitchChanged(findViewById<SwitchCompat>(R.id.switchEnablePassword).isChecked)
        }
    }

    override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tvEnablePassword -> {
                    // Tapping the label opens password creation only while the switch is off and
                    // no password is stored; otherwise the tap does nothing.
                    if (!findViewById<SwitchCompat>(R.id.switchEnablePassword).isChecked && TextUtils.isEmpty(UserStore.getLockPassword())) {
                        val intent = Intent(this, EnablePasswordActivity::class.java)
                        startActivityForResult(intent, setPasswordRequestCode)
                    }
                }
                R.id.tvEditPassword -> {
                    // Always opens the password screen with the update flag and
                    // updatePasswordRequestCode.
                    val intent = Intent(this, EnablePasswordActivity::class.java)
                    intent.putExtra("is_update_password", true)
                    startActivityForResult(intent, updatePasswordRequestCode)
                }
                R.id.tvNeedPassword -> {
                    // The dialog is created once and reused; its listener only copies the chosen
                    // text into tvNeedPasswordTime.
                    if (timeDialog == null) {
                        timeDialog = ReminderTimeDialog(this)
                        timeDialog?.setOnListener(object : ReminderTimeDialog.DelayListener{
                            override fun onDelaySelected(delayStr: String) {
                                findViewById<TextView>(R.id.tvNeedPasswordTime).text = delayStr
                            }
                        })
                    }
                    timeDialog?.show()
                }
                R.id.iv_back->{
                    finish()
                }
            }
    }

    /**
     * Created on the first tap of tvNeedPassword and kept for the life of the activity.
     */
    @JvmField
    var timeDialog: ReminderTimeDialog? = null
}
