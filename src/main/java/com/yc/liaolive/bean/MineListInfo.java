/*
 * Describes one row of a list: an int icon value, a title, a description, a count, and two flags
 * for a bottom spacing line and a "more" state. All values are set and read through plain
 * accessors without checks.
 */
package com.yc.liaolive.bean;

public class MineListInfo {

    private int itemIcon;
    private String itemTitle;
    private String itemDesp;
    private boolean isBottomSpaceLine;
    private int itemCount;
    private boolean isMore;

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemDesp() {
        return itemDesp;
    }

    public void setItemDesp(String itemDesp) {
        this.itemDesp = itemDesp;
    }

    public boolean isBottomSpaceLine() {
        return isBottomSpaceLine;
    }

    /**
     * The boolean setters drop the "is" prefix from the field name, so setBottomSpaceLine writes
     * isBottomSpaceLine and setMore writes isMore; no this is needed because the parameter names
     * differ.
     */
    public void setBottomSpaceLine(boolean bottomSpaceLine) {
        isBottomSpaceLine = bottomSpaceLine;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
