package com.rallarex.calendar.model.promotion

/**
 * Every amount is a string defaulting to empty, so a missing field gives "" rather than null or 0.
 */
data class CashDetailBean(val month_limit_fee: String = "",   //支付宝 月 手续费
                          val month_limit_money: String = "", //支付宝 月 上限
                          val day_limit_fee: String = "",  //支付宝 日 手续费
                          val day_limit_money: String = "", //支付宝 日 上限
                          val total_quota_fee: String = "",  //支付宝 总可提现
                          val total_quota_money: String = "", //支付宝 总可提现 本金
                          val quota_fee: String = "",  //支付宝 1.可提现
                          val quota_money: String = "",  //支付宝 1.可提现  本金
                          val person_check: String = "",  // 是否开通余额提现
                          val wx_check: String = "",  // 微信 是否开通
                          val base_limit_fee: String = "",
                          val base_limit_money: String = "")
