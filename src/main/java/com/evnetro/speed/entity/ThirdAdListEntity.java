/*
 * Groups six third-party ad configurations, one ThirdAdEntity per placement, each with a getter
 * and setter. The snake_case field names match their payload keys. Any placement missing from the
 * data stays null.
 */
package com.evnetro.speed.entity;

/**
 * @说明 第三方广告列表
 */

public class ThirdAdListEntity {

    private ThirdAdEntity h5_video_ads;	                //第三方 H5 视频

    private ThirdAdEntity receive_token_video_ads;	    //第三方领取能量视频

    private ThirdAdEntity withdraw_confirm_ads;         //第三方提现视频

    private ThirdAdEntity withdraw_web_ads;             //第三方提现插屏

    private ThirdAdEntity index_position_ads;           //第三方首页插屏
    /**
     * Unlike the fields above, start_web_ads has no note; like them, it is a separate
     * ThirdAdEntity and may be null.
     */
    private ThirdAdEntity start_web_ads;

    /**
     * Getters return the stored object directly rather than a copy, so changes made through a
     * returned ThirdAdEntity show up in this list too.
     */
    public ThirdAdEntity getH5_video_ads() {
        return h5_video_ads;
    }

    public void setH5_video_ads(ThirdAdEntity h5_video_ads) {
        this.h5_video_ads = h5_video_ads;
    }

    public ThirdAdEntity getReceive_token_video_ads() {
        return receive_token_video_ads;
    }

    public void setReceive_token_video_ads(ThirdAdEntity receive_token_video_ads) {
        this.receive_token_video_ads = receive_token_video_ads;
    }

    public ThirdAdEntity getWithdraw_confirm_ads() {
        return withdraw_confirm_ads;
    }

    public void setWithdraw_confirm_ads(ThirdAdEntity withdraw_confirm_ads) {
        this.withdraw_confirm_ads = withdraw_confirm_ads;
    }

    public ThirdAdEntity getWithdraw_web_ads() {
        return withdraw_web_ads;
    }

    public void setWithdraw_web_ads(ThirdAdEntity withdraw_web_ads) {
        this.withdraw_web_ads = withdraw_web_ads;
    }

    public ThirdAdEntity getIndex_position_ads() {
        return index_position_ads;
    }

    public void setIndex_position_ads(ThirdAdEntity index_position_ads) {
        this.index_position_ads = index_position_ads;
    }

    public ThirdAdEntity getStart_web_ads() {
        return start_web_ads;
    }

    public void setStart_web_ads(ThirdAdEntity start_web_ads) {
        this.start_web_ads = start_web_ads;
    }
}
