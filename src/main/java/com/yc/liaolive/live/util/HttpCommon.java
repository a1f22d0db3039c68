/*
 * Abstract Runnable that gives HTTP subclasses shared timeout constants in milliseconds, a default
 * UTF-8 encoding and socket and reader buffer sizes; subclasses supply run.
 */
package com.yc.liaolive.live.util;

public abstract class HttpCommon implements Runnable {

    public static final int TIMEOUT_SHORT = 10000;
    public static final int TIMEOUT_WIFI_4G = 8000;           //默认8秒
    public static final int TIMEOUT = 30000;                  //默认30秒
    public static final int TIMEOUT_2G = 30000;               //2G的默认超时时间
    public static final int TIMEOUT_3G = 10000;               //3G的默认超时时间
    protected String mEncoding = "UTF-8";
    protected static final int SOCKET_BUFFER_SIZE = 2048;
    protected static final int BUFFERED_READER_SIZE = 8 * 1024;
}
