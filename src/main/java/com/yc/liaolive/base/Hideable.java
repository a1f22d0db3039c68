/*
 * Declares one hide action for components that can be hidden.
 */
package com.yc.liaolive.base;

/**
 * 隐藏接口
 */

public interface Hideable {

    void hide();

}
