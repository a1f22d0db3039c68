/*
 * Stand-in for Tencent LiteAV (not served by a registry): events and network figures of a
 * TXLivePlayer, on the main thread.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
