/*
 * Wraps a list of HelpInfo entries behind getList and setList, and the list stays null until set.
 */
package com.yc.liaolive.bean;

import java.util.List;

public class HelpInfoWrapper {

    private List<HelpInfo> list;

    public List<HelpInfo> getList() {
        return list;
    }

    public void setList(List<HelpInfo> list) {
        this.list = list;
    }
}
