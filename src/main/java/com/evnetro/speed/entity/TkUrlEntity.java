/*
 * Holds a good's title and picture plus a token, all plain strings with getters and setters.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

public class TkUrlEntity implements Serializable{

    private String good_title;
    private String good_pic;
    /**
     * The token is stored exactly as given; nothing in this class checks its format or whether it
     * is empty.
     */
    private String token;

    public String getGood_title() {
        return good_title;
    }

    public void setGood_title(String good_title) {
        this.good_title = good_title;
    }

    public String getGood_pic() {
        return good_pic;
    }

    public void setGood_pic(String good_pic) {
        this.good_pic = good_pic;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
