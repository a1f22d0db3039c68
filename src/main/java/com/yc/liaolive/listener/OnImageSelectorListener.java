/*
 * Delivers the chosen images as one list of PhotoInfo.
 */
package com.yc.liaolive.listener;

import com.yc.liaolive.bean.PhotoInfo;

import java.util.List;

/**
 * 图片选择结果回调
 */

public interface OnImageSelectorListener {
    void onSuccess(List<PhotoInfo> resultList);
}
