/*
 * Stand-in for CityPicker 2.x (not served by a registry): a city shown among the hot cities.
 */
package com.zaaach.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
