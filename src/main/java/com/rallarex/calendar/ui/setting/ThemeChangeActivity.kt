/*
 * Lets the user pick light, dark or follow-system appearance, with a check mark beside the current
 * choice. initData reads the active mode from AppCompatDelegate to place the check. Tapping any of
 * the three rows calls onThemeSelected, moves the check, applies the mode app-wide and saves it
 * with UserStore.setThemeType. The title layout's left action closes the screen.
 */
package com.rallarex.calendar.ui.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.util.UserStore
import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.HomeTitleLayout

class ThemeChangeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_theme_change
    }

    override fun initData() {
        // Any mode other than NO or YES, including unspecified, marks the follow-system row.
        when(AppCompatDelegate.getDefaultNightMode()){
            AppCompatDelegate.MODE_NIGHT_NO ->{
                updateThemeCheck(findViewById<ImageView>(R.id.theme_light_check))
            }
            AppCompatDelegate.MODE_NIGHT_YES ->{
                updateThemeCheck(findViewById<ImageView>(R.id.theme_dark_check))
            }
            else ->{
                updateThemeCheck(findViewById<ImageView>(R.id.theme_system_check))
            }
        }
        // Only the left-click callback is overridden here.
        findViewById<HomeTitleLayout>(R.id.title_layout).clickListener = object : HomeTitleLayout.HomeTitleClickAdapter(){
            override fun onLeftClick() {
                finish()
            }
        }
        findViewById<TextView>(R.id.theme_light).setOnClickListener {
            onThemeSelected(AppCompatDelegate.MODE_NIGHT_NO)
            updateThemeCheck(findViewById<ImageView>(R.id.theme_light_check))
            // setDefaultNightMode applies to the whole app and can recreate running activities,
            // this one included; UserStore then keeps the choice.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            UserStore.setThemeType(AppCompatDelegate.MODE_NIGHT_NO);
        }
        findViewById<TextView>(R.id.theme_dark).setOnClickListener {
            onThemeSelected(AppCompatDelegate.MODE_NIGHT_YES)
            updateThemeCheck(findViewById<ImageView>(R.id.theme_dark_check))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            UserStore.setThemeType(AppCompatDelegate.MODE_NIGHT_YES);
        }
        findViewById<TextView>(R.id.theme_system).setOnClickListener {
            onThemeSelected(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            updateThemeCheck(findViewById<ImageView>(R.id.theme_system_check))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            UserStore.setThemeType(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * All three marks are hidden before the given one is shown, so exactly one is visible whatever
     * the previous state. The argument is expected to be one of those three check views.
     */
    fun updateThemeCheck(imageView: ImageView){
        findViewById<ImageView>(R.id.theme_light_check).visibility = View.GONE
        findViewById<ImageView>(R.id.theme_dark_check).visibility = View.GONE
        findViewById<ImageView>(R.id.theme_system_check).visibility = View.GONE
        imageView.visibility = View.VISIBLE
    }

    /**
     * 主题码值对应关系（源码为准）[androidx.appcompat.app.AppCompatDelegate]
     * 1.{@link MODE_NIGHT_NO} is {@code 1}，
     * 2.{@link MODE_NIGHT_YES} is {@code 2}，
     * 3.{@link MODE_NIGHT_FOLLOW_SYSTEM} is {@code -1}，
     * @param mode {@link MODE_NIGHT_NO} 浅色主题；{@link MODE_NIGHT_YES} 深色主题；{@link MODE_NIGHT_FOLLOW_SYSTEM} 系统主题
     */
    fun onThemeSelected(mode: Int) {

    }
}
