/*
 * Serializable, so a queued attachment can be written out or put into an Intent; both values are
 * plain strings, with no check that the path exists.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

/**
 * An attachment waiting in the upload queue: the name it is stored under and its local path.
 */
public class JobImageModel implements Serializable {
    private String imgName;
    private String imgPath;

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
