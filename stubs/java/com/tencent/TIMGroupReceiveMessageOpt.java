/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): how a received message is
 * to be announced, read through TIMMessage.getRecvFlag().
 */
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    NotReceive,
    ReceiveNotNotify
}
