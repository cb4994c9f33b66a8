/*
 * Holds one account's profile and access data as plain strings: nick, ava, the open ids, and a top
 * access token with its auth code and expiry. It has no logic, and the setters store values as
 * given.
 */
package com.evnetro.speed.entity;

public class TkUserInfoEntity {

    private String nick;
    private String ava;
    private String openId;
    private String openSid;
    private String topAccessToken;
    private String topAuthCode;
    /**
     * The expiry is a string, not a time type, so any check against the current time has to parse
     * it first.
     */
    private String topExpireTime;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAva() {
        return ava;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenSid() {
        return openSid;
    }

    public void setOpenSid(String openSid) {
        this.openSid = openSid;
    }

    public String getTopAccessToken() {
        return topAccessToken;
    }

    public void setTopAccessToken(String topAccessToken) {
        this.topAccessToken = topAccessToken;
    }

    public String getTopAuthCode() {
        return topAuthCode;
    }

    public void setTopAuthCode(String topAuthCode) {
        this.topAuthCode = topAuthCode;
    }

    public String getTopExpireTime() {
        return topExpireTime;
    }

    public void setTopExpireTime(String topExpireTime) {
        this.topExpireTime = topExpireTime;
    }
}
