/*
 * Serializable bean for one attachment. It is either built empty and filled through its setters,
 * or built all at once through the four-argument constructor, which stores its arguments as given.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

/**
 * An attachment of an event. fileType: 0 image, 1 PDF, 2 other file, -1 the "add" cell.
 */
public class ScheduleImageModel implements Serializable {
    /**
     * With the empty constructor this defaults to 0, the image type.
     */
    private int fileType;
    private String fileName;
    private String fileUrl;
    /**
     * Kept as a long, so sizes above Integer.MAX_VALUE bytes (about 2 GB) do not overflow; the
     * unit is not fixed here.
     */
    private long fileSize;

    public ScheduleImageModel() {
    }

    public ScheduleImageModel(int fileType, String fileName, String fileUrl, long fileSize) {
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
