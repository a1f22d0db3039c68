package com.yc.liaolive.util;

import com.yc.liaolive.bean.RoomTaskDataInfo;
import com.yc.liaolive.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务数据整理
 */
public class DataFactory {

    /**
     * Flattens the task groups into one list, group by group in server order. A null or empty
     * input gives an empty list.
     */
    public static List<TaskInfo> shortList(List<RoomTaskDataInfo> data) {
        List<TaskInfo> tasks = new ArrayList<>();
        if (data == null) return tasks;
        for (RoomTaskDataInfo group : data) {
            if (group != null && group.getList() != null) {
                for (TaskInfo task : group.getList()) {
                    if (task != null) tasks.add(task);
                }
            }
        }
        return tasks;
    }
}
