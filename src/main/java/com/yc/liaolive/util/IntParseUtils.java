/*
 * Parses str as an int, returning defValue when StringUtils deems it null or empty or when
 * parseInt rejects it.
 */
package com.yc.liaolive.util;

public class IntParseUtils {

    public static int parseIntOrDefault(String str,int defValue){
        if(!StringUtils.isNullOrEmpty(str)){
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException ignored) { }
        }
        return defValue;
    }
}
