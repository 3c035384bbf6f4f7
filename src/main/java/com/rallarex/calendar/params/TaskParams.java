/*
 * Holds twenty-eight public string fields and can copy itself through clone.
 */
package com.rallarex.calendar.params;

import androidx.annotation.NonNull;

public class TaskParams implements Cloneable {

    public String belong_date;

    public String child;

    public String child_order;

    public String company_uids;

    public String complete_date;

    public String create_time;

    public String files;

    public String finish_tomato;

    public String is_entrust;

    public String is_finish;

    public String is_mark;

    public String is_skip_holiday;

    public String is_skip_weekend;

    public String labels;

    public String location;

    public String notice_time;

    public String op_type;

    public String p_uuid;

    public String plan_tomato;

    public String project_uuid;

    public String recurrence_end_date;

    public String recurrence_rule;

    public String remark;

    public String title;

    public String uuid;

    public String is_phone;

    public String tomato_second;

    public String structured_location;

    /**
     * Object.clone copies each field reference; since every field is an immutable String,
     * assigning a field on the copy leaves the original unchanged.
     */
    @NonNull
    @Override
    public TaskParams clone() {
        try {
            return (TaskParams) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
