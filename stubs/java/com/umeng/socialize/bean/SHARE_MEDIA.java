/*
 * Stand-in for the Umeng share SDK (not served by a registry): the share platforms the app offers.
 * A plain stand-in: sharing goes through an outside sign-in-type service, so nothing is shared (see
 * ShareAction).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
