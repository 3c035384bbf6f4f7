/*
 * Mutable holder of twelve nullable text fields, built with no arguments; every field starts null
 * and may stay null.
 */
package com.rallarex.calendar.model.promotion

class IncomeListBean {
    var mobile: String? = null
    /**
     * Amounts are held as text, so arithmetic needs parsing first.
     */
    var fee: String? = null
    var money: String? = null
    var rebate_fee: String? = null
    var rebate_money: String? = null
    var u_id: String? = null
    var create_time: String? = null
    var product_image: String? = null
    var product_str: String? = null
    var product: String? = null
    var nickname: String? = null
    var order_type: String? = null
}
