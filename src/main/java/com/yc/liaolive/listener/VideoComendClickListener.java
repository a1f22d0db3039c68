/*
 * Two comment-row callbacks, one with the whole CommentListBean entity and one with only a user ID
 * string.
 */
package com.yc.liaolive.listener;

import com.yc.liaolive.bean.ComentList;

public interface VideoComendClickListener {
    /**
     * 点击评论条目回复
     * @param commentList：被回复的实体
     */
    void onAuthorItemClick(ComentList.DataBean.CommentListBean commentList);

    /**
     * 点击头像跳转到用户详情界面
     * @param uid：被点击的用户ID
     */
    void onAuthorIconClick(String uid);
}
