/*
 * Immutable data holder for one calendar event; every field except the integer allDay is a String.
 */
package com.rallarex.calendar.params

data class AiCalendarBean(val uuid:String,val title:String,
    val allDay:Int,val notes:String,val startDate:String,
    val endDate:String)
