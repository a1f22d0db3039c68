/*
 * Returns true when the string is null or has zero length.
 */
package com.yc.liaolive.util;

public class StringUtils {

	/**
	 * 检查是否为Null或者空串
	 */
	public static boolean isNullOrEmpty(String str) {
		if (str != null && str.length() != 0) {
			return false;
		} else {
			return true;
		}
	}
}
