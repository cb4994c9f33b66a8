/*
 * Describes an available app version with an update type code, a version name, a url and a remark.
 */
package com.evnetro.speed.entity;

public class VersionEntity {

    /**
     * updateType is a plain int code; nothing here names its values, so callers decide what each
     * number means.
     */
    private int updateType;
    private String versionName;
    private String url;
    private String remark;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
