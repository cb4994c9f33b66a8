/*
 * Holds the token transfer settings: the service fee, the amounts transferred and remaining today,
 * the daily limit, and the maximum for a single transfer. All five are strings.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

/**
 * @说明 能量配置
 */

public class TokenConfigEntity  implements Serializable {


    //平台服务费
    private String server_cost;
    //用户今日已转增能量
    private String today_transfer_token;
    //用户今日剩余转增能量
    private String leave_token;
    //用户今日转增能量额度
    private String transfer_token_limit;
    //单次最大可转能量
    private String transfer_token_max;

    /**
     * Every value here, the fee included, is a string, so parse it before comparing or
     * subtracting: compared as text, "900" ranks above "1000".
     */
    public String getServer_cost() {
        return server_cost;
    }

    public void setServer_cost(String server_cost) {
        this.server_cost = server_cost;
    }

    public String getToday_transfer_token() {
        return today_transfer_token;
    }

    public void setToday_transfer_token(String today_transfer_token) {
        this.today_transfer_token = today_transfer_token;
    }

    public String getLeave_token() {
        return leave_token;
    }

    public void setLeave_token(String leave_token) {
        this.leave_token = leave_token;
    }

    public String getTransfer_token_limit() {
        return transfer_token_limit;
    }

    public void setTransfer_token_limit(String transfer_token_limit) {
        this.transfer_token_limit = transfer_token_limit;
    }

    /**
     * This is the cap for a single transfer, separate from the daily limit that
     * getTransfer_token_limit returns.
     */
    public String getTransfer_token_max() {
        return transfer_token_max;
    }

    public void setTransfer_token_max(String transfer_token_max) {
        this.transfer_token_max = transfer_token_max;
    }
}
