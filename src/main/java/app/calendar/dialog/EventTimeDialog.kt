/*
 * A bottom-sheet dialog edits the title, all-day flag, start and end of a ChatDataListModel, and
 * writes each change back into the model. onCreate sizes the window, builds the picker, wires the
 * listeners, then bindTimes parses the model's date strings into startMillis and endMillis. Only
 * after that does it post a click on the start date label, so the picker opens on the start field.
 * Each picker selection is routed by selectedIndex to the start or end branch, which update the
 * shared millis, keep the event's duration and rewrite the model's date strings and the labels.
 */
package app.calendar.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.picker.TimePicker
import app.util.DateFormatter
import app.util.DateUtils
import app.util.DebugLog
import app.util.UserStore
import com.rallarex.calendar.R
import com.rallarex.calendar.model.ChatDataListModel
import com.rallarex.calendar.model.TimeZoneModel
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class EventTimeDialog(
    private val activity: Activity,
    val model: ChatDataListModel
) : Dialog(activity) {

    /**
     * Null until bindTimes runs; the picker callback asserts both non-null, so no selection can be
     * handled before bindTimes.
     */
    private var startMillis: Long? = null
    private var endMillis: Long? = null

    private var timePicker: TimePicker? = null

    private var startTimeZone: TimeZoneModel = UserStore.getTimeZoneModel()
    private var endTimeZone: TimeZoneModel = UserStore.getTimeZoneModel()
    /**
     * 0 means the start field is being edited and 1 the end field; set by the date label click
     * handlers and read by the picker callback.
     */
    private var selectedIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_event_time)

        setupWindow()

        setupTimePicker()
        setupListeners()
        bindTimes()

        // Posted so the click runs after layout and after bindTimes has filled startMillis, which
        // the start click handler rounds and passes to the picker.
        findViewById<TextView>(R.id.tv_start_time_date).post {
            findViewById<TextView>(R.id.tv_start_time_date).performClick()
        }
    }

    private fun getTimeZone(index: Int): TimeZoneModel {
        return if (index == 0) startTimeZone else endTimeZone
    }

    /**
     * Rounds up to the next 5-minute boundary and leaves exact multiples alone: 610000 ms (10 min
     * 10 s) gives floor 600000 with remainder 10000, so the result is 900000.
     */
    private fun ceilToFiveMinutes(millis: Long): Long {
        val interval = 5 * 60 * 1000L
        val floor = millis / interval * interval
        return if (millis % interval > 0) floor + interval else floor
    }
    /**
     * All-day events store date-only strings, so they are parsed without a time; others use the
     * date-and-minute pattern that the picker callback also writes.
     */
    private fun bindTimes() {
        val startTime: Long
        val endTime: Long

        if (model.allDay == 1) {
            startTime = DateUtils.getInstance().dateStringToMillis(model.startDate)
            endTime = DateUtils.getInstance().dateStringToMillis(model.endDate)
        } else {
            startTime = DateUtils.getInstance().stringToMillis(model.startDate, "yyyy年MM月dd日 HH:mm")
            endTime = DateUtils.getInstance().stringToMillis(model.endDate, "yyyy年MM月dd日 HH:mm")
        }

        // 时区（只做 UI）
        setTimeZone(startTimeZone, 0)
        setTimeZone(endTimeZone, 1)

        // Only the start is rounded to 5 minutes; the end is kept exactly as parsed.
        applyStartMillis(startTime)

        val startText = DateFormatter.getInstance().formatInTimeZone(
            startTime,
            startTimeZone.name,
            "yyyy-MM-ddEE HH:mm"
        )

        endMillis = endTime

        val endText = DateFormatter.getInstance().formatInTimeZone(
            endTime,
            endTimeZone.name,
            "yyyy-MM-ddEE HH:mm"
        )

        setEndTimeText(endText)
        // Runs after applyStartMillis, so the start label shows the unrounded time in the start
        // zone. It replaces the text setStartTime wrote, while startMillis keeps the rounded
        // value.
        setStartTimeText(startText)
    }

    private fun applyStartMillis(startTime: Long) {
        setStartTime(ceilToFiveMinutes(startTime))
    }

    private fun setupTimePicker() {
        // Reuses an existing picker and creates one only when none exists.
        timePicker ?: let {
            timePicker = TimePicker(activity,null)
        }


        timePicker!!.attachTo(findViewById<FrameLayout>(R.id.time_picker_container))

        timePicker!!.apply {
            setCyclic(true)
            setSelectedTextColor(activity.getColor(R.color.main_theme_color))
            setTextColor(activity.getColor(R.color.text_primary))
            setDividerColor(activity.getColor(R.color.text_color_divider))
            // Called after the colours and cyclic flag are set, so the built picker uses them.
            this.build()
        }



        timePicker!!.setOnTimeSelectListener(object : TimePicker.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                // The picked wall-clock time is split into numeric fields so it can be re-read in
                // the field's own time zone rather than the device zone.
                val picked = DateUtils.getInstance().dateToString(date, "yyyy-MM-dd-HH-mm")

                if (selectedIndex == 0) {
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone(startTimeZone.name))

                    val timeVal = picked.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    calendar.set(timeVal[0].toInt(), timeVal[1].toInt() - 1, timeVal[2].toInt(), timeVal[3].toInt(), timeVal[4].toInt(), 0)
                    // Clears seconds and milliseconds so the instant lands on the picked minute.
                    calendar[Calendar.MILLISECOND] = calendar.getActualMinimum(Calendar.MILLISECOND)

                    val defaultTimeZone = UserStore.getDefaultTimeZoneModel()

                    val tempCalendar =
                        Calendar.getInstance(TimeZone.getTimeZone(defaultTimeZone.name))
                    // Re-expresses the same instant in the default zone. For example, 10:00 picked
                    // in a GMT+9 start zone yields hour 9 in a GMT+8 default zone.
                    tempCalendar.timeInMillis = calendar.timeInMillis

                    // Fields are joined without zero padding and only down to minutes, then parsed
                    // back into millis.
                    val tempTime =
                        "" + tempCalendar[Calendar.YEAR] + "-" + (tempCalendar[Calendar.MONTH] + 1) + "-" +
                                tempCalendar[Calendar.DAY_OF_MONTH] + "-" + tempCalendar[Calendar.HOUR_OF_DAY] + "-" + tempCalendar[Calendar.MINUTE]


                    val dtime = endMillis!! - startMillis!!
                    startMillis =
                        DateUtils.getInstance().stringToMillis(tempTime, "yyyy-MM-dd-HH-mm")

                    // The label is formatted from the picker's own Date, not from the converted
                    // startMillis.
                    setStartTimeText(DateUtils.getInstance().millisToString(date.time, "yyyy-MM-ddEE HH:mm"))

                    endMillis = startMillis!! + dtime

                } else {
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone(endTimeZone.name))

                    val timeVal = picked.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // Unlike the start branch, seconds are not reset here, but the minute-level
                    // string round-trip below drops them anyway.
                    calendar.set(timeVal[0].toInt(), timeVal[1].toInt() - 1, timeVal[2].toInt(), timeVal[3].toInt(), timeVal[4].toInt())

                    val defaultTimeZone = UserStore.getDefaultTimeZoneModel()

                    val tempCalendar =
                        Calendar.getInstance(TimeZone.getTimeZone(defaultTimeZone.name))
                    tempCalendar.timeInMillis = calendar.timeInMillis

                    val tempTime =
                        "" + tempCalendar[Calendar.YEAR] + "-" + (tempCalendar[Calendar.MONTH] + 1) + "-" +
                                tempCalendar[Calendar.DAY_OF_MONTH] + "-" + tempCalendar[Calendar.HOUR_OF_DAY] + "-" + tempCalendar[Calendar.MINUTE]

                    val dtime = endMillis!! - startMillis!!
                    endMillis = DateUtils.getInstance().stringToMillis(tempTime, "yyyy-MM-dd-HH-mm")
                    // If the end moved before the start, shift the start back keeping the old duration
                    if (findViewById<Switch>(R.id.switch_allday).isChecked) {
                        if (endMillis!! < startMillis!!) {
                            startMillis = endMillis!! - dtime
                            setStartTimeText(
                                DateUtils.getInstance().millisToString(startMillis!!, "yyyy-MM-ddEE HH:mm")
                            )
                        }
                    } else {
                        // In timed mode, an end less than 5 minutes after the start also counts as
                        // a clash. With start 10:00 and end picked 10:03, 10:03 minus 5 minutes is
                        // 9:58, which is before 10:00, so the start becomes 10:03 minus the
                        // previous duration.
                        if (endMillis!! - 5 * 60 * 1000 < startMillis!!) {
                            startMillis = endMillis!! - dtime
                            setStartTimeText(
                                DateUtils.getInstance().millisToString(startMillis!!, "yyyy-MM-ddEE HH:mm")
                            )
                        }
                    }
                }

                 // The model stores a date-only string for all-day events and a date-and-minute
                 // string otherwise; the same choice is made for the end below.
                 startMillis?.let {
                     model.startDate = DateUtils.getInstance().millisToString(
                         it,if(model.allDay != 1) "yyyy年MM月dd日 HH:mm" else "yyyy年MM月dd日"
                     )
                 }

                endMillis?.let {
                    model.endDate = DateUtils.getInstance().millisToString(
                        it,if(model.allDay == 1) "yyyy年MM月dd日" else "yyyy年MM月dd日 HH:mm"
                    )
                }

                // The end label is always rewritten, formatted in the end zone, including when
                // only the start was picked.
                val endTimeString = DateUtils.getInstance().formatMillisInZone(endMillis!!,endTimeZone.name, "yyyy-MM-ddEE HH:mm")
                DebugLog.error("endTimeString",endTimeString)
                setEndTimeText(endTimeString)
            }

        })
    }

    private fun setupListeners() {
        findViewById<EditText>(R.id.et_title).setText(model.title)

        findViewById<ImageFilterView>(R.id.iv_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_title).editableText.clear()
        }

        findViewById<EditText>(R.id.et_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                 // Every edit, including the clear button, is copied into model.title.
                 model.title = s.toString()
            }

        })

        // Toggling all-day hides the hour labels and the picker's time columns; the flag then also
        // decides which date format the picker callback writes.
        findViewById<Switch>(R.id.switch_allday).setOnCheckedChangeListener { _, isChecked ->
            model.allDay =  if(isChecked) 1 else 0

            findViewById<TextView>(R.id.tv_start_time_hour).visibility =  if (isChecked) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_end_time_hour).visibility =  if (isChecked) View.GONE else View.VISIBLE

            if (isChecked) {
                timePicker?.hideTime()
            } else {
                timePicker?.showTime()
            }
        }

        findViewById<TextView>(R.id.tv_start_time_date).setOnClickListener {
            val timeZone = getTimeZone(0)
            // The start is rounded again before showing, and 0 is used if bindTimes has not yet
            // set it.
            val startTime = ceilToFiveMinutes(startMillis ?: 0L)
            timePicker!!.showStartTime(0, startTime, timeZone.name)

            findViewById<View>(R.id.line_end_time).isSelected = false
            findViewById<View>(R.id.line_start_time).isSelected = true

            selectedIndex = 0
        }

        findViewById<TextView>(R.id.tv_start_time_hour).setOnClickListener {
            // Tapping either half of a row opens the picker on the same field.
            findViewById<TextView>(R.id.tv_start_time_date).performClick()
        }

        findViewById<TextView>(R.id.tv_end_time_date).setOnClickListener {
            val timeZone = getTimeZone(1)
            timePicker!!.showEndTime(0, endMillis ?: 0L, timeZone.name,timeZone.name)

            findViewById<View>(R.id.line_start_time).isSelected = false
            findViewById<View>(R.id.line_end_time).isSelected = true

            selectedIndex = 1
        }

        findViewById<TextView>(R.id.tv_end_time_hour).setOnClickListener {
            findViewById<TextView>(R.id.tv_end_time_date).performClick()
        }

        // Set after the listener is attached, so a model already marked all-day triggers the
        // listener and hides the hour views. An unchecked switch stays unchanged and fires
        // nothing.
        findViewById<Switch>(R.id.switch_allday).isChecked = model.allDay == 1
    }

    private fun setupWindow() {
        val point = Point()
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setWindowAnimations(com.google.android.material.R.style.Animation_Design_BottomSheetDialog)

            val defaultDisplay = windowManager.defaultDisplay
            defaultDisplay.getSize(point)
            // Stretches the dialog to the full display width, so it sits at the bottom like a
            // sheet.
            attributes.width = point.x
            setAttributes(attributes)
        }
    }

    /**
     * Expects a date part and a time part separated by one space, as "yyyy-MM-ddEE HH:mm" gives. A
     * string with no space would leave split[1] out of range.
     */
    private fun setEndTimeText(timeString: String) {
        val split =
            timeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        findViewById<TextView>(R.id.tv_end_time_date).text = split[0]
        findViewById<TextView>(R.id.tv_end_time_hour).text = split[1]
    }

    /**
     * Writes the label first and then stores the millis that the start click handler and the
     * picker callback later read.
     */
    private fun setStartTime(startTime: Long) {
        val startTimeString =
            DateUtils.getInstance().formatMillis(startTime, "yyyy-MM-ddEE HH:mm")
        DebugLog.error("startTime",startTimeString)
        setStartTimeText(startTimeString)
        startMillis = startTime
    }

    private fun setStartTimeText(timeString: String) {
        val split =
            timeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        findViewById<TextView>(R.id.tv_start_time_date).text = split[0]
        findViewById<TextView>(R.id.tv_start_time_hour).text = split[1]

    }

    /**
     * When the given zone has no offset, the offset of the zone currently held for that index is
     * used. If that is empty too, the label falls back to the formatter's current zone; otherwise
     * the offset is shown with a GMT prefix.
     */
    private fun setTimeZone(timeZone: TimeZoneModel, index: Int) {
        var offset = timeZone.offsetTime

        if (TextUtils.isEmpty(offset)) {
            offset =
                getTimeZone(index).offsetTime
        }

        val timeZoneString = if (!TextUtils.isEmpty(offset)) "GMT$offset"
        else DateFormatter.getInstance().currentTimeZone

        if (index == 0) {
            startTimeZone = timeZone
            findViewById<TextView>(R.id.tv_start_time_zone).text = timeZoneString
        } else {
            endTimeZone = timeZone
            findViewById<TextView>(R.id.tv_end_time_zone).text = timeZoneString
        }
    }
}
