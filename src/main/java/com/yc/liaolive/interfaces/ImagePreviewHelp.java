/*
 * Callbacks for a new PrivateMedia item at a position, and a double click at a position.
 */
package com.yc.liaolive.interfaces;

import com.yc.liaolive.bean.PrivateMedia;

public interface ImagePreviewHelp {

    void newMediaInfo(PrivateMedia item, int position);

    void onDoubleClick(int position);

}
