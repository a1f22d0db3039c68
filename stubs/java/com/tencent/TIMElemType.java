/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): the kind of a message
 * element, read through TIMElem.getType() and switched on.
 */
package com.tencent;

public enum TIMElemType {
    Invalid,
    Text,
    Custom
}
