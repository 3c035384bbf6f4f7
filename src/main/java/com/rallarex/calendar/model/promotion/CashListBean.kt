/*
 * Mutable holder of eight nullable text fields, each starting null and set one by one after
 * construction.
 */
package com.rallarex.calendar.model.promotion

class CashListBean {
    var id: String? = null
    var money: String? = null
    var fee: String? = null
    var status: String? = null
    var status_str: String? = null
    var remark: String? = null
    var create_time: String? = null
    var cashed_time: String? = null
}
