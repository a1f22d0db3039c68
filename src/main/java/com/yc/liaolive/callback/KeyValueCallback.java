package com.yc.liaolive.callback;

/**
 * 绑定View Value 的回调
 */

public interface KeyValueCallback {

    /**
     * Value is untyped; the receiver must cast it according to the key.
     */
    void onValueChanged(String key,Object value);
}
