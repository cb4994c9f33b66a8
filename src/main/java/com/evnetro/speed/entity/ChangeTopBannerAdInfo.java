/*
 * Holds one ADListInfo ad slot, read and written through a single getter and setter pair.
 */
package com.evnetro.speed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeTopBannerAdInfo implements Serializable {

    /**
     * Gson fills this field from the JSON key change_top_banner, so renaming the Java field alone
     * does not change the key.
     */
    @SerializedName("change_top_banner")
    private ADListInfo changeTopbanner;

    public ADListInfo getChangeTopbanner() {
        return changeTopbanner;
    }

    public void setChangeTopbanner(ADListInfo changeTopbanner) {
        this.changeTopbanner = changeTopbanner;
    }
}
