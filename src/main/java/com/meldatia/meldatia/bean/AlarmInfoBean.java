/*
 * Holds one alarm record as a mutable bean with a getter and setter per field. The record has a
 * device serial, an id, a timestamp kept as an unparsed string, an integer type code and free
 * text. The class also publishes the known type codes and a label for each. Nothing here ties a
 * record's Type to a label, so callers pick the STR_ constant themselves.
 */
package com.meldatia.meldatia.bean;

public class AlarmInfoBean {
    private String DevSN;
    private int Id;
    private String DateTime;
    /**
     * A fresh bean has Type 0, which matches none of the TYPE_ codes, so a type that was never set
     * falls through any lookup against them.
     */
    private int Type;
    private String Text;

    public static final int TYPE_JIN_JI_BAO_JING = 1;
    public static final int TYPE_DUAN_DIAN_BAO_JING = 2;
    public static final int TYPE_ZHEN_DONG_BAO_JING = 3;
    public static final int TYPE_TUO_LUO_BAO_JING = 4;
    public static final int TYPE_JIN_WEI_LAN_BAO_JING = 5;
    public static final int TYPE_CHU_WEI_LAN_BAO_JING = 6;
    public static final int TYPE_CHAO_SU_BAO_JING = 7;
    public static final int TYPE_WEI_YI_BAO_JING = 8;
    public static final int TYPE_DI_DIAN_BAO_JING = 9;
    public static final int TYPE_GONG_DIAN_HUI_FU = 10;

    /**
     * The codes are not contiguous and not declared in value order: 1 to 10 above, then 30, 22, 43
     * and 23 here. Map them with a switch or a map keyed by value, not an array indexed by Type.
     */
    public static final int TYPE_BAO_XIAN_GUO_QI_TI_XING = 30;
    public static final int TYPE_QIANG_CHAI_BAO_JING = 22;
    public static final int TYPE_JIN_CHU_WEI_LAN_BAO_JING = 43;
    public static final int TYPE_SHE_BEI_PING_BI_GAN_RAO_BAO_JING = 23;

    /**
     * Each label pairs with the TYPE_ constant of the same suffix, except
     * STR_SHE_BEI_PING_BI_GAN_RAO, whose name drops the _BAO_JING ending of its TYPE_ partner.
     */
    public static final String STR_JIN_JI_BAO_JING = "紧急报警";
    public static final String STR_DUAN_DIAN_BAO_JING = "断电报警";
    public static final String STR_ZHEN_DONG_BAO_JING = "震动报警";
    public static final String STR_TUO_LUO_BAO_JING = "脱落报警";
    public static final String STR_JIN_WEI_LAN_BAO_JING = "进围栏报警";
    public static final String STR_CHU_WEI_LAN_BAO_JING = "出围栏报警";
    public static final String STR_CHAO_SU_BAO_JING = "超速报警";
    public static final String STR_WEI_YI_BAO_JING = "位移报警";
    public static final String STR_DI_DIAN_BAO_JING = "低电报警";
    public static final String STR_GONG_DIAN_HUI_FU = "供电恢复";
    public static final String STR_BAO_XIAN_GUO_QI_TI_XING = "保险过期提醒";
    public static final String STR_SHE_BEI_PING_BI_GAN_RAO = "设备屏蔽干扰报警";
    public static final String STR_QIANG_CHAI_BAO_JING = "强拆报警";
    public static final String STR_JIN_CHU_WEI_LAN_BAO_JING = "进出围栏报警";

    public String getDevSN() {
        return DevSN;
    }

    public void setDevSN(String devSN) {
        DevSN = devSN;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
