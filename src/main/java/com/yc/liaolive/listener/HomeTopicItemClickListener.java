/*
 * Receives a topic string from a group click, or from a child click with both positions.
 */
package com.yc.liaolive.listener;

/**
 * 话题列表点击回调监听
 */

public interface HomeTopicItemClickListener {
    void onGroupItemClick(String topic);
    void onChildItemClick(String topic, int groupPosition, int postion);
}
