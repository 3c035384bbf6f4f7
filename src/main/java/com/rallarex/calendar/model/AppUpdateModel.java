/*
 * Has getters only and no constructor arguments, so every field stays null unless something
 * outside this class fills it. All six values are strings, is_force included; SettingActivity
 * opens download_url of a tapped entry only when it is non-empty.
 */
package com.rallarex.calendar.model;

/**
 * An app version entry (tools/get_version and the other-apps list).
 */
public class AppUpdateModel {
    private String version;
    private String is_force;
    private String download_url;
    private String img;
    private String product_name;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getImg() {
        return img;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getContent() {
        return content;
    }
}
