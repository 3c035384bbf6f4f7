package com.rallarex.calendar.model.conte;

import androidx.annotation.NonNull;

public class TodoLabelEntity implements Cloneable {

    private String todo_id;
    private String label_id;

    public String getLabel_id() {
        return label_id;
    }

    public String getTodo_id() {
        return todo_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public void setTodo_id(String todo_id) {
        this.todo_id = todo_id;
    }

    /**
     * super.clone copies both String references, so later setter calls on the clone leave the
     * source unchanged.
     */
    @NonNull
    @Override
    public TodoLabelEntity clone() {
        try {
            return (TodoLabelEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;

    }
}
