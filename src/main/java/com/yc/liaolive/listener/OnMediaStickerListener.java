/*
 * One callback passing the string of the sticker item to add.
 */
package com.yc.liaolive.listener;

public interface OnMediaStickerListener {
    void onStickerAddItemClick(String item);
}
