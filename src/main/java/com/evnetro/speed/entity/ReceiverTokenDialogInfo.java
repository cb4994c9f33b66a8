/*
 * Holds the settings for an ad shown when claiming tokens: the display flag, image and link,
 * timing, ad type and ids, token amounts and network status. Almost every value is kept as a
 * string, so callers parse any number or flag themselves. The one exception is second, a boxed
 * Integer.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

/**
 * @说明 领取能量广告信息
 */

public class ReceiverTokenDialogInfo  implements Serializable {

    /**
     * Kept as a string rather than a boolean, so any yes or no meaning must be read from its text.
     */
    private String is_dialog;

    private String pic_url;

    private String link_url;

    /**
     * This is the only boxed number here; it is null when absent, and unboxing it to an int then
     * throws NullPointerException.
     */
    private Integer second;

    private String ad_type;

    private String ad_pos_id;

    /**
     * ad_token and double_token are strings, so arithmetic on them needs parsing, and a null or
     * non-numeric value fails at that step.
     */
    private String ad_token;

    private String double_token;
    //广告网络可用状态
    private String ad_net_status;

    private String sub_ad_type;
    /**
     * Both video bounds are strings; parse them before comparing, since text order differs from
     * numeric order: "9" sorts after "10".
     */
    private String video_max_time;
    private String video_min_time;

    public String getVideo_min_time() {
        return video_min_time;
    }

    public void setVideo_min_time(String video_min_time) {
        this.video_min_time = video_min_time;
    }

    public String getVideo_max_time() {
        return video_max_time;
    }

    public void setVideo_max_time(String video_max_time) {
        this.video_max_time = video_max_time;
    }

    public String getSub_ad_type() {
        return sub_ad_type;
    }

    public void setSub_ad_type(String sub_ad_type) {
        this.sub_ad_type = sub_ad_type;
    }

    public String getAd_net_status() {
        return ad_net_status;
    }

    public void setAd_net_status(String ad_net_status) {
        this.ad_net_status = ad_net_status;
    }

    public String getDouble_token() {
        return double_token;
    }

    public void setDouble_token(String double_token) {
        this.double_token = double_token;
    }

    public String getAd_token() {
        return ad_token;
    }

    public void setAd_token(String ad_token) {
        this.ad_token = ad_token;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getIs_dialog() {
        return is_dialog;
    }

    public void setIs_dialog(String is_dialog) {
        this.is_dialog = is_dialog;
    }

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

    public Integer getSecond() {
        return second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }
}
