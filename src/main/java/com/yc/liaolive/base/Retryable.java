/*
 * Declares one retry action that implementers provide.
 */
package com.yc.liaolive.base;

/**
 * 重试接口
 */

public interface Retryable {
    void retry();
}
