/*
 * Stand-in for the kk "securityhttp" HTTP library (private, not served by a registry): the
 * server's answer envelope, JSON {"code":..,"msg":..,"data":..}; code 1 means success.
 */
package com.kk.securityhttp.domain;

public class ResultInfo<T> {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
