package com.yc.liaolive.basedapter.entity;

import java.util.List;

/**
 * Item that can expand or collapse to show its sub-items.
 */
public interface IExpandable<T> {

    /**
     * Get the level of this item
     */
    int getLevel();

    /**
     * @return {@code true} for expanded, {@code false} for collapsed
     */
    boolean isExpanded();
    
    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
