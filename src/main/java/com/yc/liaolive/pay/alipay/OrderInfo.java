/*
 * A Serializable order that is passed between the payment screens. It holds the order number and
 * amount as strings, param as the string handed to the payment SDK, and message, which Payer and
 * AlipayInterimActivity overwrite with the result text.
 */
package com.yc.liaolive.pay.alipay;

import java.io.Serializable;

/**
 * An order to pay; param holds the prepared payment string, message the last result text.
 */
public class OrderInfo implements Serializable {

    /**
     * The order number used to confirm or cancel the order with the server.
     */
    private String charge_order_sn;
    private String amount;
    private String param;
    private String message;

    public String getCharge_order_sn() {
        return charge_order_sn;
    }

    public void setCharge_order_sn(String charge_order_sn) {
        this.charge_order_sn = charge_order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
