/*
 * Holds a list of settings-page rows, each a text and a url, as plain getters and setters with no
 * logic.
 */
package com.yc.liaolive.user.model.bean;

import java.util.List;

/**
 * Extra rows of the settings page: text and the url each opens.
 */
public class SettingActivityMenuBean {

    /**
     * Null until it is set or filled by a parser, so callers must handle a null list.
     */
    private List<ListBean> list;

    public static class ListBean {

        private String content;
        private String url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
