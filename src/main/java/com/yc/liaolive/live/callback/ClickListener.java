/*
 * Single-method callback that receives a nickname string from whoever triggers it.
 */
package com.yc.liaolive.live.callback;

public interface ClickListener {
    void onClick(String nickeName);
}
