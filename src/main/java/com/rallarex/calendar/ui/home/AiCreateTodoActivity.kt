package com.rallarex.calendar.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.rallarex.basisframe.base.BaseActivity
import com.rallarex.calendar.R
import kotlinx.android.synthetic.main.activity_ai_create_todo.*

/**
 * AI 生成日程页面
 */
class AiCreateTodoActivity : BaseActivity() {

    private val fragmentManager: FragmentManager = supportFragmentManager
    val todoFragment = AiCreateTodoFragment()

    override fun getLayoutId(): Int = R.layout.activity_ai_create_todo

    override fun initView() {
        setTitleText("林晓舟帮您生成日程安排")
        toplayout_txt_title.setTextColor(getColor(R.color.color_000000))
        toplayout_img_back.visibility = View.GONE
        showFragment(todoFragment)
        btn_cancel.setOnClickListener {
            finish()
        }

        tv_one_to_one.setOnClickListener(AiTipClickListener(this))
        tv_one_to_one.setTextColor(getColorStateList(R.color.color_000000))

    }



    // Hides every other fragment that is currently visible. It then shows the given fragment if it
    // is already added, or adds it to R.id.frameLayout otherwise. Each step is a separate
    // transaction committed asynchronously, so the changes take effect after this method returns.
    fun showFragment(fragment: Fragment) {
        val list: List<Fragment> = fragmentManager.fragments
        for (fm in list) {
            if (!(fm === fragment)) {
                if (!fm.isHidden) {
                    fragmentManager.beginTransaction().hide(fm).commit()
                }
            }
        }
        if (fragment.isAdded) {
            fragmentManager.beginTransaction().show(fragment).commit()
        } else {
            fragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit()
        }

    }




    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AiCreateTodoActivity::class.java))
        }
    }
}
