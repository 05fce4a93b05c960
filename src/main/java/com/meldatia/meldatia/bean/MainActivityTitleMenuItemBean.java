/*
 * Pairs an integer image resource id with a display name for one title-menu item.
 */
package com.meldatia.meldatia.bean;

public class MainActivityTitleMenuItemBean {
    private int imgResId;
    private String nameStr;

    /**
     * Until the setters run, imgResId stays 0 and nameStr stays null.
     */
    public MainActivityTitleMenuItemBean() {
    }

    public MainActivityTitleMenuItemBean(int imgResId, String nameStr) {
        this.imgResId = imgResId;
        this.nameStr = nameStr;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }
}
