/*
 * Serializable holder for one app that can be installed, with plain getters and setters for each
 * field. JsonParser.parseAppList fills every field except position, and AppAdapter writes position
 * as each row is bound.
 */
package com.calnovex.video.bean;

import java.io.Serializable;

/**
 * Description: 待安装应用实体类.
 */
public class AppBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String appName;
    /**
     * parseAppList reads the JSON key "appPackgeName", so this spelling must stay the same as that
     * key.
     */
    private String appPackgeName;
    private String appIconUrl;
    private String appId;
    private String appDownloadUrl;
    /**
     * This value does not come from JSON. The grid adapter sets it in getView and reads it back in
     * download callbacks to find the row.
     */
    private int position;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackgeName() {
        return appPackgeName;
    }

    public void setAppPackgeName(String appPackgeName) {
        this.appPackgeName = appPackgeName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public int getPosition(){
        return position;
    }

    public void setPosition(int position){
        this.position = position;
    }
}
