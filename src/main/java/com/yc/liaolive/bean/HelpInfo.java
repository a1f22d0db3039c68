/*
 * Holds one help article as an id, title, content and addtime long, each with a getter and setter;
 * strings are null and addtime is 0 until set.
 */
package com.yc.liaolive.bean;

public class HelpInfo {

    private String id;
    private String title;
    private String content;
    /**
     * A raw long, with no unit conversion applied here.
     */
    private long addtime;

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

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
