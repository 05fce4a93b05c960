/*
 * Holds one point of a track: a time string, a float speed, double Long and Lati values and a
 * direction string.
 */
package com.meldatia.meldatia.bean;

public class TrackPointBean {
    private String Time;
    /**
     * Speed is a float here while DevPositionInfoBean keeps speed as a String, so copying between
     * them needs a parse or format step.
     */
    private float Speed;
    private double Long;
    private double Lati;
    private String Direct;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public float getSpeed() {
        return Speed;
    }

    public void setSpeed(float speed) {
        Speed = speed;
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

    public String getDirect() {
        return Direct;
    }

    public void setDirect(String direct) {
        Direct = direct;
    }
}
