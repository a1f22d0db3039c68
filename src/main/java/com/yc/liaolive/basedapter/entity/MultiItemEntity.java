package com.yc.liaolive.basedapter.entity;

/**
 * Item exposing an int code that tells entity kinds apart.
 */
public interface MultiItemEntity{

    /**
     * indicate different type entities.
     * @return enum for type.
     */
    int getItemType();
}
