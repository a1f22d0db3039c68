/*
 * Declares one load action that implementers carry out.
 */
package com.yc.liaolive.base;

public interface Loadable {
    void load();
}
