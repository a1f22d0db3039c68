/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): the kind of a conversation.
 * Callers compare it with == and put it in an Intent as a Serializable.
 */
package com.tencent;

public enum TIMConversationType {
    Invalid,
    C2C,
    Group,
    System
}
