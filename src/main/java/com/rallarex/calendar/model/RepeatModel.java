/*
 * Describes one repeat option: a display name, a description and a selected flag. The rule string
 * is a separate field that only setRepeatRule fills.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

public class RepeatModel implements Serializable {
    private String repeatName;
    private String repeatRuleDesc;
    private boolean isSelected;

    private String repeatRule;

    /**
     * The selected flag comes first, then the name and the description. repeatRule is still null
     * after this constructor runs, and no no-argument constructor exists.
     */
    public RepeatModel(boolean isSelected, String repeatName, String repeatRuleDesc) {
        this.repeatName = repeatName;
        this.repeatRuleDesc = repeatRuleDesc;
        this.isSelected = isSelected;
    }

    public String getRepeatName() {
        return repeatName;
    }

    public String getRepeatRule() {
        return repeatRule;
    }

    public String getRepeatRuleDesc() {
        return repeatRuleDesc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setRepeatName(String repeatName) {
        this.repeatName = repeatName;
    }

    public void setRepeatRule(String repeatRule) {
        this.repeatRule = repeatRule;
    }

    public void setRepeatRuleDesc(String repeatRuleDesc) {
        this.repeatRuleDesc = repeatRuleDesc;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
