/*
 * Wraps a single immutable content String.
 */
package com.rallarex.calendar.params

data class AiChatDataParam(val content:String)
