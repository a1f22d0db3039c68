/*
 * Holds one place record as four strings (id, province, city, district), each with a getter and
 * setter; every field is null until set.
 */
package com.yc.liaolive.bean;

public class CityBean {

    /**
     * Kept as a String, so ids compare as text, not as numbers.
     */
    private String id;
    private String province;
    private String city;
    private String district;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
