/*
 * Holds two push-related settings, each kept as a String.
 */
package com.rallarex.calendar.model

data class PushStatusModel(
        val is_push: String,
        val is_show_share_user: String
)
