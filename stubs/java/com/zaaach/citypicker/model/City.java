/*
 * Stand-in for CityPicker 2.x (not served by a registry): a city of the picker. Plain data; its
 * fields are what Gson writes when a list of cities is saved.
 */
package com.zaaach.citypicker.model;

public class City {

    private String name;
    private String province;
    private String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
