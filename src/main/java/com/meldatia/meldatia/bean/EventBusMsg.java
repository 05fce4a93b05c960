/*
 * Defines the message passed between components: an integer what code chosen from the constants
 * here, an optional Bundle and an arbitrary object for the payload. Codes 0 to 48 mostly come as
 * succeed/fail pairs, one pair per server operation. Codes 49 to 71 add one IO-exception code per
 * operation, and 1000 to 1002 cover unknown errors and command sending. A receiver must branch on
 * what and know which of data or obj the sender filled, since nothing here enforces it.
 */
package com.meldatia.meldatia.bean;

import android.os.Bundle;

public class EventBusMsg {
    // 连接服务器
    public static final int EVENT_TYPE_CONNECT_SEVER_SUCCEED = 0;
    /**
     * Each pair lists succeed before fail. From 0/1 to 12/13 pairs start on even numbers, and the
     * single codes 14 and 17 make 15/16 start on odd. From 18/19 to 42/43 they start on even
     * again, and after 44 the pairs 45/46 and 47/48 start odd. Take a fail code from its constant,
     * never from parity.
     */
    public static final int EVENT_TYPE_CONNECT_SEVER_FAIL = 1;
    // 用户登录
    public static final int EVENT_TYPE_LOGIN_SUCCEED = 2;
    /**
     * LOGIN_FAIL (3) and LOGIN_FAILURE (44) are separate codes, so a handler matching one does not
     * receive the other.
     */
    public static final int EVENT_TYPE_LOGIN_FAIL = 3;
    // 用户注册
    public static final int EVENT_TYPE_REGISTER_SUCCEED = 4;
    public static final int EVENT_TYPE_REGISTER_FAIL = 5;
    // 切换分组界面
    public static final int EVENT_TYPE_SWITCH_GROUP_SUCCEED = 6;
    public static final int EVENT_TYPE_SWITCH_GROUP_FAIL = 7;
    // 获取用户设备信息列表
    public static final int EVENT_TYPE_GET_DEV_LIST_SUCCEED = 8;
    public static final int EVENT_TYPE_GET_DEV_LIST_FAIL = 9;
    // 获取设备位置信息
    public static final int EVENT_TYPE_GET_DEV_POSITION_INFO_SUCCEED = 10;
    public static final int EVENT_TYPE_GET_DEV_POSITION_INFO_FAIL = 11;
    // 用户登出
    public static final int EVENT_TYPE_LOGOUT_SUCCEED = 12;
    public static final int EVENT_TYPE_LOGOUT_FAIL = 13;
    // 修改密码
    public static final int EVENT_TYPE_MODIFY_PWD_SUCCEED = 14;
    // 获取报警信息
    public static final int EVENT_TYPE_GET_ALARM_INFO_LIST_SUCCEED = 15;
    /**
     * Modify-password has no fail constant before this pair; its only other code is the
     * IO-exception value 55.
     */
    public static final int EVENT_TYPE_GET_ALARM_INFO_LIST_FAIL = 16;
    // 用户没有设备信息
    public static final int EVENT_TYPE_NO_CURRENT_DEV = 17;
    // 添加用户设备信息
    public static final int EVENT_TYPE_ADD_DEV_SUCCEED = 18;
    public static final int EVENT_TYPE_ADD_DEV_FAIL = 19;
    // 设置主控电话
    public static final int EVENT_TYPE_SET_MASTER_CONTROL_NUM_SUCCEED = 20;
    public static final int EVENT_TYPE_SET_MASTER_CONTROL_NUM_FAIL     = 21;
    // 设置工作模式
    public static final int EVENT_TYPE_SET_WORK_MODE_SUCCEED = 22;
    public static final int EVENT_TYPE_SET_WORK_MODE_FAIL = 23;
    // 设置防拆报警
    public static final int EVENT_TYPE_SET_FANG_CHAI_ALERT_SUCCEED = 24;
    public static final int EVENT_TYPE_SET_FANG_CHAI_ALERT_FAIL = 25;
    // 设置设防撤防
    public static final int EVENT_TYPE_SET_SHE_FANG_CHE_FANG_SUCCEED = 26;
    public static final int EVENT_TYPE_SET_SHE_FANG_CHE_FANG_FAIL = 27;
    // 设置断油断电
    public static final int EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_SUCCEED = 28;
    public static final int EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_FAIL = 29;
    // 推送 服务IP或域名
    public static final int EVENT_TYPE_CHANGE_IP_OR_DOMAIN_SUCCEED = 30;
    public static final int EVENT_TYPE_CHANGE_IP_OR_DOMAIN_FAIL = 31;
    // 设置设备主动上报时间间隔
    public static final int EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_SUCCEED = 32;
    public static final int EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_FAIL = 33;
    // 设置定时上报间隔
    public static final int EVENT_TYPE_SET_DATA_UPLOAD_TIME_SUCCEED = 34;
    public static final int EVENT_TYPE_SET_DATA_UPLOAD_TIME_FAIL = 35;
    // 设置星期模式时间
    public static final int EVENT_TYPE_SET_WEEK_MODE_SUCCEED = 36;
    public static final int EVENT_TYPE_SET_WEEK_MODE_FAIL = 37;
    // 设置闹铃(报警)模式
    public static final int EVENT_TYPE_SET_ALARM_MODE_SUCCEED = 38;
    public static final int EVENT_TYPE_SET_ALARM_MODE_FAIL = 39;
    // 设置电子围栏
    public static final int EVENT_TYPE_SET_GEO_FENCE_INFO_SUCCEED = 40;
    public static final int EVENT_TYPE_SET_GEO_FENCE_INFO_FAIL = 41;
    // 获取轨迹数据
    public static final int EVENT_TYPE_GET_TRACK_DATA_SUCCEED = 42;
    public static final int EVENT_TYPE_GET_TRACK_DATA_FAIL = 43;
    // ============ 登录失败 ============
    public static final int EVENT_TYPE_LOGIN_FAILURE = 44;
    // 修改设备名称
    public static final int EVENT_TYPE_MODIFY_DEV_NAME_SUCCEED = 45;
    public static final int EVENT_TYPE_MODIFY_DEV_NAME_FAIL = 46;
    // 自定义指令
    public static final int EVENT_TYPE_CUSTOM_COMMAND_SUCCEED = 47;
    /**
     * The IO-exception codes that follow run from 49 to 71 in the same order as the pairs above,
     * skipping no-current-device. For example, set work mode is 22 succeed, 23 fail and 59 IO
     * exception.
     */
    public static final int EVENT_TYPE_CUSTOM_COMMAND_FAIL = 48;

    // 定制：登录异常
    public static final int EVENT_TYPE_LOGIN_IOEXCEPTION = 49;
    // 定制：注册异常
    public static final int EVENT_TYPE_REGISTER_IOEXCEPTION = 50;
    // 定制：切换分组界面
    public static final int EVENT_TYPE_SWITCH_GROUP_IOEXCEPTION = 51;
    // 定制：获取用户设备信息列表
    public static final int EVENT_TYPE_GET_DEV_LIST_IOEXCEPTION = 52;
    // 定制：获取设备位置信息
    public static final int EVENT_TYPE_GET_DEV_POSITION_INFO_IOEXCEPTION = 53;
    // 定制：用户登出
    public static final int EVENT_TYPE_LOGOUT_IOEXCEPTION = 54;
    // 定制：修改密码
    public static final int EVENT_TYPE_MODIFY_PWD_IOEXCEPTION = 55;
    // 定制：获取报警信息
    public static final int EVENT_TYPE_GET_ALARM_INFO_LIST_IOEXCEPTION = 56;
    // 定制：添加用户设备信息
    public static final int EVENT_TYPE_ADD_DEV_IOEXCEPTION = 57;
    // 定制：设置主控电话
    public static final int EVENT_TYPE_SET_MASTER_CONTROL_NUM_IOEXCEPTION = 58;
    // 定制：设置工作模式
    public static final int EVENT_TYPE_SET_WORK_MODE_IOEXCEPTION = 59;
    // 定制：设置防拆报警
    public static final int EVENT_TYPE_SET_FANG_CHAI_ALERT_IOEXCEPTION = 60;
    // 定制：设置设防撤防
    public static final int EVENT_TYPE_SET_SHE_FANG_CHE_FANG_IOEXCEPTION = 61;
    // 定制：设置断油断电
    public static final int EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_IOEXCEPTION = 62;
    // 定制：推送 服务IP或域名
    public static final int EVENT_TYPE_CHANGE_IP_OR_DOMAIN_IOEXCEPTION = 63;
    // 定制：设置设备主动上报时间间隔
    public static final int EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_IOEXCEPTION = 64;
    // 定制：设置定时上报间隔
    public static final int EVENT_TYPE_SET_DATA_UPLOAD_TIME_IOEXCEPTION = 65;
    // 定制：设置星期模式时间
    public static final int EVENT_TYPE_SET_WEEK_MODE_IOEXCEPTION = 66;
    // 定制：设置闹铃(报警)模式
    public static final int EVENT_TYPE_SET_ALARM_MODE_IOEXCEPTION = 67;
    // 定制：设置电子围栏
    public static final int EVENT_TYPE_SET_GEO_FENCE_INFO_IOEXCEPTION = 68;
    // 定制：获取轨迹数据
    public static final int EVENT_TYPE_GET_TRACK_DATA_IOEXCEPTION = 69;
    // 定制：修改设备名称
    public static final int EVENT_TYPE_MODIFY_DEV_NAME_IOEXCEPTION = 70;
    // 定制：自定义指令
    public static final int EVENT_TYPE_CUSTOM_COMMAND_IOEXCEPTION = 71;


    // 发送指令结果
    public static final int EVENT_TYPE_SEND_CMD_SUCCEED = 1001;
    /**
     * The 1000 range sits apart from 0 to 71, and unknown error (1000) is lower than the
     * send-command pair 1001/1002 though it is declared after them.
     */
    public static final int EVENT_TYPE_SEND_CMD_FAIL = 1002;

    // 未知错误
    public static final int EVENT_TYPE_UNKOWN_ERROR = 1000;


    /**
     * An int defaults to 0, which is EVENT_TYPE_CONNECT_SEVER_SUCCEED, so a message posted without
     * setting what reads as a successful connect.
     */
    public int what;
    /**
     * Unlike the public fields what and obj, data is reached only through getData and setData, and
     * it stays null until setData is called.
     */
    private Bundle data;
    // 可变类型 Object对象 如需要传入自定义对象
    public Object obj;

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }
}
