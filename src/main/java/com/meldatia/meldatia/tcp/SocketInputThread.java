/*
 * Reads server replies from the selector that TCPClient exposes, puts the bytes back together into
 * JSON text and turns each reply into an EventBus message. run() loops while isStart is true and
 * the network is up, waits 10 seconds when TCPClient is not connected, then calls readSocket().
 * readSocket() appends every chunk it reads to byteBuffer, decodes it as UTF-8 and hands each
 * complete JSON object to paseData(). Text that is not yet complete stays in byteBuffer, so
 * byteBuffer and baseTimes carry state from one read to the next. paseData() dispatches on cmd and
 * errCode, and for a login reply it also rebuilds the shared group list through getGroup().
 */
package com.meldatia.meldatia.tcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.Utils;
import com.google.gson.Gson;
import com.multilevel.treelist.Node;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket 输入流处理
 */
public class SocketInputThread extends Thread {
    private static String tag = "socket";
    /**
     * Checked at the top of each pass of run() and again before readSocket(); setStart(false)
     * takes effect only once the current select() has returned.
     */
    private volatile boolean isStart = true;

    /**
     * Size of the scratch buffer for each read and the unit by which byteBuffer grows.
     */
    private int baseLen = 1024;// 缓冲区长度
    /**
     * Counts the reads appended since the last reset; each new read makes byteBuffer baseLen *
     * baseTimes bytes.
     */
    private int baseTimes = 0;// 倍数
    /**
     * Starts with capacity 0 because baseTimes is 0; the first read replaces it with a 1024-byte
     * buffer.
     */
    private ByteBuffer byteBuffer = ByteBuffer.allocate(baseTimes);

    private Gson gson;

    public SocketInputThread() {
        LogUtil.e("=======SocketInputThread=======");
        gson = new Gson();
    }

    /**
     * Passing false ends run() after its current pass; readSocket() also sets the flag to false
     * itself on an IOException.
     */
    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    public void run() {
        while (isStart) {
            // When the network is down this pass does nothing and the loop checks again at once.
            if (NetManager.instance().isNetworkConnected()) {
                boolean connect = TCPClient.instance().isConnect();
                if (!connect) {
                    Log.e(tag, "TCPClient connet server is fail read thread sleep second" + SocketConst.SOCKET_SLEEP_SECOND);
                    try {
                        // 10 * 1000 = 10000 ms wait. readSocket() still runs afterwards, unless
                        // the thread was stopped meanwhile, and returns at once when there is no
                        // selector.
                        sleep(SocketConst.SOCKET_SLEEP_SECOND * 1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                if (isStart) {
                    // Blocks inside select() until a key is ready, so control returns here only
                    // when select() yields 0 or the selector fails.
                    readSocket();
                }
                // Logs the connection state after each return from readSocket().
                Log.e("socket", "TCPClient.instance().isConnect() " + TCPClient.instance().isConnect());
            }
        }
    }

    public void readSocket() {
        // A null selector makes readSocket() return at once, and run() simply loops again.
        Selector selector = TCPClient.instance().getSelector();
        if (selector != null) {
            try {
                // select() blocks until at least one key is ready; a return of 0 ends this loop,
                // and run() calls readSocket() again.
                while (selector.select() > 0) {
                    LogUtil.e("selector.selectedKeys().size():" + selector.selectedKeys().size());
                    for (SelectionKey sk : selector.selectedKeys()) {
                        // Reset for each key, so an empty value means nothing decodable was read
                        // for this key.
                        String receivedString = "";
                        if (sk.isReadable()) {
                            SocketChannel sc = (SocketChannel) sk.channel();

                            // A fresh scratch buffer of baseLen bytes for each readable key; each
                            // read fills at most 1024 bytes.
                            ByteBuffer buffer = ByteBuffer.allocate(baseLen);
                            int readCount;
                            // 每读一次就扩大累积缓冲区，把已有数据和新数据拼接起来
                            while ((readCount = sc.read(buffer)) > 0) {
                                LogUtil.e("======读取数据======");

                                // Example: a first read of 300 bytes gives baseTimes 1 and a
                                // 1024-byte buffer holding 300 bytes. A second read of 1024 gives
                                // baseTimes 2 and a 2048-byte buffer holding 1324 bytes, so the
                                // new buffer always has room for the old data plus one full chunk.
                                baseTimes++;
                                ByteBuffer bb = ByteBuffer.allocate(baseLen * baseTimes);
                                // Flipping sets the limit to the bytes written so far, so put()
                                // copies exactly the accumulated data and then the new chunk.
                                byteBuffer.flip();
                                buffer.flip();
                                bb.put(byteBuffer);
                                bb.put(buffer);
                                byteBuffer = bb;
                                // Clears the scratch buffer so the next read starts writing at
                                // position 0.
                                buffer.clear();
                            }
                            LogUtil.e("byteBuffer.remaining():" + byteBuffer.remaining());
                            LogUtil.e("byteBuffer.capacity():" + byteBuffer.capacity());
                            // Prepares the whole accumulated text for decoding from position 0.
                            byteBuffer.flip();
                            try {
                                // The decoder reports errors, so text cut inside a UTF-8 sequence
                                // throws. receivedString then stays empty and the buffer is kept
                                // whole for the next read.
                                receivedString = Charset.forName("UTF-8").newDecoder().decode(byteBuffer).toString();
                            } catch (CharacterCodingException e) {
                                e.printStackTrace();
                                // Moving the position to the limit makes the flip before the next
                                // append restore the same limit, so none of these bytes are lost.
                                byteBuffer.position(byteBuffer.limit());
                            }

                            LogUtil.e("receivedString:" + receivedString);
                            LogUtil.e("TextUtils.isEmpty(receivedString):" + TextUtils.isEmpty(receivedString));
                            // For empty text nothing is dispatched, but the key is still re-armed
                            // and removed from the selected set below.
                            if (!TextUtils.isEmpty(receivedString)) {
                                // The not-logged-in marker is checked before any JSON check; only
                                // the marker text itself goes to paseData(), and the reset then
                                // drops everything else read with it.
                                if (receivedString.contains(TCPCommand.NOT_LOGIN)) {
                                    int notLoginStart = receivedString.indexOf(TCPCommand.NOT_LOGIN);
                                    String notLoginJsonStr = receivedString.substring(notLoginStart,
                                            notLoginStart + TCPCommand.NOT_LOGIN.length()).trim();
                                    LogUtil.e("notLoginJsonStr:" + notLoginJsonStr);
                                    paseData(notLoginJsonStr);
                                    resetByteBuffer();
                                } else {
                                    // Text that isn't yet valid JSON stays in byteBuffer, and the
                                    // next read appends to it. Several replies read at once are
                                    // handled one by one, and only what follows the last whole
                                    // one stays.
                                    if (Utils.isGoodJson(receivedString)) {
                                        paseData(receivedString);
                                        resetByteBuffer();
                                    } else {
                                        LogUtil.e("==========receivedString 不是正确的JSon=======");
                                        String rest = "";
                                        // The regex splits between a closing brace and an opening
                                        // brace, with the whitespace between them going to the
                                        // second part. For example, {"a":1}{"b":2}{"c" gives three
                                        // parts. The first two each form valid JSON and are
                                        // dispatched, and rest ends as {"c". Parts that do not yet
                                        // form valid JSON are joined until they do, so a "}{"
                                        // inside one reply does not split it.
                                        for (String part : receivedString.split("(?<=\\})(?=\\s*\\{)")) {
                                            rest += part;
                                            if (Utils.isGoodJson(rest)) {
                                                paseData(rest);
                                                rest = "";
                                            }
                                        }
                                        // When no complete part was found, rest equals the whole
                                        // text; byteBuffer is left as decode() left it, position
                                        // at limit, so the next append keeps every byte.
                                        if (!rest.equals(receivedString)) {
                                            byte[] restBytes = rest.getBytes(Charset.forName("UTF-8"));
                                            // The rebuilt buffer gets one spare block of room:
                                            // 1500 leftover bytes give baseTimes 1500 / 1024 + 1 =
                                            // 2, so the capacity is 2048. The next append then
                                            // makes 3072, which fits 1500 + 1024.
                                            baseTimes = restBytes.length / baseLen + 1;
                                            byteBuffer = ByteBuffer.allocate(baseLen * baseTimes);
                                            byteBuffer.put(restBytes);
                                        }
                                    }
                                }
                            }

                            // Keeps the key registered for reading so later data wakes select()
                            // again.
                            sk.interestOps(SelectionKey.OP_READ);
                            // The selector never clears its selected-key set by itself; the
                            // handled key has to be removed, or it would be reported again as
                            // already selected.
                            selector.selectedKeys().remove(sk);
                            LogUtil.e("selector.selectedKeys().size():" + selector.selectedKeys().size());
                            // The server closed the connection. Closing the channel takes its key
                            // out of the selector, so select() no longer returns at once for it.
                            if (readCount < 0) {
                                sc.close();
                            }
                        }
                    }
                }
            } catch (IOException e1) {
                // An I/O failure in select() or read() ends run() by clearing isStart. A
                // ClosedSelectorException is ignored and leaves isStart true, so run() calls
                // readSocket() again.
                e1.printStackTrace();
                LogUtil.e("selector.select() IOException");
                isStart = false;
            } catch (ClosedSelectorException e2) {

            }
        }

    }

    /**
     * Called after a reply has been fully dispatched: the count goes back to 0 and the buffer back
     * to one empty 1024-byte block.
     */
    private void resetByteBuffer() {
        baseTimes = 0;
        byteBuffer = ByteBuffer.allocate(baseLen);
    }

    /**
     * Parses one reply and posts at most one EventBusMsg chosen by cmd and then by errCode; it
     * posts nothing for heartbeat replies or for any parse failure.
     */
    private void paseData(String data) {

        JSONObject jsonObject;
        try {
            // The reply must be a JSON object with a "data" object and "cmd" and "errCode"
            // strings. If any of these is missing, a JSONException is thrown, the catch at the end
            // only prints it, and no event is posted.
            jsonObject = new JSONObject(data);
            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
            String cmd = jsonObject.getString("cmd");
            String errCode = jsonObject.getString("errCode");
            // Err is optional here. Only the fallback and 05 failure branches pass it on, and it
            // may be null there.
            String err = null;
            // Read with has() first, so a reply without Err still reaches the branches below.
            if (dataJSONObject.has("Err")) {
                err = dataJSONObject.getString("Err");
            }

            EventBusMsg msg = new EventBusMsg();
            Bundle bundle = new Bundle();
            msg.setData(bundle);
            // Compared with the TCPCommand constants in this order; the first match wins, and a
            // cmd matching none of them falls to the generic branch at the end.
            if (cmd.equals(TCPCommand.CMD_LOGIN)) {//02登录
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {

                    List<Node> groupList = MeldaTiaData.getInstance().getGroupList();
                    // The list from MeldaTiaData is emptied and refilled in place, so any holder
                    // of the same list sees the new groups.
                    groupList.clear();
                    // Same object as dataJSONObject; its "Group" array must be present or a
                    // JSONException skips the rest of the login handling.
                    getGroup(groupList, jsonObject.getJSONObject("data").getJSONArray("Group"));

                    Node myGroup;
                    String myGroupName = "";
                    // The first node of the depth-first list is the first top-level group; with no
                    // groups the name stays an empty string.
                    if (!groupList.isEmpty()) {
                        myGroup = groupList.get(0);
                        myGroupName = myGroup.getName();
                    }

                    // If sid, group_id, parent_group_id or username is missing, a JSONException is
                    // thrown after the group list has already been rebuilt, and no event is
                    // posted.
                    String sid = dataJSONObject.getString("sid");
                    MeldaTiaData.getInstance().setSid(sid);

                    int groupId = dataJSONObject.getInt("group_id");
                    // The parent id is read as an int and turned into text, for example 12 becomes
                    // "12", as Node takes string ids.
                    String parentGroupId = dataJSONObject.getInt("parent_group_id") + "";
                    MeldaTiaData.getInstance().setMyGroup(new Node(groupId + "", parentGroupId, myGroupName));

                    // Sid, group and user name are all stored before the success event is posted,
                    // so subscribers can read them when it arrives.
                    MeldaTiaData.getInstance().setLogined(true);
                    MeldaTiaData.getInstance().setUserName(dataJSONObject.getString("username"));
                    msg.what = EventBusMsg.EVENT_TYPE_LOGIN_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("登录成功！");
                } else {//登录失败
                    // This branch takes any errCode other than success and stores the server text
                    // under the key "errMsg"; the reply must contain Err.
                    bundle.putString("errMsg", dataJSONObject.getString("Err"));
                    msg.what = EventBusMsg.EVENT_TYPE_LOGIN_FAIL;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("=========登录失败=======");
                }
            } else if (cmd.equals(TCPCommand.CMD_REGISTER)) {//01注册
                // Register, device list and position info branches post nothing when errCode is
                // neither "0" nor "1".
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {//注册成功
                    msg.what = EventBusMsg.EVENT_TYPE_REGISTER_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("注册成功！");
                } else if (errCode.equals(SocketConst.ErrCode.TYPE_FAIL)) {//注册失败
                    msg.what = EventBusMsg.EVENT_TYPE_REGISTER_FAIL;
                    // Stored under the lowercase key "err"; a missing Err throws and no event is
                    // posted.
                    bundle.putString("err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("注册失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_DEV_LIST)) {//07获取设备列表
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {//获取设别列表成功
                    msg.what = EventBusMsg.EVENT_TYPE_GET_DEV_LIST_SUCCEED;
                    // Passes the whole reply text, not only its data object, so subscribers parse
                    // the full JSON themselves.
                    bundle.putString("devListJsonStr", data);
                    EventBus.getDefault().post(msg);
                    LogUtil.e("获取设备列表成功！");
                } else if (errCode.equals(SocketConst.ErrCode.TYPE_FAIL)) {//获取设别失败
                    msg.what = EventBusMsg.EVENT_TYPE_GET_DEV_LIST_FAIL;
                    bundle.putString("err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("获取设备列表失败！");
                }

            } else if (cmd.equals(TCPCommand.CMD_DEV_POSITION_INFO)) {//52获取设备位置信息
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {//获取设备位置信息成功
                    msg.what = EventBusMsg.EVENT_TYPE_GET_DEV_POSITION_INFO_SUCCEED;
                    // Only the data object's text is passed.
                    bundle.putString("devPositionInfo", dataJSONObject.toString());
                    EventBus.getDefault().post(msg);
                    LogUtil.e("获取设备位置信息成功！");
                } else if (TCPCommand.NOT_LOGIN.equals(data)) {//未登录
                    msg.what = EventBusMsg.EVENT_TYPE_LOGIN_FAILURE;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("未登录！");
                }
            } else if (cmd.equals(TCPCommand.CMD_LOGOUT)) {//03退出登录
                // Only a success reply posts an event; a failed logout is silent.
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {//退出登录成功
                    msg.what = EventBusMsg.EVENT_TYPE_LOGOUT_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("退出登录成功！");
                }
            } else if (cmd.equals(TCPCommand.CMD_MODIFY_PWD)) {//05修改密码
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {//修改密码成功
                    msg.what = EventBusMsg.EVENT_TYPE_MODIFY_PWD_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("修改密码成功！");
                } else {//修改密码失败，与其余指令一样返回服务器的错误
                    // A failed password change reuses the generic command-failure event; err may
                    // be null when the reply has no Err.
                    msg.what = EventBusMsg.EVENT_TYPE_SEND_CMD_FAIL;
                    bundle.putString("err", err);
                    EventBus.getDefault().post(msg);
                    LogUtil.e("修改密码失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_GET_ALARM_INFO_LIST)) {//53获取报警信息
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {//获取报警信息成功
                    msg.what = EventBusMsg.EVENT_TYPE_GET_ALARM_INFO_LIST_SUCCEED;
                    // The data object must hold a "result" array; only that array's text is passed
                    // on.
                    bundle.putString("alarmInfoListJsonStr", dataJSONObject.getJSONArray("result").toString());
                    EventBus.getDefault().post(msg);
                    LogUtil.e("获取报警信息成功！");
                } else {//获取报警信息失败
                    // The failure event carries no error text.
                    msg.what = EventBusMsg.EVENT_TYPE_GET_ALARM_INFO_LIST_FAIL;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("获取报警信息失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_BIND_DEV)) {//06添加设备
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {//添加设备成功
                    msg.what = EventBusMsg.EVENT_TYPE_ADD_DEV_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("添加设备成功！");
                } else {
                    // This failure branch and most of those below store the server text under the
                    // key "Err" and need Err to be present; if it is missing, a JSONException is
                    // thrown and no event is posted.
                    msg.what = EventBusMsg.EVENT_TYPE_ADD_DEV_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("添加设备失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_MASTER_CONTROL_NUM)) {//55设置 主控号码
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_MASTER_CONTROL_NUM_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置主控号码成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_MASTER_CONTROL_NUM_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置主控号码失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_WORK_MODE)) {//56设置工作模式
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_WORK_MODE_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置工作模式成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_WORK_MODE_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置工作模式失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_FANG_CHAI_ALERT_SWITCH)) {//59设置防拆报警
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_FANG_CHAI_ALERT_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置防拆报警成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_FANG_CHAI_ALERT_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置防拆报警失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_SHE_FANG_CHE_FANG)) {//5D设置设防撤防
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_SHE_FANG_CHE_FANG_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置设防撤防成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_SHE_FANG_CHE_FANG_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置设防撤防失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_DUAN_YOU_DUAN_DIAN)) {//5E设置断油断电
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置断油断电成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置断油断电失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_CHANGE_IP_OR_DOMAIN)) {//58设置ip或者域名
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_CHANGE_IP_OR_DOMAIN_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("更改ip或域名成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_CHANGE_IP_OR_DOMAIN_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("更改ip或域名失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_UPLOAD_TIME_INTERVAL)) {//57设置上传时间间隔
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置上传时间间隔成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置上传时间间隔失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_DATA_UPLOAD_TIME)) {//5A设置数据上传时间点
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_DATA_UPLOAD_TIME_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置数据上传时间点成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_DATA_UPLOAD_TIME_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置数据上传时间点失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_WEEK_MODE)) {//5B设置星期模式
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_WEEK_MODE_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置星期模式成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_WEEK_MODE_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置星期模式失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_ALARM_MODE)) {//5C设置闹钟模式
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_ALARM_MODE_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置闹钟模式成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_ALARM_MODE_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置闹钟模式失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_SET_GEOFENCE_INFO)) {//51设置电子围栏
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_GEO_FENCE_INFO_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置电子围栏信息成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_SET_GEO_FENCE_INFO_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("设置电子围栏信息失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_GET_DEV_TRACK)) {//54获取轨迹数据
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_GET_TRACK_DATA_SUCCEED;
                    // As with position info, the data object's text is passed whole.
                    bundle.putString("dataJsonStr", dataJSONObject.toString());
                    EventBus.getDefault().post(msg);
                    LogUtil.e("获取轨迹数据成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_GET_TRACK_DATA_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("获取轨迹数据失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_MODIFY_DEV_NAME)) {//08修改设备名字
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_MODIFY_DEV_NAME_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("修改设备名字成功！");
                } else {
                    // This failure event carries no error text.
                    msg.what = EventBusMsg.EVENT_TYPE_MODIFY_DEV_NAME_FAIL;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("修改设备名字失败！");
                }
            } else if (cmd.equals(TCPCommand.CMD_CUSTOM_COMMAND)) {//60设置自定义命令
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_CUSTOM_COMMAND_SUCCEED;
                    EventBus.getDefault().post(msg);
                    LogUtil.e("自定义命令成功！");
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_CUSTOM_COMMAND_FAIL;
                    bundle.putString("Err", dataJSONObject.getString("Err"));
                    EventBus.getDefault().post(msg);
                    LogUtil.e("自定义命令失败！");
                }
            } else if (!cmd.equals(TCPCommand.CMD_HEART)) {//04为心跳，其余为发送指令的返回
                if (errCode.equals(SocketConst.ErrCode.TYPE_SUCCEED)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SEND_CMD_SUCCEED;
                    bundle.putString("err", err);
                    EventBus.getDefault().post(msg);
                    LogUtil.e("发送指令-成功");
                } else if (errCode.equals(SocketConst.ErrCode.TYPE_FAIL)) {
                    msg.what = EventBusMsg.EVENT_TYPE_SEND_CMD_FAIL;
                    bundle.putString("err", err);
                    EventBus.getDefault().post(msg);
                    LogUtil.e("发送指令-失败");
                }
            }
        } catch (JSONException e) {
            // Every parse failure in this method ends here without posting an event.
            e.printStackTrace();
        }
    }

    /**
     * 获取完整层级列表
     *
     * @param groupList
     * @param jsonArray
     */
    private void getGroup(List<Node> groupList, JSONArray jsonArray) {
        JSONObject jsonObject;
        try {
            // Walks the tree depth-first, each node before its children. For example, [{id 1, pid
            // 0, nodes:[{id 2, pid 1}]}, {id 3, pid 0}] yields the nodes 1, 2 and 3 in that order.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                groupList.add(new Node(jsonObject.getInt("id") + "", jsonObject.getInt("pid") + "",
                        jsonObject.getString("group_name")));

                if (jsonObject.has("nodes")) {
                    // Recursion uses the same list, so children are added right after their
                    // parent; there is no depth limit.
                    getGroup(groupList, jsonObject.getJSONArray("nodes"));
                }
            }
        } catch (JSONException e) {
            // A bad element ends this level's loop, and later siblings are skipped. A nested call
            // catches its own error, so the parent's loop still goes on.
            e.printStackTrace();
        }
        // Runs at the end of each call, recursive ones included, so the size is logged once per
        // level visited.
        LogUtil.e("groupList.size():" + groupList.size());
    }
}
