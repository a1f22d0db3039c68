package com.yc.liaolive.util;

import android.text.TextUtils;

import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择数据和任务列表数据
 */
public class DateUtils {

    /**
     * The options of the time picker: the whole hours of a day, "00:00" to "23:00". The key is the
     * picker's subtitle; every key gets the same hours.
     */
    public static List<String> getDataList(String key) {
        List<String> list = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            list.add(String.format(Locale.CHINA, "%02d:00", hour));
        }
        return list;
    }

    /**
     * Index of value in list, or 0 when it is missing or empty.
     */
    public static int getSelectedIndex(List<String> list, String value) {
        if (list == null || TextUtils.isEmpty(value)) return 0;
        int index = list.indexOf(value);
        return index < 0 ? 0 : index;
    }

    /**
     * The task groups as one flat list, like DataFactory.shortList.
     */
    public static List<TaskInfo> toTaskInfoList(List<RoomTaskDataInfo> data) {
        return DataFactory.shortList(data);
    }
}
