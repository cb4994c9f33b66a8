/*
 * Groups the ad slots that a server response can fill, one ADListInfo per named position. Two
 * fields take their JSON keys from @SerializedName. Under default naming, every other field's own
 * name is its key, so renaming one of those fields breaks the mapping. Each slot has a getter and
 * setter, and any slot missing from the payload stays null.
 */
package com.evnetro.speed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @说明 平台广告
 */

public class PlatformAdInfo implements Serializable {

    /**
     * Read from the key index_bottom, so the Java name can use camel case while the key keeps its
     * underscore.
     */
    @SerializedName("index_bottom")//首页底部
    private ADListInfo indexBottom;

    /**
     * The key index_bottom_2 maps here; the two bottom slots are separate objects, and either can
     * be null on its own.
     */
    @SerializedName("index_bottom_2")//首页底部2
    private ADListInfo indexBottom2;

    /**
     * No annotation here, so the JSON key must be exactly index_under_headline.
     */
    private ADListInfo index_under_headline;

    /**
     * The left and right under-ad slots arrive under separate keys and can each be null
     * independently.
     */
    private ADListInfo index_under_ads_left;

    private ADListInfo index_under_ads_right;



    /**
     * Slot read from the key recharge_bottom; it holds null when the response leaves that key out.
     */
    private ADListInfo recharge_bottom;

    /**
     * Read from the key index_dialog; like the other slots it holds an ADListInfo object, not a
     * flag.
     */
    private ADListInfo index_dialog;

    /**
     * Slot read from the key wallet_bottom; it has no annotation, so the field name is the key.
     */
    private ADListInfo wallet_bottom;

    /**
     * The vip_index group serves the standard member center, and each of its seven slots has its
     * own key.
     */
    private ADListInfo vip_index_banner;    //会员中心顶部banner

    private ADListInfo vip_index_top_left;  //会员中心左上Banner

    private ADListInfo vip_index_top_right; //会员中心右上Banner

    private ADListInfo vip_index_middle_left;   //会员中心中部Banner

    private ADListInfo vip_index_middle_right;  //会员中心中部Banner2

    private ADListInfo vip_index_bottom_left;   //会员中心底部Banner

    private ADListInfo vip_index_bottom_right;  //会员中心底部Banner2



    /**
     * The vip_member group mirrors vip_index for the member edition but has five slots, with no
     * middle pair.
     */
    private ADListInfo vip_member_banner;   //会员中心会员版顶部banner

    private ADListInfo vip_member_top_left; //会员中心会员版左上Banner

    private ADListInfo vip_member_top_right;    //会员中心会员版右上Banner

    private ADListInfo vip_member_bottom_left;  //会员中心会员版底部Banner

    private ADListInfo vip_member_bottom_right; //会员中心会员版底部Banner2



    /**
     * These accessors return the stored reference without copying, so callers must check for null
     * before use.
     */
    public ADListInfo getVip_member_banner() {
        return vip_member_banner;
    }

    public void setVip_member_banner(ADListInfo vip_member_banner) {
        this.vip_member_banner = vip_member_banner;
    }

    public ADListInfo getVip_member_top_left() {
        return vip_member_top_left;
    }

    public void setVip_member_top_left(ADListInfo vip_member_top_left) {
        this.vip_member_top_left = vip_member_top_left;
    }

    public ADListInfo getVip_member_top_right() {
        return vip_member_top_right;
    }

    public void setVip_member_top_right(ADListInfo vip_member_top_right) {
        this.vip_member_top_right = vip_member_top_right;
    }

    public ADListInfo getVip_member_bottom_left() {
        return vip_member_bottom_left;
    }

    public void setVip_member_bottom_left(ADListInfo vip_member_bottom_left) {
        this.vip_member_bottom_left = vip_member_bottom_left;
    }

    public ADListInfo getVip_member_bottom_right() {
        return vip_member_bottom_right;
    }

    public void setVip_member_bottom_right(ADListInfo vip_member_bottom_right) {
        this.vip_member_bottom_right = vip_member_bottom_right;
    }

    public ADListInfo getVip_index_banner() {
        return vip_index_banner;
    }

    public void setVip_index_banner(ADListInfo vip_index_banner) {
        this.vip_index_banner = vip_index_banner;
    }

    public ADListInfo getVip_index_top_left() {
        return vip_index_top_left;
    }

    public void setVip_index_top_left(ADListInfo vip_index_top_left) {
        this.vip_index_top_left = vip_index_top_left;
    }

    public ADListInfo getVip_index_top_right() {
        return vip_index_top_right;
    }

    public void setVip_index_top_right(ADListInfo vip_index_top_right) {
        this.vip_index_top_right = vip_index_top_right;
    }

    public ADListInfo getVip_index_middle_left() {
        return vip_index_middle_left;
    }

    public void setVip_index_middle_left(ADListInfo vip_index_middle_left) {
        this.vip_index_middle_left = vip_index_middle_left;
    }

    public ADListInfo getVip_index_middle_right() {
        return vip_index_middle_right;
    }

    public void setVip_index_middle_right(ADListInfo vip_index_middle_right) {
        this.vip_index_middle_right = vip_index_middle_right;
    }

    public ADListInfo getVip_index_bottom_left() {
        return vip_index_bottom_left;
    }

    public void setVip_index_bottom_left(ADListInfo vip_index_bottom_left) {
        this.vip_index_bottom_left = vip_index_bottom_left;
    }

    public ADListInfo getVip_index_bottom_right() {
        return vip_index_bottom_right;
    }

    public void setVip_index_bottom_right(ADListInfo vip_index_bottom_right) {
        this.vip_index_bottom_right = vip_index_bottom_right;
    }

    public ADListInfo getWallet_bottom() {
        return wallet_bottom;
    }

    public void setWallet_bottom(ADListInfo wallet_bottom) {
        this.wallet_bottom = wallet_bottom;
    }

    public ADListInfo getIndex_dialog() {
        return index_dialog;
    }

    public void setIndex_dialog(ADListInfo index_dialog) {
        this.index_dialog = index_dialog;
    }

    public ADListInfo getRecharge_bottom() {
        return recharge_bottom;
    }

    public void setRecharge_bottom(ADListInfo recharge_bottom) {
        this.recharge_bottom = recharge_bottom;
    }






    public ADListInfo getIndex_under_headline() {
        return index_under_headline;
    }

    public void setIndex_under_headline(ADListInfo index_under_headline) {
        this.index_under_headline = index_under_headline;
    }

    public ADListInfo getIndex_under_ads_left() {
        return index_under_ads_left;
    }

    public void setIndex_under_ads_left(ADListInfo index_under_ads_left) {
        this.index_under_ads_left = index_under_ads_left;
    }

    public ADListInfo getIndex_under_ads_right() {
        return index_under_ads_right;
    }

    public void setIndex_under_ads_right(ADListInfo index_under_ads_right) {
        this.index_under_ads_right = index_under_ads_right;
    }

    /**
     * The getter name differs from the JSON key index_bottom; the annotation on the field ties the
     * two together.
     */
    public ADListInfo getIndexBottom() {
        return indexBottom;
    }

    public void setIndexBottom(ADListInfo indexBottom) {
        this.indexBottom = indexBottom;
    }

    public ADListInfo getIndexBottom2() {
        return indexBottom2;
    }

    public void setIndexBottom2(ADListInfo indexBottom2) {
        this.indexBottom2 = indexBottom2;
    }
}
