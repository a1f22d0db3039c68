/*
 * Callbacks for an item click with its value and CaptionsInfo.DataBean, plus argument-free
 * remove-all and empty calls.
 */
package com.yc.liaolive.listener;

import com.yc.liaolive.bean.CaptionsInfo;

public interface OnMediaCaptionsListener {
    void onCapsionsItemClick(String value, CaptionsInfo.DataBean item);
    void onRemoveAllCaptions();
    void onEmptyCaptions();
}
