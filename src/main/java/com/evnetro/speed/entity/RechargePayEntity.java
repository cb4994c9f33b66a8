/*
 * Wraps one OrderPayEntity in a field named string, so under field-name mapping the payload key is
 * string as well.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

/**
 * @说明 充值 支付
 */

public class RechargePayEntity implements Serializable{
    private OrderPayEntity string;

    public OrderPayEntity getString() {
        return string;
    }

    public void setString(OrderPayEntity string) {
        this.string = string;
    }
}
