/*
 * Callbacks for picking a music item by string and removing all music.
 */
package com.yc.liaolive.listener;

public interface OnMediaMusicListener {
    void onMusicItemClick(String item);
    void onRemoveAllMusic();
}
