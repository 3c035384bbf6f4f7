/*
 * Holds the example questions in a list that stays null until set;
 * AiCreateTodoFragment.showProblem skips a null list and keeps whatever examples it already shows.
 */
package com.rallarex.calendar.model;

import java.util.List;

/**
 * The AI page's list of example questions (gpt/get_template_list).
 */
public class AiProblemModel {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
