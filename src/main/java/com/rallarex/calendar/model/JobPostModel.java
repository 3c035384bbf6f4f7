/*
 * Serializable pair of postUrl and postBody Strings, both null until set; any request built from
 * them happens outside this class.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

public class JobPostModel implements Serializable {

    private String postUrl;
    private String postBody;

    public String getPostBody() {
        return postBody;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostBody(String postBody) {
        this.postBody = postBody;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
