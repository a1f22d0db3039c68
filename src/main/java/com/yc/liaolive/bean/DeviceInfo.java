package com.yc.liaolive.bean;

public class DeviceInfo {

    /**
     * is_emulator : true
     * sdk_ini : 24
     * radio : unknown
     * model : google_sdk
     * brand : google
     * hardware : ranchu
     * serial : true
     * manuFacturer : unknown
     * bootLoader : unknown
     * app_ini : 68
     * wifiMac :
     */

    private String imeil;
    private boolean is_emulator;
    private String sdk_ini;
    private String radio;
    private String model;
    private String brand;
    private String hardware;
    private boolean serial;
    private String manuFacturer;
    private String bootLoader;
    private String app_ini;
    private String wifiMac;
}
