/*
 * Generic envelope pairing an action code and a command string with a typed payload, plus a
 * readable toString.
 */
package com.yc.liaolive.live.bean;

public class CommonJson<T> {
    public int UserAction;
    public String cmd;
    public T data;

    @Override
    public String toString() {
        return "CommonJson{" +
                "UserAction=" + UserAction +
                ", cmd='" + cmd + '\'' +
                ", data=" + data +
                '}';
    }
}
