/*
 * Builds the request packets that the app sends over its TCP link. Each static method fills a data
 * object from its arguments and wraps it in an outer object with a cmd code from the constants
 * below and an empty sid. It then turns the whole object into a JSON string and returns that
 * string's bytes. The methods share no state and nothing here opens or writes to a socket, so the
 * caller sends the returned array itself. If building throws a JSONException, the error is printed
 * and the method returns null instead of a packet, so callers must check for null before sending.
 */
package com.meldatia.meldatia.tcp;

import android.text.TextUtils;

import com.meldatia.meldatia.json.MyJSONObject;
import com.meldatia.meldatia.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;

/**
 * Every builder follows the same steps: an outer object with cmd and sid, an inner data object
 * under the "data" key, then the bytes of toString(). Even heartCMD and logout send "data", as an
 * empty object. A new command therefore needs its code declared below and a builder copied from an
 * existing one.
 */
public class TCPCommand {


    /**
     * Ready-made reply text in the same envelope format, with errCode "1" and an Err message under
     * cmd "52". "52" is also the value of CMD_DEV_POSITION_INFO, so code that matches on cmd alone
     * cannot tell this reply from a position-info reply. The command codes below are two-character
     * strings sent as they are, some with letters such as "5A", so they must be compared with
     * equals and not parsed as decimal numbers.
     */
    public static final String NOT_LOGIN = "{\"cmd\":\"52\",\"errCode\":\"1\",\"data\":{\"Err\":\"not login\"}}";
    /** 注册 */
    public static final String CMD_REGISTER = "01";
    /** 用户登录 */
    public static final String CMD_LOGIN = "02";
    /** 登出 */
    public static final String CMD_LOGOUT = "03";
    /** 服务器心跳包 */
    public static final String CMD_HEART = "04";
    /** 修改密码 */
    public static final String CMD_MODIFY_PWD = "05";
    /** 绑定设备 */
    public static final String CMD_BIND_DEV = "06";
    /** 拉取设备列表 */
    public static final String CMD_DEV_LIST = "07";
    /** 修改设备的名字 */
    public static final String CMD_MODIFY_DEV_NAME = "08";
    /** 拉取指定设备的位置信息 */
    public static final String CMD_DEV_POSITION_INFO = "52";
    /** 查询车辆报警信息 */
    public static final String CMD_GET_ALARM_INFO_LIST = "53";
    /** 获取车辆track */
    public static final String CMD_GET_DEV_TRACK = "54";
    /** 设置主控制号码 */
    public static final String CMD_SET_MASTER_CONTROL_NUM = "55";
    /** 设置工作模式 */
    public static final String CMD_SET_WORK_MODE = "56";
    /** 设置程序运行时上传数据间隔 */
    public static final String CMD_SET_UPLOAD_TIME_INTERVAL = "57";
    /** 更换IP及域名 */
    public static final String CMD_CHANGE_IP_OR_DOMAIN = "58";
    /** （开启<关闭）拆车报警 */
    public static final String CMD_SET_FANG_CHAI_ALERT_SWITCH = "59";
    /** 设置部分数据上传时间 */
    public static final String CMD_SET_DATA_UPLOAD_TIME = "5A";
    /** 设置星期模式 */
    public static final String CMD_SET_WEEK_MODE = "5B";
    /** 设置时间模式 */
    public static final String CMD_SET_ALARM_MODE = "5C";
    /** 设置设防撤防 */
    public static final String CMD_SET_SHE_FANG_CHE_FANG = "5D";
    /** 设置断油断电 */
    public static final String CMD_SET_DUAN_YOU_DUAN_DIAN = "5E";
    /** 设置地理围栏信息 */
    public static final String CMD_SET_GEOFENCE_INFO = "51";
    /** 发送自定义指令 */
    public static final String CMD_CUSTOM_COMMAND = "60";

    /**
     * 心跳包
     *
     * @return
     */
    public final static byte[] heartCMD() {

        // bs stays null unless every put and the encoding succeed, which is how the method reports
        // failure to its caller.
        byte[] bs = null;
        try {
            MyJSONObject jsonObject = new MyJSONObject();
            MyJSONObject dataJSONObject = new MyJSONObject();

            // The heartbeat takes no arguments, so every call builds the same packet: cmd "04",
            // the empty sid and an empty data object.
            jsonObject.put("cmd", CMD_HEART);
            jsonObject.put("sid", "");
            jsonObject.put("data", dataJSONObject);

            // The heartbeat payload is written to the log on every call, before it is encoded.
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            // getBytes() with no argument uses the platform default charset, so the receiver has
            // to decode with that same charset for any non-ASCII values to survive.
            bs = jsonObject.toString().getBytes();
        } catch (JSONException e) {
            // Only JSONException is caught, so bs is still null when returned and the caller gets
            // no packet.
            e.printStackTrace();
        }
        return bs;
    }

    /**
     * 注册
     *
     * @return
     */
    public final static byte[] registerCMD(String DevGroup, String DevSN, String DevPwd, String NewGroup,
                                           String UserName, String Pwd) {

        // Uses the same failure rule as the heartbeat: the result stays null if any put throws.
        byte[] bs = null;
        try {
            MyJSONObject jsonObject = new MyJSONObject();
            MyJSONObject dataJSONObject = new MyJSONObject();

            jsonObject.put("cmd", CMD_REGISTER);
            jsonObject.put("sid", "");
            // All six arguments are copied under keys spelled exactly like the parameter names,
            // with no null or empty check before the put.
            dataJSONObject.put("DevGroup", DevGroup);
            dataJSONObject.put("DevSN", DevSN);
            dataJSONObject.put("DevPwd", DevPwd);
            dataJSONObject.put("NewGroup", NewGroup);
            dataJSONObject.put("UserName", UserName);
            dataJSONObject.put("Pwd", Pwd);
            jsonObject.put("data", dataJSONObject);
            // Unlike the heartbeat, this payload is not logged, so the device and account
            // passwords are not written to the log by this method.
            bs = jsonObject.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bs;
    }

    /**
     * Builds the cmd "02" packet. The account goes out under "UserName" and the password under
     * "Pwd", the same keys that registerCMD uses for the new account.
     */
    public static byte[] loginCMD(String accounatStr, String pwdStr) {

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            MyJSONObject dataJSONObject = new MyJSONObject();

            jsonObject.put("cmd", CMD_LOGIN);
            jsonObject.put("sid", "");
            dataJSONObject.put("UserName", accounatStr);
            dataJSONObject.put("Pwd", pwdStr);
            jsonObject.put("data", dataJSONObject);

            // The login payload is not logged, like registerCMD.
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Builds the cmd "07" list request. group_id is always sent, while the other filters are added
     * only when supplied.
     */
    public static byte[] devListCMD(String group_id, String page, String limit, String status, String children, String key) {

        LogUtil.e("=========devListCMD========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            MyJSONObject dataJSONObject = new MyJSONObject();

            jsonObject.put("cmd", CMD_DEV_LIST);
            jsonObject.put("sid", "");
            // group_id is put without any check, so it is the one filter that always appears as a
            // key.
            dataJSONObject.put("group_id", group_id);
            // page, limit, status and children are skipped only when they are null, so an empty
            // string is still sent; for example, page "" yields "page":"" in data.
            if (page != null) {
                dataJSONObject.put("page", page);
            }
            if (limit != null) {
                dataJSONObject.put("limit", limit);
            }
            if (status != null) {
                dataJSONObject.put("status", status);
            }
            if (children != null) {
                dataJSONObject.put("children", children);
            }
            // key uses a stricter test. TextUtils.isEmpty treats both null and "" as absent, so
            // key "" adds no field, unlike page "".
            if (!TextUtils.isEmpty(key)) {
                dataJSONObject.put("key", key);
            }
            jsonObject.put("data", dataJSONObject);
            // Logs the full request, including every filter value that was added.
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());

            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 根据设备号获取设备位置信息
     *
     * @param DevSN
     * @return
     */
    public static byte[] devPositionInfo(String DevSN) {

        LogUtil.e("=========devInfo========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            MyJSONObject dataJSONObject = new MyJSONObject();

            // Uses code "52", the same cmd value that the NOT_LOGIN text carries.
            jsonObject.put("cmd", CMD_DEV_POSITION_INFO);
            jsonObject.put("sid", "");
            // The device serial number is the only data field of this request.
            dataJSONObject.put("DevSN", DevSN);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());

            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static byte[] logout() {

        LogUtil.e("=========modifyPwd========");

        byte[] bytes = null;

        try {
            // data is present but empty, the same layout as the heartbeat.
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_LOGOUT);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    public static byte[] modifyPwd(String oldPwdStr, String PwdStr) {

        LogUtil.e("=========modifyPwd========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_MODIFY_PWD);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // The current password goes under "Pwd" and the new one under "newPwd". The two are
            // neither compared nor validated here.
            dataJSONObject.put("Pwd", oldPwdStr);
            dataJSONObject.put("newPwd", PwdStr);
            jsonObject.put("data", dataJSONObject);
            // Not logged, so neither password reaches the log from this method.
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 拉取设备报警信息
     *
     * @param DevSN
     * @param Limit
     * @param Sort
     * @return
     */
    public static byte[] alarmInfoList(String DevSN, String Limit, String Sort) {

        LogUtil.e("=========alarmInfoList========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_GET_ALARM_INFO_LIST);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // Only DevSN is optional: passing null drops its key. Limit and Sort are always put,
            // so alarmInfoList(null, "20", "1") sends data holding just Limit and Sort.
            if (DevSN != null) {
                dataJSONObject.put("DevSN", DevSN);
            }
            dataJSONObject.put("Limit", Limit);
            dataJSONObject.put("Sort", Sort);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 绑定设备
     *
     * @param sChar 设备号
     * @param PWD   设备密码
     * @return
     */
    public static byte[] bindDev(String sChar, String PWD) {

        LogUtil.e("=========bindDev========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_BIND_DEV);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // The device number and password travel under "sChar" and "PWD", per the Javadoc. The
            // upper-case PWD key differs from the "Pwd" key used by login and registration.
            dataJSONObject.put("sChar", sChar);
            dataJSONObject.put("PWD", PWD);
            jsonObject.put("data", dataJSONObject);
            // Not logged, unlike most of the device commands below.
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 设置主控制号码
     *
     * @param sChar
     * @param Num
     * @param Num1
     * @param Num2
     * @return
     */
    public static byte[] setMasterControlNum(String sChar, String Num, String Num1, String Num2) {

        LogUtil.e("=========setMasterNum========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_SET_MASTER_CONTROL_NUM);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // sChar is always put, while each of the three numbers is added only when it is
            // neither null nor empty. Passing ("x", "123", "", null) therefore sends just sChar
            // and Num.
            dataJSONObject.put("sChar", sChar);
            if (!TextUtils.isEmpty(Num)) {
                dataJSONObject.put("Num", Num);
            }
            if (!TextUtils.isEmpty(Num1)) {
                dataJSONObject.put("Num1", Num1);
            }
            if (!TextUtils.isEmpty(Num2)) {
                dataJSONObject.put("Num2", Num2);
            }
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 设置工作模式
     *
     * @param sChar
     * @param Mode
     * @return
     */
    public static byte[] setWorkMode(String sChar, String Mode) {

        LogUtil.e("=========setWorkMode========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_SET_WORK_MODE);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // Both values are put unconditionally as strings, and no range of modes is checked
            // here.
            dataJSONObject.put("sChar", sChar);
            dataJSONObject.put("Mode", Mode);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 设置拆车报警开关、设防撤防或断油断电
     *
     * @param cmd   指令号；断油断电时以Type发送，其余以OffOn发送
     * @param sChar
     * @param OffOn
     * @return
     */
    public static byte[] setFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDian(String cmd, String sChar, String OffOn) {

        LogUtil.e("=========setFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDian========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            // The cmd code comes from the caller rather than a constant, so one builder serves
            // three commands, and nothing checks that the code is one of them.
            jsonObject.put("cmd", cmd);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            dataJSONObject.put("sChar", sChar);
            // Calling equals on the constant keeps a null cmd from throwing here. Only code "5E"
            // sends the value under "Type": cmd "5E" with OffOn "1" gives "Type":"1", while cmd
            // "5D" gives "OffOn":"1".
            if (CMD_SET_DUAN_YOU_DUAN_DIAN.equals(cmd)) {
                dataJSONObject.put("Type", OffOn);
            } else {
                dataJSONObject.put("OffOn", OffOn);
            }
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 更换IP及域名
     *
     * @param sChar
     * @param IP    IP或域名
     * @param Port  对应端口
     * @return
     */
    public static byte[] changeIpOrDomain(String sChar, String IP, String Port) {

        LogUtil.e("=========changeIpOrDomain========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_CHANGE_IP_OR_DOMAIN);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            dataJSONObject.put("sChar", sChar);
            // IP may hold an address or a domain name, and Port is a string. Both are forwarded
            // untouched, with no format check.
            dataJSONObject.put("IP", IP);
            dataJSONObject.put("Port", Port);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 设置程序运行时上传数据间隔
     *
     * @param sChar
     * @param time  上传的时间间隔
     * @return
     */
    public static byte[] setUploadTimeInterval(String sChar, String time) {

        LogUtil.e("=========setUploadTimeInterval========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_SET_UPLOAD_TIME_INTERVAL);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // The interval goes under the key "time", the same key that setDataUploadTime uses.
            // Only the cmd code, "57" against "5A", tells the two requests apart.
            dataJSONObject.put("sChar", sChar);
            dataJSONObject.put("time", time);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 设置部分数据上传时间
     *
     * @param sChar
     * @param time
     * @return
     */
    public static byte[] setDataUploadTime(String sChar, String time) {

        LogUtil.e("=========setDataUploadTime========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            // Code "5A". The data body has exactly the same shape as setUploadTimeInterval's.
            jsonObject.put("cmd", CMD_SET_DATA_UPLOAD_TIME);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            dataJSONObject.put("sChar", sChar);
            dataJSONObject.put("time", time);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 设置星期模式
     *
     * @param sChar
     * @param weekMap
     * @return
     */
    public static byte[] setWeekMode(String sChar, Map<String, String> weekMap) {

        LogUtil.e("=========setWeekMode========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_SET_WEEK_MODE);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            dataJSONObject.put("sChar", sChar);
            // Each map entry becomes a data field with the entry's own key and value, so the
            // caller chooses the field names. A null map makes entrySet throw
            // NullPointerException, which is not caught, so the method throws instead of returning
            // null.
            for (Map.Entry<String, String> entry : weekMap.entrySet()) {
                dataJSONObject.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 设置时间模式
     *
     * @param sChar
     * @param alarmMap
     * @return
     */
    public static byte[] setAlarmMode(String sChar, Map<String, String> alarmMap) {

        LogUtil.e("=========setAlarmMode========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_SET_ALARM_MODE);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            dataJSONObject.put("sChar", sChar);
            // Copies the map the same way as setWeekMode but under code "5C". An empty map leaves
            // only sChar in data.
            for (Map.Entry<String, String> entry : alarmMap.entrySet()) {
                dataJSONObject.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 设置地理围栏信息
     *
     * @param sChar
     * @param Lati
     * @param Long
     * @param Radius
     * @return
     */
    public static byte[] setGeoFenceInfo(String sChar, String Lati, String Long, String Radius) {

        LogUtil.e("=========setGeoFenceInfo========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_SET_GEOFENCE_INFO);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // All four values are put unconditionally as strings, with no range check on the
            // coordinates or the radius.
            dataJSONObject.put("sChar", sChar);
            dataJSONObject.put("Lati", Lati);
            dataJSONObject.put("Long", Long);
            dataJSONObject.put("Radius", Radius);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 查询一台车一段时间内的绘制track轨迹点
     *
     * @param DevSN
     * @param StartTime
     * @param EndTime
     * @param Limit
     * @param LBS
     * @return
     */
    public static byte[] getDevTrack(String DevSN, String StartTime, String EndTime, String Limit, String LBS) {

        LogUtil.e("=========getDevTrack========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_GET_DEV_TRACK);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // DevSN, LBS and the two times are always put; only Limit is dropped, and only when it
            // is null.
            dataJSONObject.put("DevSN", DevSN);
            if (Limit != null) {
                dataJSONObject.put("Limit", Limit);
            }
            dataJSONObject.put("LBS", LBS);
            // StartTime and EndTime go out as DateTime1 and DateTime2, so the names the server
            // expects are the keys here, not the parameter names.
            dataJSONObject.put("DateTime1", StartTime);
            dataJSONObject.put("DateTime2", EndTime);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 修改设备的名字
     *
     * @param DevSN
     * @param Name
     * @return
     */
    public static byte[] modifyDevName(String DevSN, String Name) {

        LogUtil.e("=========modifyDevName========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_MODIFY_DEV_NAME);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // Both fields are put unconditionally, and the new name is neither trimmed nor checked
            // for length.
            dataJSONObject.put("DevSN", DevSN);
            dataJSONObject.put("Name", Name);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    /**
     * 发送自定义命令
     *
     * @param sChar
     * @param Text
     * @return
     */
    public static byte[] customCommand(String sChar, String Text) {

        LogUtil.e("=========customCommand========");

        byte[] bytes = null;

        try {
            MyJSONObject jsonObject = new MyJSONObject();
            jsonObject.put("cmd", CMD_CUSTOM_COMMAND);
            jsonObject.put("sid", "");
            MyJSONObject dataJSONObject = new MyJSONObject();
            // Text is forwarded verbatim under "Text" and is also written to the log below as part
            // of the full packet.
            dataJSONObject.put("sChar", sChar);
            dataJSONObject.put("Text", Text);
            jsonObject.put("data", dataJSONObject);
            LogUtil.e("jsonObject.toString():" + jsonObject.toString());
            bytes = jsonObject.toString().getBytes();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
