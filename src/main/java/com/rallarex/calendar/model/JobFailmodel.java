/*
 * Mutable pair of strings for a failed request; both start null, and neither is checked when set.
 */
package com.rallarex.calendar.model;

/**
 * A queued request that failed for good: its url and body.
 */
public class JobFailmodel {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
