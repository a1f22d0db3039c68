package com.yc.liaolive.listener;

/**
 * 话题相关的点击事件
 */

public interface TopicClickListener {
    /**
     * 话题点击
     * @param TopicString
     */
    void onTopicClick(String TopicString);

    /**
     * 关联网址点击
     * @param UrlString
     */
    void onUrlClick(String UrlString);

    /**
     * 用户名，@好友点击
     * @param AuthoeString
     */
    void onAuthoeClick(String AuthoeString);

}
