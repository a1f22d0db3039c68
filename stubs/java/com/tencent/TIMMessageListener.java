/*
 * Stand-in for the Tencent IM SDK, old API (not served by a registry): told of new messages on
 * the main thread, once per batch.
 */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
