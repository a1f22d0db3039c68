/*
 * Stand-in for the wheelview of Android-PickerView 4.x (not served by a registry): hears the item
 * a WheelView settled on after the user turned it.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
