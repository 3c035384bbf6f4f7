/*
 * Collects a four-digit passcode and shows progress as four dot views whose selected state tracks
 * the digit count. appendDigit feeds the StringBuilder and selects dots, while clearInput
 * deselects them and empties the buffer after a short delay. playShakeAnimation flashes warning
 * backgrounds on the dots while shaking the whole view sideways. getPassword returns the digits
 * only once four are present. Dot views are looked up through a lazily built cache, and an
 * ON_DESTROY lifecycle event clears the buffer and cancels the animation.
 */
package com.rallarex.calendar.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.rallarex.calendar.R

import app.util.DebugLog

class SetPasswordView(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs), LifecycleObserver {
    private val passwordBuilder = StringBuilder()
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The keyframes move the view 50 px right, then 50 px left of its start, then back to its
     * start along X.
     */
    private val shakeAnimator =
        ObjectAnimator.ofFloat(this, "translationX", 0f, 50f, -50f, 0f)

    init {
        initView(context)
    }

    /**
     * This only ever sets dots selected and never clears them; lengths outside 1 to 4 change
     * nothing, so deselecting is left to clearInput.
     */
    private fun setPasswordLength(length: Int) {
        when (length) {
            1 -> {
                findCachedView(R.id.point_first)?.isSelected = true
            }
            2 -> {
                findCachedView(R.id.point_first)?.isSelected = true
                findCachedView(R.id.point_two)?.isSelected = true
            }
            3 -> {
                findCachedView(R.id.point_first)?.isSelected = true
                findCachedView(R.id.point_two)?.isSelected = true
                findCachedView(R.id.point_three)?.isSelected = true
            }
            4 -> {
                findCachedView(R.id.point_first)?.isSelected = true
                findCachedView(R.id.point_two)?.isSelected = true
                findCachedView(R.id.point_three)?.isSelected = true
                findCachedView(R.id.point_four)?.isSelected = true
            }
        }
    }

    fun appendDigit(digit: Int) {
        // The check allows at most four digits; further digits are ignored.
        if (passwordBuilder.length >= 4) {
            return
        }
        // Logs a fixed asterisk instead of the digit.
        DebugLog.error("enter_password", "*")
        passwordBuilder.append(digit)
        // For example, a third digit gives length 3 and selects the first three dots.
        setPasswordLength(passwordBuilder.length)
    }

    fun clearInput() {
        // The reset is posted through point_four with a 100 ms delay, so it only runs if that view
        // exists.
        findCachedView(R.id.point_four)?.postDelayed(object : Runnable {
            override fun run() {
                findCachedView(R.id.point_first)?.isSelected = false
                findCachedView(R.id.point_two)?.isSelected = false
                findCachedView(R.id.point_three)?.isSelected = false
                findCachedView(R.id.point_four)?.isSelected = false
                if (passwordBuilder.isNotEmpty()) {
                    passwordBuilder.clear()
                }
            }
        }, 100)
    }

    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.widget_set_password_view, this)
    }

    fun playShakeAnimation() {
        findCachedView(R.id.point_first)?.setBackgroundResource(R.drawable.shape_warring_point)
        findCachedView(R.id.point_two)?.setBackgroundResource(R.drawable.shape_warring_point)
        findCachedView(R.id.point_three)?.setBackgroundResource(R.drawable.shape_warring_point)
        findCachedView(R.id.point_four)?.setBackgroundResource(R.drawable.shape_warring_point)
        shakeAnimator.duration = 200
        shakeAnimator.start()
        // When the shake ends, the dots return to their normal background.
        shakeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findCachedView(R.id.point_first)?.setBackgroundResource(R.drawable.shape_normal_point)
                findCachedView(R.id.point_two)?.setBackgroundResource(R.drawable.shape_normal_point)
                findCachedView(R.id.point_three)?.setBackgroundResource(R.drawable.shape_normal_point)
                findCachedView(R.id.point_four)?.setBackgroundResource(R.drawable.shape_normal_point)
            }
        })
    }

    fun getPassword(): String {
        // With three digits entered, this returns an empty string rather than a partial passcode.
        if (passwordBuilder.length < 4) {
            return ""
        }
        return passwordBuilder.toString()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        passwordBuilder.clear()
        shakeAnimator.cancel()
    }

    /**
     * A miss is stored as null and looked up again on the next call, because a null entry is
     * treated as absent.
     */
    fun findCachedView(cacheID: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var view: View? = null
        view = this.viewCache?.get(cacheID)
        if (view == null) {
            view = findViewById(cacheID)
            this.viewCache?.set(cacheID, view)
        }
        return view
    }
}
