/*
 * Holds a snapshot of a device's last reported position and state. Status flags, power, speed and
 * timestamps are kept as strings, and only the coordinates as doubles. Every field has a getter
 * and setter, and clone() gives callers a copy they can change without altering the original.
 */
package com.meldatia.meldatia.bean;

public class DevPositionInfoBean implements Cloneable {
    private String EquState;        //设备状态： 0：正常，1：拆开
    private String Online;          //是否在线：0：不在线，1：在线
    private String AccState;        //设备状态：0：熄火，1：运动，2：怠速
    private String PosType;         //定位类型：1：GPS定位，2：LBS定位
    /**
     * Power is text, so a level such as "3" must be parsed before any numeric comparison.
     */
    private String Power;           //电量：0-5 0:停机（设备电量耗光）
    /**
     * Inside this class a bare Long in an expression names this field, while in a type position it
     * still means java.lang.Long.
     */
    private double Long;             //GPS坐标
    private double Lati;             //GPS坐标
    private String SignalTime;      //信号时间
    private String PosTime;         //定位时间
    private String Err;             //异常信息
    private String Speed;           //当前GPS速度

    public String getEquState() {
        return EquState;
    }

    public void setEquState(String equState) {
        EquState = equState;
    }

    public String getOnline() {
        return Online;
    }

    public void setOnline(String online) {
        Online = online;
    }

    public String getAccState() {
        return AccState;
    }

    public void setAccState(String accState) {
        AccState = accState;
    }

    public String getPosType() {
        return PosType;
    }

    public void setPosType(String posType) {
        PosType = posType;
    }

    public String getPower() {
        return Power;
    }

    public void setPower(String power) {
        Power = power;
    }

    public double getLong() {
        return Long;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }

    public double getLati() {
        return Lati;
    }

    public void setLati(double lati) {
        Lati = lati;
    }

    public String getSignalTime() {
        return SignalTime;
    }

    public void setSignalTime(String signalTime) {
        SignalTime = signalTime;
    }

    public String getPosTime() {
        return PosTime;
    }

    public void setPosTime(String posTime) {
        PosTime = posTime;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String err) {
        Err = err;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    // 实现 Cloneable 接口并重写 clone() 方法
    @Override
    public DevPositionInfoBean clone() {
        // The copy is shallow, from Object.clone(). Every field is a String or a double, and
        // String is immutable, so the copy shares no mutable state with the source.
        DevPositionInfoBean bean = null;
        try {
            bean = (DevPositionInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
