/*
 * Holds two string lists, dontShowList and showList, exactly as the caller sets them. Both are
 * null until set and are returned without copying, and nothing prevents the same string from
 * appearing in both.
 */
package com.rallarex.calendar.model;

import java.util.List;

public class BatchModel {

    private List<String> dontShowList;
    private List<String> showList;

    public List<String> getDontShowList() {
        return dontShowList;
    }

    public List<String> getShowList() {
        return showList;
    }

    public void setDontShowList(List<String> dontShowList) {
        this.dontShowList = dontShowList;
    }

    public void setShowList(List<String> showList) {
        this.showList = showList;
    }
}
