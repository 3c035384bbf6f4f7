/*
 * Shows a numeric keypad over a four-digit password view and runs one of three flows chosen by
 * intent extras. Check mode verifies the stored lock password. Update mode first requires the old
 * password and then sets a new one. The default mode sets a new password entered twice. Every
 * keypad tap maps a grid position to a digit and appends it to v_SetPassword. Once four digits are
 * present, they are compared against UserStore or the first entry. The password view observes the
 * activity lifecycle from initView until onDestroy. Success finishes with RESULT_OK.
 */
package com.rallarex.calendar.ui.setting

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DensityUtils
import app.util.KeyboardUtil
import app.util.ToastUtils2
import app.util.UserStore
import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.ui.home.adapter.BaseAdapter
import com.rallarex.calendar.ui.setting.adapter.KeyboardAdapter
import kotlinx.android.synthetic.main.activity_enable_password.*

class EnablePasswordActivity:BaseActivity() {

    // Bottom gap in pixels under each key, computed from 24dp in initView.
    private var keyboardSpacing = 0
    // True when the caller only wants the stored password verified; it also hides the title bar
    // and makes back presses do nothing.
    private var checkMode = false
    // Starts true when changing a password and is cleared once the old password matches, after
    // which taps fall through to the set-new-password flow.
    private var isUpdatingPassword = false
    // Holds the first complete entry in the set flow; an empty string means no first entry has
    // been made yet.
    private var firstPassword = ""
    // Holds the second entry; both entries are reset to empty on a mismatch, so the user starts
    // over.
    private var confirmPassword = ""
    private val keyIconIds: ArrayList<Int> = ArrayList()
    // Prompts for the set flow, switched to new-password wording when changing a password.
    private var inputHint = "请输入密码"
    private var confirmHint = "请再次输入密码"

    init {
        // 键盘按键图标
        keyIconIds.add(R.drawable.ic_one)
        keyIconIds.add(R.drawable.ic_two)
        keyIconIds.add(R.drawable.ic_three)

        keyIconIds.add(R.drawable.ic_four)
        keyIconIds.add(R.drawable.ic_five)
        keyIconIds.add(R.drawable.ic_six)

        keyIconIds.add(R.drawable.ic_seven)
        keyIconIds.add(R.drawable.ic_eight)
        keyIconIds.add(R.drawable.ic_nine)

        // The grid position of each icon is what the click handler decodes: position 9 is ignored,
        // 10 enters 0 and 11 deletes.
        keyIconIds.add(R.drawable.ic_nine)
        keyIconIds.add(R.drawable.ic_zero)
        keyIconIds.add(R.drawable.ic_delete_number)
    }


    override fun initView() {
        // Lets the password view follow the activity lifecycle; this is undone in onDestroy.
        lifecycle.addObserver(v_SetPassword)
        keyboardSpacing = DensityUtils.dp2px(this,24f)
        var title = getString(R.string.lock_password_set)
        isUpdatingPassword = intent.getBooleanExtra("is_update_password",false)
        checkMode = intent.getBooleanExtra("is_check_password",false)
        if (isUpdatingPassword){
            title = getString(R.string.lock_password_change)
            findViewById<TextView>(R.id.tv_enter_password_txt).setText("请输入旧密码")
            inputHint = "请输入新密码"
            confirmHint = "请再次输入新密码"
        }
        if (checkMode){
            setBackVisible(false)
            hideTitleBar()
        }else{
            setTitleText(title)
        }

        // 数字键盘
        rvKeyboard.layoutManager = GridLayoutManager(this, 3)
        // Adds the computed spacing below every key and no other offset.
        rvKeyboard.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, 0, keyboardSpacing)
            }
        })
        val keyboardAdapter: BaseAdapter<Int, *> = KeyboardAdapter(this, keyIconIds)
        rvKeyboard.adapter = keyboardAdapter
        keyboardAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Int?> {
            override fun onItemClick(
                adapter: RecyclerView.Adapter<*>?,
                item: Int?,
                position: Int
            ) {
                if (position == 11) {//删除最后一个输入的密码
                    v_SetPassword.clearInput()
                }  else {//点击键盘输入
                    if (position == 9) { // 点击无效

                    } else {
                        // Positions 0 to 8 become position+1, so position 4 enters 5, while
                        // position 10 keeps the default of 0.
                        var clickNum = 0
                        if (position == 10) { // 点击为0

                        } else if (position in 0..11) {
                            clickNum = position + 1
                        }
                        if (checkMode) {
                            tv_enter_password_txt.setText("请输入密码")
                            tvWrongTxt.setText("")
                            v_SetPassword.appendDigit(clickNum)

                            val password = v_SetPassword.getPassword()
                            // Nothing is compared until four digits are entered. A wrong code
                            // clears the field and plays the shake animation 100 ms later.
                            if (password.length == 4){

                                // TextUtils.equals returns false when the stored password is null
                                // and the entry is not, so an unset password never matches.
                                if(TextUtils.equals(password, UserStore.getLockPassword())){
                                    KeyboardUtil.hideKeyboard(this@EnablePasswordActivity)
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }else{
                                    tv_enter_password_txt.setText("")
                                    tvWrongTxt.setText("密码错误")
                                    KeyboardUtil.hideKeyboard(this@EnablePasswordActivity)
                                    v_SetPassword.clearInput()
                                    v_SetPassword.postDelayed({
                                        v_SetPassword.playShakeAnimation()
                                    }, 100)

                                }
                            }

                        }else{
                            if (isUpdatingPassword){ // 修改密码
                                tv_enter_password_txt.setText("请输入旧密码")
                                tvWrongTxt.setText("")
                                v_SetPassword.appendDigit(clickNum)

                                val password = v_SetPassword.getPassword()
                                if (password.length == 4){
                                    if(TextUtils.equals(password, UserStore.getLockPassword())){
                                        KeyboardUtil.hideKeyboard(this@EnablePasswordActivity)
                                        tv_enter_password_txt.setText("请输入新密码")
                                        v_SetPassword.clearInput()

                                        // Clearing the flag sends later taps to the set branch.
                                        // Because firstPassword is still empty, the next four
                                        // digits become the first entry of the new password.
                                        isUpdatingPassword = false
                                    }else{
                                        tv_enter_password_txt.setText("")
                                        tvWrongTxt.setText("密码错误")
                                        KeyboardUtil.hideKeyboard(this@EnablePasswordActivity)
                                        v_SetPassword.clearInput()
                                        v_SetPassword.postDelayed({
                                            v_SetPassword.playShakeAnimation()
                                        }, 100)
                                    }
                                }
                            }else{
                                tv_enter_password_txt.setText(inputHint)
                                tvWrongTxt.setText("")
                                v_SetPassword.appendDigit(clickNum)

                                val password = v_SetPassword.getPassword();
                                if (password.length == 4) {
                                    // The first complete entry is kept and the field is cleared
                                    // for the confirmation entry.
                                    if (TextUtils.isEmpty(firstPassword)) {
                                        firstPassword = password
                                        v_SetPassword.clearInput()
                                        tv_enter_password_txt.setText(confirmHint)
                                        KeyboardUtil.hideKeyboard(this@EnablePasswordActivity)
                                    } else if (TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(firstPassword)) {
                                        confirmPassword = password;
                                        if (firstPassword == password) {
                                            UserStore.setLocked(true);
                                            UserStore.setLockPassword(firstPassword);
                                            setResult(Activity.RESULT_OK)
                                            KeyboardUtil.hideKeyboard(this@EnablePasswordActivity)
                                            finish()
                                        } else {

                                            KeyboardUtil.hideKeyboard(this@EnablePasswordActivity)
                                            v_SetPassword.clearInput()
                                            firstPassword = ""
                                            confirmPassword = ""

                                            tv_enter_password_txt.setText("")
                                            tvWrongTxt.setText("两次密码输入不一致")
                                            ToastUtils2.show("设置失败")

                                            v_SetPassword.postDelayed({
                                                v_SetPassword.playShakeAnimation()
                                            }, 100)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }


    override fun onBackPressed() {
        // In check mode the back press is swallowed, so back does not close the screen.
        if (!checkMode)super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer added in initView so the password view stops following this
        // activity's lifecycle.
        lifecycle.removeObserver(v_SetPassword)
    }

    override fun getLayoutId() = R.layout.activity_enable_password
}
