/*
 * Holds page and size as mutable nullable Strings that stay null until assigned; as a plain class,
 * instances compare by identity.
 */
package com.rallarex.calendar.params

class PageParams {
    var page : String? = null
    var size : String? = null
}
