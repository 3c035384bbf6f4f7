/*
 * Binds a list of drawable IDs into keypad cells, one key image per position, and hides the cell
 * at position 9. Each holder gives its item view a click listener that does nothing. It also puts
 * a touch listener on the key image that tints the key while pressed and clears the tint on
 * release or cancel.
 */
package com.rallarex.calendar.ui.setting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rallarex.calendar.R
import com.rallarex.calendar.ui.home.adapter.BaseAdapter

class KeyboardAdapter(
    context: Context,
    datas: ArrayList<Int>
) :
    BaseAdapter<Int, KeyboardAdapter.Holder>(context, datas) {
    @SuppressLint("ClickableViewAccessibility")
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var keyImage: ImageView? = null

        init {
            keyImage = view.findViewById(R.id.key_img)
            // This makes the cell clickable so taps land on it, though no action follows.
            view.setOnClickListener(EmptyClickListener)
            keyImage?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            keyImage?.setColorFilter(R.color.public_color_FFA4A2AF)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            keyImage?.clearColorFilter()
                        }
                    }
                    // Returning false leaves the touch unconsumed, so normal touch handling still
                    // runs after the tint change.
                    return false
                }
            })
        }
    }

    override fun createItemHolder(
        parent: ViewGroup?, viewType: Int
    ): Holder {
        val view = inflateView(R.layout.item_keyboard, parent)
        return Holder(view)
    }

    override fun bindItem(
        holder: Holder?,
        position: Int
    ) {
        holder?.keyImage?.setImageResource(items[position])
        // Position 9 is an empty slot in the keypad grid
        if (position==9){
            holder?.itemView?.visibility=View.INVISIBLE
        }else{
            holder?.itemView?.visibility=View.VISIBLE
        }

    }
}
