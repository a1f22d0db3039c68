/*
 * Declares one refresh action that implementers provide.
 */
package com.yc.liaolive.base;

/**
 * 刷新接口
 */

public interface Refreshable {

    void refresh();
}
