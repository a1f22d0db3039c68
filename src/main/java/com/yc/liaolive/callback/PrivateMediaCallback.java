/*
 * Callbacks for a click on a PrivateMedia item and for a selected position.
 */
package com.yc.liaolive.callback;

import com.yc.liaolive.bean.PrivateMedia;

public interface PrivateMediaCallback {

    void onMediaClick(PrivateMedia media, int position);

    void onPositionSelected(int position);
}
