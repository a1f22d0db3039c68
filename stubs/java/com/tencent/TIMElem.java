/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): one element of a message.
 */
package com.tencent;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
