/*
 * Holds the server's answer to an order query, filled from the response data by
 * PayPresenter.checkOrder; VipActivity.onOrderChecked reads status and shows message as a toast
 * when the order is not paid.
 */
package com.yc.liaolive.pay.model.bean;

/**
 * State of an order: status 1 paid.
 */
public class CheckOrderBean {

    private String order_sn;
    /**
     * Compared only against 1, so every other value, including the default 0 when the field is
     * absent, counts as not paid.
     */
    private int status;
    private String message;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
