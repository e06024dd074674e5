/*
 * One upgrade record parsed from the server's version check: app name, version code, download URL
 * and release description.
 */
package com.calnovex.video.bean;

import java.io.Serializable;

/**
 * Description: 升级信息实体类，随Intent传给TipsUpgradeActivity.
 */
public class AppUpgradeInfo implements Serializable {

    /**
     * Fixed so that an instance put into an Intent extra reads back as this class.
     */
    private static final long serialVersionUID = 1L;

    private String appName;
    /**
     * Kept as text. UpgradeManager compares it with Integer.parseInt, so a non-numeric value
     * throws there.
     */
    private String versionCode;
    private String downloadUrl;
    private String description;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
