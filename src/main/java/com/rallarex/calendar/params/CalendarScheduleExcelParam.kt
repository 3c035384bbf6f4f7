/*
 * Pairs calendar_uuid with a params String; both are immutable.
 */
package com.rallarex.calendar.params

data class CalendarScheduleExcelParam(val calendar_uuid:String,val params:String)
