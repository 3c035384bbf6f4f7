/*
 * Draws one month grid of a calendar app widget by specializing FullMonthView, with transparent
 * grid lines and cell backgrounds and day-number colors chosen from two UserStore flags.
 * applyThemeColors writes the shared paint fields that drawDayText and drawCellBackground later
 * read, so those colors change only once it has run. drawDayText picks one of three paths (today
 * in the current month, days with a scheme, all others) and draws the day number. When
 * delegate.mode is 1 and the lunar text is exactly "班" or "休", it shifts the number left and draws
 * that mark at the cell's right. drawCellBackground adds a range fill for days between the first
 * two selected calendars.
 */
package com.rallarex.calendar.widget.calendaView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import app.calendar.CalendarDay
import app.util.DebugLog
import app.util.UserStore
import com.rallarex.calendar.R
import com.rallarex.calendar.widget.calendar.FullMonthView

/**
 * 适用于AppWidget的MonthView(使用FullMonthView作为父类)
 */
class WidgetMonthView(context: Context) : FullMonthView(context) {

    // 禁用文本行绘制
    override fun drawTextLine(canvas: Canvas, text: String?, x: Int, y: Int, paint: Paint?) {
        // 保持为空
    }
    
    // 自定义文字颜色，边线和背景设置为透明
    override fun applyThemeColors() {
        // Runs the parent's theme setup first, so the assignments below are the ones left in place
        // when this method returns.
        super.applyThemeColors()
        
        // 设置透明边线和背景
        linePaint.color = context.getColor(android.R.color.transparent)
        // Both paints get the platform transparent color, so the edge lines that
        // drawCellBackground draws with linePaint leave no visible mark.
        bgColorPaint.color = context.getColor(android.R.color.transparent)

        // Scheme text colors are black whenever the black-text flag is set. Otherwise they are
        // white only if isTranslateWidget is true, so black-text false with translate true is the
        // one case that gives white.
        if( UserStore.isWidgetTextColorBlack())
        {
            schemeInTextPaint.color = context.getColor(android.R.color.black)
            schemeOutTextPaint.color = context.getColor(android.R.color.black)
        }
        else
        {
            if( UserStore.isTranslateWidget())
            {
                schemeInTextPaint.color = context.getColor(android.R.color.white)
                schemeOutTextPaint.color = context.getColor(android.R.color.white)
            }
            else
            {
                schemeInTextPaint.color = context.getColor(android.R.color.black)
                schemeOutTextPaint.color = context.getColor(android.R.color.black)
            }

        }

        //普通文字颜色
        if( UserStore.isWidgetTextColorBlack())
        {
            // The same flag decision as above, applied to the three plain day-number paints:
            // widget_text, unless the black flag is off and isTranslateWidget is on, which picks
            // widget_text_white.
            curDayTextPaint.color = context.getColor(R.color.widget_text)
            curMonthTextPaint.color = context.getColor(R.color.widget_text)
            otherMonthTextPaint.color = context.getColor(R.color.widget_text)
        }
        else
        {
            if( UserStore.isTranslateWidget())
            {
                curDayTextPaint.color = context.getColor(R.color.widget_text_white)
                curMonthTextPaint.color = context.getColor(R.color.widget_text_white)
                otherMonthTextPaint.color = context.getColor(R.color.widget_text_white)
            }
            else
            {
                curDayTextPaint.color = context.getColor(R.color.widget_text)
                curMonthTextPaint.color = context.getColor(R.color.widget_text)
                otherMonthTextPaint.color = context.getColor(R.color.widget_text)
            }

        }
    }
    
    /**
     * Draws one cell's day number at offset (x, y) and possibly a 班/休 mark. The hasScheme argument
     * selects the middle branch, while isSchemeDay(calendar) is queried separately and only
     * affects paint and mark colors.
     */
    override fun drawDayText(canvas: Canvas, calendar: CalendarDay, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // 测量文本宽度
        val textWidth = selectTextPaint.measureText(calendar.day.toString())
      val lunarTxt  =  calendar.lunar

            // subTextWidth is the width of the first lunar character plus five paddings, used both
            // to pull the shifted number left and to place the mark; indexing [0] needs a
            // non-empty lunar string. Example: a 12 px glyph with padding 2 gives 12 + 10 = 22.
            val subTextWidth = lunarTextPaint.measureText(calendar.lunar[0].toString()) +(padding * 5)// 计算偏移量
            // The mark layout applies only when delegate.mode equals 1; in any other mode the
            // number stays at the cell middle.
            val onlyMonthDays = delegate.mode == 1
            // 班/休日期的数字左移，给右侧的标记留出位置
            val textX = if (onlyMonthDays && (TextUtils.equals("班", lunarTxt) || TextUtils.equals("休", lunarTxt))) {
                (x.toFloat() + mItemWidth.toFloat() - textWidth.toFloat() / 2) - subTextWidth
            } else {
                // Example with x = 100, mItemWidth = 60, textWidth = 20 and subTextWidth = 22: a
                // 班/休 day gets 100 + 60 - 10 - 22 = 128, and any other day gets 100 + 30 = 130.
                x.toFloat() + mItemWidth.toFloat() / 2
            }

        val isInSchemeDay = isSchemeDay(calendar)
        // Today in the current month takes precedence over hasScheme, and its number is drawn with
        // selectTextPaint recolored to #5987FF whatever its scheme state.
        if (calendar.isCurrentMonth && calendar.isCurrentDay) {
            //高亮当天
            selectTextPaint.color = Color.parseColor("#5987FF")

            canvas.drawText(
                calendar.day.toString(),
                textX,
                (textBaseline + y),
                selectTextPaint
            )

           // Mark block, repeated in each branch, only for the exact strings 班 or 休. Its x is the
           // cell's right edge minus half of subTextWidth, and its baseline is y + textOffset +
           // baseLineCenterY. Example: with cellHeight 90, textOffset 10 and padding 2,
           // baseLineCenterY is (90 - 20) / 2 - 2 = 33, so the baseline is y + 43.
           if(onlyMonthDays && (TextUtils.equals("班", lunarTxt) || TextUtils.equals("休", lunarTxt)))
           {
               // 竖版绘制逻辑
               val chineseCharCount = Math.min(lunarTxt.length, 3)

               val textHeight = textOffset * chineseCharCount

               // 垂直居中起始 Y 坐标（文本整体居中）
               val startY = (cellHeight - textHeight) / 2 - padding+0f

               //垂直居中基线Y坐标
               val baseLineCenterY = (cellHeight -  textOffset * 2) / 2 - padding+0f

               // 班 uses specialLunarPaint: white when the cell is today and isSchemeDay holds,
               // otherwise winter_start for current-month days.
               if(TextUtils.equals("班", lunarTxt)){
                   if (calendar.isCurrentMonth && calendar.isCurrentDay && isInSchemeDay) {
                       specialLunarPaint.color = Color.WHITE
                   } else if (calendar.isCurrentMonth) {
                       specialLunarPaint.color = context.getColor(R.color.winter_start)
                   } else {
                       specialLunarPaint.color = context.getColor(R.color.winter_end)
                   }

                   canvas.drawText(
                       lunarTxt,
                       x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                       (y +   textOffset + + baseLineCenterY),
                       specialLunarPaint
                   )
               }else if(TextUtils.equals("休", lunarTxt)){
                   // 休 follows the same rule with restLunarPaint, using #5987FF in place of
                   // winter_start.
                   if (calendar.isCurrentMonth && calendar.isCurrentDay && isInSchemeDay) {
                       restLunarPaint.color = Color.WHITE
                   } else if (calendar.isCurrentMonth) {
                       restLunarPaint.color = Color.parseColor("#5987FF")
                   } else {
                       restLunarPaint.color = Color.parseColor("#805987FF")
                   }

                   canvas.drawText(
                       lunarTxt,
                       x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                       (y +   textOffset + + baseLineCenterY),
                       restLunarPaint
                   )
               }else
               {
                   for (i in 0 until chineseCharCount) {
                       val char = lunarTxt[i].toString()
                       val charY: Float = y +   (i + 1) * textOffset + startY
                       canvas.drawText(
                           char,
                           x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                           charY,
                           lunarTextPaint
                       )
                   }
               }


           }



        } else if (hasScheme) {
            // 绘制日期数字
            canvas.drawText(
                calendar.day.toString(),
                textX,
                (textBaseline + y),
                (if (calendar.isCurrentMonth && isInSchemeDay) curMonthTextPaint else otherMonthTextPaint)
            )


            // After the number, which uses curMonthTextPaint only for a current-month day where
            // isSchemeDay also holds and otherMonthTextPaint otherwise, the same mark block is
            // drawn.
            if(onlyMonthDays && (TextUtils.equals("班", lunarTxt) || TextUtils.equals("休", lunarTxt)))
            {
                // 竖版绘制逻辑
                val chineseCharCount = Math.min(lunarTxt.length, 3)

                val textHeight = textOffset * chineseCharCount

                // 垂直居中起始 Y 坐标（文本整体居中）
                val startY = (cellHeight - textHeight) / 2 - padding+0f

                //垂直居中基线Y坐标
                val baseLineCenterY = (cellHeight - textOffset*2) / 2 - padding+0f

                if(TextUtils.equals("班", lunarTxt)){
                    if (calendar.isCurrentMonth && calendar.isCurrentDay && isInSchemeDay) {
                        specialLunarPaint.color = Color.WHITE
                    } else if (calendar.isCurrentMonth) {
                        // Out-of-month 班 days fall to winter_end here, since this branch also
                        // covers days outside the current month.
                        specialLunarPaint.color = context.getColor(R.color.winter_start)
                    } else {
                        specialLunarPaint.color = context.getColor(R.color.winter_end)
                    }

                    canvas.drawText(
                        lunarTxt,
                        x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                        (y +   textOffset + + baseLineCenterY),
                        specialLunarPaint
                    )
                }else if(TextUtils.equals("休", lunarTxt)){
                    if (calendar.isCurrentMonth && calendar.isCurrentDay && isInSchemeDay) {
                        restLunarPaint.color = Color.WHITE
                    } else if (calendar.isCurrentMonth) {
                        restLunarPaint.color = Color.parseColor("#5987FF")
                    } else {
                        // #805987FF is #5987FF with a 0x80 alpha byte, so out-of-month 休 marks
                        // draw at about half opacity.
                        restLunarPaint.color = Color.parseColor("#805987FF")
                    }

                    canvas.drawText(
                        lunarTxt,
                        x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                        (y +   textOffset + + baseLineCenterY),
                        restLunarPaint
                    )
                }else
                {
                    for (i in 0 until chineseCharCount) {
                        val char = lunarTxt[i].toString()
                        val charY: Float = y +   (i + 1) * textOffset + startY
                        canvas.drawText(
                            char,
                            x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                            charY,
                            if(calendar.isCurrentMonth) currentLunarPaint else otherLunarPaint
                        )
                    }
                }


            }
        } else {
            // Paints are tested in order: today in the current month, then current-month days
            // where isSchemeDay holds, then otherMonthTextPaint for everything else, including
            // current-month days for which isSchemeDay is false.
            val ot_or_currentTextcolor = if (calendar.isCurrentMonth && calendar.isCurrentDay) {
                //当天
                curDayTextPaint

            } else if (calendar.isCurrentMonth && isInSchemeDay) {

                 curMonthTextPaint
            } else {
                otherMonthTextPaint


            }

            canvas.drawText(
                calendar.day.toString(),
                textX,
                (textBaseline + y),
                ot_or_currentTextcolor
            )
            // Logs each plain-day draw with its day number and text coordinates through
            // DebugLog.debugWithTrace.
            DebugLog.debugWithTrace("普通文本:" +calendar.day.toString()+"==="+ textX+"---"+(textBaseline + y))



          // The same mark block again; mark colors still depend on isCurrentMonth and isSchemeDay
          // exactly as in the branches above.
          if(onlyMonthDays && (TextUtils.equals("班", lunarTxt) || TextUtils.equals("休", lunarTxt)))
          {
              // 竖版绘制逻辑
              val chineseCharCount = Math.min(lunarTxt.length, 3)

              val textHeight = textOffset * chineseCharCount

              // 垂直居中起始 Y 坐标（文本整体居中）
              val startY = (cellHeight - textHeight) / 2 - padding+0f

              //垂直居中基线Y坐标
              val baseLineCenterY = (cellHeight - textOffset*2) / 2 - padding+0f

              if(TextUtils.equals("班", lunarTxt)){
                  if (calendar.isCurrentMonth && calendar.isCurrentDay && isInSchemeDay) {
                      specialLunarPaint.color = Color.WHITE
                  } else if (calendar.isCurrentMonth) {
                      specialLunarPaint.color = context.getColor(R.color.winter_start)
                  } else {
                      specialLunarPaint.color = context.getColor(R.color.winter_end)
                  }

                  canvas.drawText(
                      lunarTxt,
                      x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                      (y +   textOffset + + baseLineCenterY),
                      specialLunarPaint
                  )
              }else if(TextUtils.equals("休", lunarTxt)){
                  if (calendar.isCurrentMonth && calendar.isCurrentDay && isInSchemeDay) {
                      restLunarPaint.color = Color.WHITE
                  } else if (calendar.isCurrentMonth) {
                      restLunarPaint.color = Color.parseColor("#5987FF")
                  } else {
                      restLunarPaint.color =  Color.parseColor("#805987FF")
                  }

                  canvas.drawText(
                      lunarTxt,
                      x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                      (y +   textOffset + + baseLineCenterY),
                      restLunarPaint
                  )
              }else
              {
                  for (i in 0 until chineseCharCount) {
                      val char = lunarTxt[i].toString()
                      val charY: Float = y +   (i + 1) * textOffset + startY
                      canvas.drawText(
                          char,
                          x.toFloat() + mItemWidth.toFloat() - subTextWidth.toFloat() / 2,
                          charY,
                          if(calendar.isCurrentMonth && calendar.isCurrentDay && isInSchemeDay) selectedLunarPaint else if(calendar.isCurrentMonth) currentLunarPaint else otherLunarPaint
                      )
                  }
              }


          }

        }
    }

    /**
     * 绘制天背景
     */
    override fun drawCellBackground(canvas: Canvas, calendar: CalendarDay, y: Int, x: Int, index: Int) {
        //绘制日期边框
        val selectClipRectLeft = x * mItemWidth + delegate.leftPadding
        // y and x are the row and column indices, with y first in the signature. Example: column
        // 2, mItemWidth 60, leftPadding 8, row 3 and rowHeight 80 give left 128, top 240, right
        // 188 and bottom 320. The two drawLine calls trace the right and bottom edges of that box.
        val selectClipRectTop = y * rowHeight

        val l_x = selectClipRectLeft.toFloat()
        val l_y = selectClipRectTop.toFloat()

        val r_x  = selectClipRectLeft.toFloat()+mItemWidth.toFloat()
        val r_y = selectClipRectTop.toFloat()+rowHeight.toFloat()

        //竖线
        canvas.drawLine(r_x , l_y, selectClipRectLeft.toFloat()+mItemWidth.toFloat(), selectClipRectTop.toFloat()+rowHeight.toFloat(), linePaint)
        //横线
        canvas.drawLine(l_x , selectClipRectTop.toFloat()+rowHeight.toFloat(), r_x, r_y, linePaint)

        if (isSelectedDay(calendar)) {
            //选中的日期
            canvas.save()
            canvas.clipRect(
                l_x + clipInset,
                l_y + clipInset,
                r_x,
                r_y
            )
            canvas.restore()
        } else if (calendar.isCurrentMonth) {
            //当前月份日期
            canvas.save()
            canvas.clipRect(
                l_x + clipInset,
                l_y + clipInset,
               r_x,
                r_y
            )
            canvas.restore()
        } else {



            //其他月份日期
            canvas.save()
            canvas.clipRect(
                l_x + clipInset,
                l_y + clipInset,
                r_x,
                r_y
            )
            canvas.restore()
        }

        //当天日期的选中画笔
        if (calendar.isCurrentMonth && calendar.isCurrentDay) {
            // Today's cell in the current month sets the shared selectedPaint to #5987FF with
            // stroke width 0, which Android Paint treats as a hairline.
            selectedPaint.color = Color.parseColor("#5987FF")
            selectedPaint.strokeWidth = 0F
        }


        //选中日期区间的背景
        val selectedCalendars = selectedCalendars
        // The range fill needs at least two selected calendars; only the first two are read, and a
        // null in either slot skips the fill.
        if (selectedCalendars != null && selectedCalendars.size > 1) {

            var calendar1 = selectedCalendars[0]
            var calendar2 = selectedCalendars[1]
            if (calendar1 != null && calendar2 != null) {
                // Swaps the endpoints by timeInMillis so calendar1 is the earlier one, which makes
                // the range test independent of the order of selection.
                if (calendar1.timeInMillis > calendar2.timeInMillis) {
                    val tmp = calendar1
                    calendar1 = calendar2
                    calendar2 = tmp
                }

                // Both bounds compare toString() forms lexicographically and are inclusive, so the
                // two endpoint days are filled as well as the days between them.
                if(calendar.toString().compareTo(calendar1.toString())>=0)
                {
                    if(calendar.toString().compareTo(calendar2.toString())<=0)
                    {
                        // The fill starts clipInset in from the cell's top-left corner and runs to
                        // its bottom-right corner, drawn with rangePaint.
                        canvas.drawRect(
                            (l_x + clipInset), l_y + clipInset,
                            (selectClipRectLeft + mItemWidth).toFloat(),
                            (selectClipRectTop + rowHeight).toFloat(),
                            rangePaint
                        )
                    }
                }


            }
        }
    }
}
