/*
 * Wraps a list of music entries, each a DataBean with an id, title, singer, cover, file address,
 * duration and like flag. The outer object stores only the list reference, which is null until
 * setData is called.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class MediaMusicCategoryList {

    private List<DataBean> data;

    /**
     * Static nested class, so entries can be built on their own without an outer instance.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String singer;
        private String cover;
        /**
         * Stored as given; nothing here resolves it to a local file.
         */
        private String file_url;
        /**
         * A raw long, and no unit is fixed here.
         */
        private long duration;
        /**
         * An int flag rather than a boolean, so toggling it means setting a number, and nothing
         * here limits it to 0 and 1.
         */
        private int is_like;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
