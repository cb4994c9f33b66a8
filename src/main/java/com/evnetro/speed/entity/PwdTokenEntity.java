/*
 * Carries one withdrawPwdToken string, read and written through a single getter and setter pair.
 */
package com.evnetro.speed.entity;

public class PwdTokenEntity {

    private String withdrawPwdToken;

    public String getWithdrawPwdToken() {
        return withdrawPwdToken;
    }

    public void setWithdrawPwdToken(String withdrawPwdToken) {
        this.withdrawPwdToken = withdrawPwdToken;
    }
}
