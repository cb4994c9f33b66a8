/*
 * Plain holder for six amounts and a rate, all kept as strings, with a matching getter and setter
 * for each field. Nothing is parsed, validated or defaulted, so nulls and any number format pass
 * through unchanged.
 */
package com.evnetro.speed.entity.token;

public class TokenTransferInfoEntity {

    /**
     * Amounts stay text here, so any arithmetic on them needs the caller to parse them first.
     */
    private String purchase_amount;
    private String re_purchase_amount;
    private String converted_amount;
    private String recharge_amount;//冲值获得
    private String history_amount;//历史购买
    /**
     * No relation between this and the other amounts is computed or enforced in this class.
     */
    private String surplus_amount;
    /**
     * Also a string, so its numeric form is whatever the source supplied.
     */
    private String rate;

    public String getPurchase_amount() {
        return purchase_amount;
    }

    public void setPurchase_amount(String purchase_amount) {
        this.purchase_amount = purchase_amount;
    }

    public String getRe_purchase_amount() {
        return re_purchase_amount;
    }

    public void setRe_purchase_amount(String re_purchase_amount) {
        this.re_purchase_amount = re_purchase_amount;
    }

    public String getConverted_amount() {
        return converted_amount;
    }

    public void setConverted_amount(String converted_amount) {
        this.converted_amount = converted_amount;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getHistory_amount() {
        return history_amount;
    }

    public void setHistory_amount(String history_amount) {
        this.history_amount = history_amount;
    }

    public String getSurplus_amount() {
        return surplus_amount;
    }

    public void setSurplus_amount(String surplus_amount) {
        this.surplus_amount = surplus_amount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
