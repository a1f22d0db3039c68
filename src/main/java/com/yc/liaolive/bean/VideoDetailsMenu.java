/*
 * Describes one menu row: an int id for the choice, the label shown, and textColor kept as a
 * string rather than a color int, so any parsing happens where it is used.
 */
package com.yc.liaolive.bean;

public class VideoDetailsMenu {

    private int itemID;
    private String itemName;
    private String textColor;

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
