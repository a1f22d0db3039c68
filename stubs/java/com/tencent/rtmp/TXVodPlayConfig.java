/*
 * Stand-in for Tencent LiteAV (not served by a registry): settings of a TXVodPlayer (the app
 * sets none).
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
