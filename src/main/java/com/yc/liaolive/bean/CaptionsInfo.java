/*
 * Wraps a list of caption entries, each a DataBean with a string id, title and content. The outer
 * object holds only the list reference, which stays null until setData is called.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class CaptionsInfo {

    /**
     * getData returns this same list object, so changes made through it are seen by every holder
     * of this instance.
     */
    private List<DataBean> data;

    /**
     * Static nested class, so entries can be built without an outer CaptionsInfo instance.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String content;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
