/*
 * One callback carrying a share type string and an int type.
 */
package com.yc.liaolive.listener;

/**
 * 分享回调
 */

public interface ShareFinlishListener {
    void shareSuccess( String shareType,int type);
}
