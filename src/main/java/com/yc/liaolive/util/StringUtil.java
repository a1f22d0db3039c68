/*
 * Static string helpers: emptiness checks, null-safe trim and equality, and a shared HH:mm time
 * formatter.
 */
package com.yc.liaolive.util;

import java.text.SimpleDateFormat;

public class StringUtil {
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * The text "null" in any letter case counts as empty, so "NULL" gives true while a single
	 * space gives false.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0 || text.equalsIgnoreCase("null");
	}
	
	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}
	
	public static String trimOrEmpty(String text) {
		return text == null ? "" : text.trim();
	}
	
	/**
	 * A null source is compared as "", so equals(null, "") is true but equals("", null) is false.
	 */
	public static boolean equals(String source, String objString) {
		return source == objString ? true : (source == null ? "" : source).equals(objString);
	}
	
	/**
     * 判断是否为空
     * @param s 字符串示例
     * @return 字符串是否为空
     */
    public static boolean isBlank(String s) {
        if (s==null){return true;}
        // Unlike isEmpty, whitespace-only text counts as blank here.
        int strLen = s.trim().length();
        if (strLen == 0) {
            return true;
        }
        return false;
    }
}
