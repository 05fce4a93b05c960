/*
 * Holds one group for a grouping list: a group name and the list of child names under it.
 */
package com.meldatia.meldatia.bean;

import java.util.List;

public class GroupingManageListGroupBean {
    private String groupNameStr;
    private List<String> childList;

    public GroupingManageListGroupBean() {
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * up here.
     */
    public GroupingManageListGroupBean(String groupNameStr, List<String> childList) {
        this.groupNameStr = groupNameStr;
        this.childList = childList;
    }

    public List<String> getChildList() {
        return childList;
    }

    public void setChildList(List<String> childList) {
        this.childList = childList;
    }

    /**
     * getNameStr and setNameStr read and write groupNameStr, even though their names do not match
     * the field.
     */
    public String getNameStr() {
        return groupNameStr;
    }

    public void setNameStr(String str) {
        this.groupNameStr = str;
    }
}
