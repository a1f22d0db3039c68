/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): log levels for
 * TIMManager.setLogLevel.
 */
package com.tencent;

public enum TIMLogLevel {
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG
}
