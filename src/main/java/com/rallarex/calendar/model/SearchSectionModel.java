/*
 * Wraps one row of a sectioned list built on the com.chad adapter library's JSectionEntity. A row
 * is either a header or an item, as isHeader reports, and its content is held as an untyped
 * showData.
 */
package com.rallarex.calendar.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class SearchSectionModel extends JSectionEntity {

    private Object showData;

    private boolean isHeader;

    public Object getShowData() {
        return showData;
    }

    /**
     * Returns the flag given to setHeader, which is false until set.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setShowData(Object showData) {
        this.showData = showData;
    }
}
