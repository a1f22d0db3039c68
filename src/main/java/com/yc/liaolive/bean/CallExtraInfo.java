package com.yc.liaolive.bean;

/**
 * 拨打视频的附加信息
 */

public class CallExtraInfo {
}
