/*
 * Holds an application version record as eight strings, with getters and setters only and no
 * comparison logic. VersionCode is text, so deciding whether one version is newer needs parsing by
 * the caller, because text order ranks "10" before "9". No constructor is declared, so every field
 * starts null.
 */
package com.oblanor.portal.model;

import java.io.Serializable;

public class VersionCheckModel implements Serializable{
    String ID, AppName, VersionCode, VersionName, UpdateMessage, ApkUpdateDate, AppStatus, PackageName;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        // this.ID is required because the parameter shares the field's exact name; without it the
        // assignment would target the parameter and leave the field null.
        this.ID = ID;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getUpdateMessage() {
        return UpdateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        UpdateMessage = updateMessage;
    }

    public String getApkUpdateDate() {
        return ApkUpdateDate;
    }

    public void setApkUpdateDate(String apkUpdateDate) {
        ApkUpdateDate = apkUpdateDate;
    }

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }
}
