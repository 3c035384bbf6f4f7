/*
 * Describes an agent type with title, rate and money strings, plus a checked flag.
 */
package com.rallarex.calendar.model.promotion

data class AgentTypes(val agent_type: Int?,
                      val title: String?,
                      val agent_rate:String? = "5",
                      val money:String? = "0") {
    /**
     * Because it is declared in the body, this flag is left out of equals, hashCode, copy and
     * toString.
     */
    var isChecked:Boolean = false
}
