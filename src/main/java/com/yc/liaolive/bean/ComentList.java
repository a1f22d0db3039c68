/*
 * Models a comment listing nested two levels deep: a list of DataBean, each holding its own list
 * of CommentListBean entries. A caller reaches one comment through getData, then getComment_list
 * on an element, then that comment's getters. Either list can be null until set, so code that
 * walks the structure needs a null check at both levels.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class ComentList {

    private List<DataBean> data;

    public static class DataBean {

        /**
         * Each DataBean carries its own list, so comments are grouped per DataBean rather than
         * kept in one flat list.
         */
        private List<CommentListBean> comment_list;

        /**
         * Static nested class, so an instance needs neither a ComentList nor a DataBean to exist.
         */
        public static class CommentListBean {

            private String id;
            private String userid;
            private String nickname;
            private String avatar;
            private String content;
            /**
             * Stored as a raw long with no unit conversion, and it reads 0 when unset.
             */
            private long addtime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getAddtime() {
                return addtime;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
