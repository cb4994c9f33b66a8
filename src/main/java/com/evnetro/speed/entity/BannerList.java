/*
 * Holds a single banner despite the name: a picture URL, a link URL and a title. The fields match
 * TkRecommendBannerEntity one for one, but the two are separate types.
 */
package com.evnetro.speed.entity;

public class BannerList {

    private String pic_url;
    private String link_url;
    private String title;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
