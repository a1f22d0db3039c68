/*
 * Stand-in for the Getui push SDK (vendor repository only, not served): a push tag (see
 * PushManager.setTag).
 */
package com.igexin.sdk;

public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
