/*
 * Describes one ad entry with ad_type, sub_ad_type and third_ad_sub_type_id, all strings.
 * TtAdManger receives one in loadTokenVideo but never reads it.
 */
package com.evnetro.speed.entity;

public class ThirdAdInnerEntity {

    private String ad_type;
    private String third_ad_sub_type_id;
    private String sub_ad_type;

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getThird_ad_sub_type_id() {
        return third_ad_sub_type_id;
    }

    public void setThird_ad_sub_type_id(String third_ad_sub_type_id) {
        this.third_ad_sub_type_id = third_ad_sub_type_id;
    }

    public String getSub_ad_type() {
        return sub_ad_type;
    }

    public void setSub_ad_type(String sub_ad_type) {
        this.sub_ad_type = sub_ad_type;
    }
}
