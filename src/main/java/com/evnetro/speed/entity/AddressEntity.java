/*
 * Serializable address record with an int id, a consignee, a mobile number and a free-text
 * address. Province, city and area are each held twice, once as a name and once as a string id.
 * is_default is an int rather than a boolean, and both int fields read 0 when unset.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {

    /**
     * id is an int here, while the region ids below are strings.
     */
    private int id;
    private String consignee;
    private String mobile;
    private int is_default;
    private String address;
    private String province;
    private String city;
    private String area;
    /**
     * Names and ids are set separately, so nothing here keeps a region name in step with its id;
     * setting only one leaves the other unchanged or null.
     */
    private String province_id;
    private String city_id;
    private String area_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
