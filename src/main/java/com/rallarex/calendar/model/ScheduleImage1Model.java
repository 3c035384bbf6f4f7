/*
 * Describes one attached file by name, size, type code and URL, through plain accessors.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

public class ScheduleImage1Model implements Serializable {
    private String file_name;
    /**
     * The size is a long, so values beyond the int range fit.
     */
    private long file_size;
    /**
     * The type is an int code that this class does not interpret.
     */
    private int file_type;
    private String file_url;

    public String getFile_name() {
        return file_name;
    }

    public long getFile_size() {
        return file_size;
    }

    public int getFile_type() {
        return file_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
