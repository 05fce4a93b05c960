/*
 * Holds one row of a positioner list: an online status string, a second line of text and the
 * DevInfoBean for that device.
 */
package com.meldatia.meldatia.bean;

public class PositionerManageListItemBean {
    /**
     * The status values are the strings "1" and "0", the same codes as Online in
     * DevPositionInfoBean. Compare them with equals, because == on strings tests identity.
     */
    public static final String STATUS_ON_LINE = "1";
    public static final String STATUS_OFF_LINE = "0";

    private String status;
    private String text2;
    private DevInfoBean devInfoBean;

    public PositionerManageListItemBean() {
    }

    public PositionerManageListItemBean(String status, String text2, DevInfoBean devInfoBean) {
        this.status = status;
        this.text2 = text2;
        this.devInfoBean = devInfoBean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public DevInfoBean getDevInfoBean() {
        return devInfoBean;
    }

    public void setDevInfoBean(DevInfoBean devInfoBean) {
        this.devInfoBean = devInfoBean;
    }
}
