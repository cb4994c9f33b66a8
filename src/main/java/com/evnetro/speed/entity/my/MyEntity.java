/*
 * Groups three nested beans, user_info, invite_info and re_profit_info, each exposed through its
 * own getter and setter. MyEntity only holds the references and never creates a bean, so a fresh
 * instance returns null from all three getters. Every field of every nested bean is a String,
 * including balances, counts and prices, so readers parse values before doing any arithmetic. The
 * nested classes are static, so each can be built and filled without a MyEntity instance and then
 * attached through the matching setter.
 */
package com.evnetro.speed.entity.my;

/**
 * @说明 我的页面会员信息
 */
public class MyEntity {

    /**
     * All three references start as null. A reader that goes from getUser_info() straight to
     * getAvatar() throws NullPointerException unless user_info was set first.
     */
    private UserInfoBean user_info;
    private InviteInfoBean invite_info;
    private ReProfitInfoBean re_profit_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public InviteInfoBean getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(InviteInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public ReProfitInfoBean getRe_profit_info() {
        return re_profit_info;
    }

    public void setRe_profit_info(ReProfitInfoBean re_profit_info) {
        this.re_profit_info = re_profit_info;
    }

    /**
     * Holds twelve Strings: identity fields such as avatar, mobile, islands_name and role,
     * alongside balance, hashrate, token and price values.
     */
    public static class UserInfoBean {

        private String avatar;
        private String mobile;
        private String islands_name;
        private String role;
        /**
         * total_balance, purchase_balance, frozen_balance and balance are four independent
         * Strings. Nothing here computes total_balance from the other three, so a change to one is
         * not reflected in the others.
         */
        private String total_balance;
        private String purchase_balance;
        private String frozen_balance;
        private String balance;
        private String hashrate;
        /**
         * pre_token and token are separate Strings with no link between them; setting one leaves
         * the other as it was.
         */
        private String pre_token;
        private String token;
        private String price;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIslands_name() {
            return islands_name;
        }

        public void setIslands_name(String islands_name) {
            this.islands_name = islands_name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public String getPurchase_balance() {
            return purchase_balance;
        }

        public void setPurchase_balance(String purchase_balance) {
            this.purchase_balance = purchase_balance;
        }

        public String getFrozen_balance() {
            return frozen_balance;
        }

        public void setFrozen_balance(String frozen_balance) {
            this.frozen_balance = frozen_balance;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getHashrate() {
            return hashrate;
        }

        public void setHashrate(String hashrate) {
            this.hashrate = hashrate;
        }

        public String getPre_token() {
            return pre_token;
        }

        public void setPre_token(String pre_token) {
            this.pre_token = pre_token;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Stores three count-and-amount pairs under the prefixes re_common_, re_vip_ and re_master_.
     * Each _num field sits beside the _amount field of the same prefix, and both halves are
     * Strings set independently, so a count of "0" can sit beside any amount.
     */
    public static class InviteInfoBean {

        private String re_common_num;
        private String re_common_amount;
        private String re_vip_num;
        private String re_vip_amount;
        private String re_master_num;
        private String re_master_amount;

        public String getRe_common_num() {
            return re_common_num;
        }

        public void setRe_common_num(String re_common_num) {
            this.re_common_num = re_common_num;
        }

        public String getRe_common_amount() {
            return re_common_amount;
        }

        public void setRe_common_amount(String re_common_amount) {
            this.re_common_amount = re_common_amount;
        }

        public String getRe_vip_num() {
            return re_vip_num;
        }

        public void setRe_vip_num(String re_vip_num) {
            this.re_vip_num = re_vip_num;
        }

        public String getRe_vip_amount() {
            return re_vip_amount;
        }

        public void setRe_vip_amount(String re_vip_amount) {
            this.re_vip_amount = re_vip_amount;
        }

        public String getRe_master_num() {
            return re_master_num;
        }

        public void setRe_master_num(String re_master_num) {
            this.re_master_num = re_master_num;
        }

        public String getRe_master_amount() {
            return re_master_amount;
        }

        public void setRe_master_amount(String re_master_amount) {
            this.re_master_amount = re_master_amount;
        }
    }

    /**
     * Stores three member-count-and-profit pairs under the prefixes ad_, shop_ and mast_, all as
     * Strings set one by one.
     */
    public static class ReProfitInfoBean {

        private String ad_member_count;
        private String ad_profit;
        private String shop_member_count;
        private String shop_profit;
        /**
         * This pair uses the prefix mast_, whereas InviteInfoBean uses re_master_. Code that maps
         * one bean onto the other must pair these names by hand, since no shared accessor links
         * them.
         */
        private String mast_member_count;
        private String mast_profit;

        public String getAd_member_count() {
            return ad_member_count;
        }

        public void setAd_member_count(String ad_member_count) {
            this.ad_member_count = ad_member_count;
        }

        public String getAd_profit() {
            return ad_profit;
        }

        public void setAd_profit(String ad_profit) {
            this.ad_profit = ad_profit;
        }

        public String getShop_member_count() {
            return shop_member_count;
        }

        public void setShop_member_count(String shop_member_count) {
            this.shop_member_count = shop_member_count;
        }

        public String getShop_profit() {
            return shop_profit;
        }

        public void setShop_profit(String shop_profit) {
            this.shop_profit = shop_profit;
        }

        public String getMast_member_count() {
            return mast_member_count;
        }

        public void setMast_member_count(String mast_member_count) {
            this.mast_member_count = mast_member_count;
        }

        public String getMast_profit() {
            return mast_profit;
        }

        public void setMast_profit(String mast_profit) {
            this.mast_profit = mast_profit;
        }
    }
}
