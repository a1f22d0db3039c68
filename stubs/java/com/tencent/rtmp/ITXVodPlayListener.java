/*
 * Stand-in for Tencent LiteAV (not served by a registry): events and network figures of a
 * TXVodPlayer, on the main thread.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
