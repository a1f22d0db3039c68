/*
 * Single-method contract letting a caller ask an implementer to hide its view.
 */
package com.yc.liaolive.base;

public interface IHide {
    //隐藏View
    void hide();
}
