/*
 * Pairs calendar_uuid with an events String; both are immutable.
 */
package com.rallarex.calendar.params

data class AiCalendarScheduleParam(val calendar_uuid:String,val events:String)
