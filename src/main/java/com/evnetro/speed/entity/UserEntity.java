/*
 * Keeps the logged-in user as a single cached object backed by one preference entry. getInstance
 * loads from PrefManager on first use and caches the result. saveUserInfo, clearUserInfo and the
 * update methods write back under the same key. The plain setters change memory only, so a change
 * made through them is lost on restart unless an update or save call follows. The nested
 * InnerUserInfo holds the profile fields.
 */
package com.evnetro.speed.entity;

import com.evnetro.speed.data.pref.PrefManager;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @说明 登录用户,保存在本地,重启后仍在;未登录时 getInstance() 为 null
 */
public class UserEntity implements Serializable {

    /**
     * Every read and write in this class uses this one key; changing it orphans data already
     * stored under the old key.
     */
    private static final String PREF_KEY_USER = "pref_key_user";
    /**
     * In-memory copy shared by all callers; null until first loaded, or after clearUserInfo or
     * saveUserInfo(null).
     */
    private static UserEntity instance;

    @SerializedName("user_info")
    private InnerUserInfo userInfo;
    private String token;

    /**
     * The load runs only while instance is null, so once a user is cached, later calls skip
     * storage. If the load yields null, each call tries storage again.
     */
    public static UserEntity getInstance() {
        if (instance == null) {
            instance = PrefManager.getObject(PREF_KEY_USER, UserEntity.class);
        }
        return instance;
    }

    /**
     * Replaces the cached object and persists it; passing null leaves the same state as
     * clearUserInfo.
     */
    public static void saveUserInfo(UserEntity user) {
        instance = user;
        PrefManager.putObject(PREF_KEY_USER, user);
    }

    /**
     * Clears the cache first, so the next getInstance goes back to PrefManager and gets whatever
     * it returns for the stored null.
     */
    public static void clearUserInfo() {
        instance = null;
        PrefManager.putObject(PREF_KEY_USER, null);
    }

    /**
     * Persists this object, not the cached instance. Call it on the object from getInstance, or
     * the stored data and the cached instance will differ until the cache is reset.
     */
    public void updateUserInfo(InnerUserInfo userInfo) {
        this.userInfo = userInfo;
        PrefManager.putObject(PREF_KEY_USER, this);
    }

    /**
     * Same write-back as updateUserInfo; the new token reaches storage together with every other
     * field of this object.
     */
    public void updateToken(String token) {
        this.token = token;
        PrefManager.putObject(PREF_KEY_USER, this);
    }

    public InnerUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Changes memory only; nothing is written to PrefManager, unlike updateUserInfo.
     */
    public void setUserInfo(InnerUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changes memory only; use updateToken to keep the value after restart.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 用户资料; token 是精华余额,不是登录 token
     */
    public static class InnerUserInfo implements Serializable {

        /**
         * id is the only non-string field; flags such as is_vip and is_auth2 are strings, so
         * checks compare text rather than booleans.
         */
        private int id;
        private String is_vip;
        private String role_index;
        private String islands_id;
        private String is_auth2;
        private String mobile;
        private String inviter_member_id;
        private String token_address;
        private String token;
        private String avatar;
        private String price;
        private String role;
        private String name;
        private String vip_effective_date;
        private String is_add_zhifubao;
        private String card_no;
        private String is_set_withdraw_password;
        private String id_no;
        private String ali_account;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getRole_index() {
            return role_index;
        }

        public void setRole_index(String role_index) {
            this.role_index = role_index;
        }

        public String getIslands_id() {
            return islands_id;
        }

        public void setIslands_id(String islands_id) {
            this.islands_id = islands_id;
        }

        public String getIs_auth2() {
            return is_auth2;
        }

        public void setIs_auth2(String is_auth2) {
            this.is_auth2 = is_auth2;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getInviter_member_id() {
            return inviter_member_id;
        }

        public void setInviter_member_id(String inviter_member_id) {
            this.inviter_member_id = inviter_member_id;
        }

        public String getToken_address() {
            return token_address;
        }

        public void setToken_address(String token_address) {
            this.token_address = token_address;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVip_effective_date() {
            return vip_effective_date;
        }

        public void setVip_effective_date(String vip_effective_date) {
            this.vip_effective_date = vip_effective_date;
        }

        public String getIs_add_zhifubao() {
            return is_add_zhifubao;
        }

        public void setIs_add_zhifubao(String is_add_zhifubao) {
            this.is_add_zhifubao = is_add_zhifubao;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getIs_set_withdraw_password() {
            return is_set_withdraw_password;
        }

        public void setIs_set_withdraw_password(String is_set_withdraw_password) {
            this.is_set_withdraw_password = is_set_withdraw_password;
        }

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public String getAli_account() {
            return ali_account;
        }

        public void setAli_account(String ali_account) {
            this.ali_account = ali_account;
        }
    }
}
