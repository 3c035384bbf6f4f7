/*
 * Needs only uuid; the other three are mutable nullable Strings, with is_show_share_user
 * defaulting to "0" and the rest to null.
 */
package com.rallarex.calendar.params

data class RemindManagerParam(val uuid:String,var is_receive:String?=null,
    var is_push:String?=null,var is_show_share_user:String?="0")
