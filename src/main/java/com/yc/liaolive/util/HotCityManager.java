/*
 * Records the cities a user picks as hot cities, keeping them in a static list and saving that
 * list as JSON in shared settings under "hot_city". addHotCity runs the duplicate check and the
 * save on a background thread, serialised on the class lock.
 */
package com.yc.liaolive.util;

import com.google.gson.Gson;
import com.zaaach.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.List;

public class HotCityManager {

    private static List<HotCity> hotCities;

    private static void saveHotCities(List<HotCity> cities) {
        // Drops the oldest entry once the list grows past six, so adding one city at a time holds
        // it at six.
        if (cities != null &&cities.size()>6){
            cities.remove(0);
        }
        HotCityManager.hotCities = cities;
        try {
            Gson gson=new Gson();
            String hotCity=gson.toJson(cities);
            SpUtil.getInstance().putString("hot_city", hotCity);
        }catch (Exception e){
            LogUtils.d("HotCityManager","-->保存数据失败");
        }
    }

    public static void addHotCity(HotCity city) {
        // Created on the caller's thread before the worker starts, so the worker never iterates a
        // null list.
        if (hotCities == null) {
            hotCities = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (HotCityManager.class) {
                    boolean isHas = false;
                    for (HotCity cacheCity : hotCities) {
                        // Duplicates are judged by name only.
                        if (city.getName().equals(cacheCity.getName())) {
                            isHas=true;
                            break;
                        }
                    }
                    //如果缓存中存在，则不执行
                    if (!isHas) {
                        hotCities.add(city);
                        saveHotCities(hotCities);
                    }
                }
            }
        }).start();
    }

}
