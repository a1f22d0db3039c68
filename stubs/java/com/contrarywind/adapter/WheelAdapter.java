/*
 * Stand-in for the wheelview of Android-PickerView 4.x (not served by a registry): the items a
 * WheelView shows.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
