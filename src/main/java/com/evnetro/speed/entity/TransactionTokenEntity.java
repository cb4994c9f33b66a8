/*
 * Carries one token transfer request: the receiver's id and mobile number and the amount, each
 * stored as a string.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

/**
 * @说明 能量交易
 */

public class TransactionTokenEntity  implements Serializable {

    /**
     接收人id
     **/
    private String receiverId;

    /**
     接收人手机号
     **/
    private String receiverMobile;

    /**
     转账能量
     **/
    private String transferToken;

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    /**
     * The amount is text, so it must be parsed before any numeric use, and a null or non-numeric
     * value fails at that step.
     */
    public String getTransferToken() {
        return transferToken;
    }

    public void setTransferToken(String transferToken) {
        this.transferToken = transferToken;
    }
}
