/*
 * Pairs a member_id with a mobile number, both strings. member_id is a string, unlike
 * AddressEntity, which keeps its id as an int.
 */
package com.evnetro.speed.entity;

public class GetMemberInfoByMobileEntity {

    private String member_id;
    private String mobile;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
