/*
 * Immutable label/value String pair, with equality and copy generated by the data class.
 */
package com.rallarex.calendar.params

data class AlarmTextBean(val label:String,val value:String)
