/*
 * Carries one device's list data as a mutable bean: a name, an integer member id, a speed held as
 * text, an integer time count and an sChar string.
 */
package com.meldatia.meldatia.bean;

public class DevInfoBean {
    private String DevName;
    private int MemID;
    private String Speed;
    private int TimeCount;
    private String sChar;

    /**
     * The accessors spell the property SChar; JavaBeans introspection keeps "SChar" as the
     * property name because its first two letters are uppercase, so it differs from the field
     * sChar.
     */
    public String getSChar() {
        return sChar;
    }

    public void setSChar(String sChar) {
        this.sChar = sChar;
    }

    public String getDevName() {
        return DevName;
    }

    public void setDevName(String devName) {
        DevName = devName;
    }

    public int getMemID() {
        return MemID;
    }

    public void setMemID(int memID) {
        MemID = memID;
    }

    public int getTimeCount() {
        return TimeCount;
    }

    public void setTimeCount(int timeCount) {
        TimeCount = timeCount;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }
}
