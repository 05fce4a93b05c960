/*
 * Sends queued outgoing TCP payloads on a dedicated background thread and reports each result to
 * the payload's optional Handler. Producers call addMsgToSendList, which appends to a
 * copy-on-write list and wakes the thread; run drains that list through TCPClient, then waits on
 * this object's monitor until the next notify. When a send throws, the JSON "cmd" field of the
 * payload picks an EventBus failure event, the entry is dropped, and the thread tries to
 * reconnect, restart the input thread and log in again. setStart(false) plus its notify is how the
 * loop is stopped.
 */
package com.meldatia.meldatia.tcp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SocketOutputThread
 * <p>Description: 输出流线程</p>
 *
 */
public class SocketOutputThread extends Thread {
    /**
     * 缓存队列
     */
    private List<MsgEntity> sendMsgList;
    /**
     * 输出线程循环标志位
     */
    private volatile boolean isStart = true;

    /**
     * Log tag used by the Log.e calls, separate from the LogUtil output.
     */
    private static String tag = "socketOutputThread";

    public SocketOutputThread() {
        LogUtil.e("=======SocketOutputThread=======");
        // A copy-on-write list lets run remove entries while iterating, and lets other threads add
        // entries, without a ConcurrentModificationException.
        sendMsgList = new CopyOnWriteArrayList<MsgEntity>();
    }

    //设置循环标志位并唤醒线程
    public void setStart(boolean isStart) {
        // The volatile write comes before the lock so the woken thread sees the new value; a pass
        // already in progress still finishes every entry it holds before the loop condition is
        // checked again.
        this.isStart = isStart;
        synchronized (this) {
            this.notify();
        }
    }

    //发送msg
    public boolean sendMsg(byte[] msg) throws Exception {
        // A null payload returns false without touching the socket; run only logs that result, so
        // the entry is still removed and its Handler still gets what=1.
        if (msg == null) {
            Log.e(tag, "sendMsg is null");
            return false;
        }
        try {
            // Any socket error propagates unchanged to run, whose catch block carries out the
            // failure handling for that entry.
            TCPClient.instance().sendMsg(msg);
            return true;
        } catch (Exception e) {
            throw e;
        }
    }

    //将需要发送的数据添加到缓存队列中并进行通知
    public void addMsgToSendList(MsgEntity entity) {
        // Adding and notifying under the same monitor that run waits on means a message added just
        // before the wait is seen by its isEmpty check, so no wake-up is lost.
        synchronized (this) {
            sendMsgList.add(entity);
            this.notify();
        }
    }

    /**
     * Each pass sends every entry present when the pass began, in list order, then sleeps only if
     * nothing new arrived and the thread is still running.
     */
    @Override
    public void run() {
        boolean succeed = false;
        while (isStart) {
            // Only this thread locks the list itself, so adders are not blocked; the loop walks a
            // snapshot taken here, and entries added during the pass are left for the next pass.
            synchronized (sendMsgList) {
                for (MsgEntity msg : sendMsgList) {
                    Handler handler = msg.getHandler();
                    try {
                        LogUtil.e("即将发送消息");
                        succeed = sendMsg(msg.getBytes());
                        // Entries are removed only after sendMsg returns, so the list size logged
                        // next counts what is still waiting.
                        sendMsgList.remove(msg);
                        LogUtil.e("sendMsgList.size():" + sendMsgList.size());

                        LogUtil.e("succeed:" + succeed);
                        // what=1 means sendMsg returned without throwing; obj carries the same
                        // bytes that were sent.
                        if (handler != null) {
                            Message successMsg = new Message();
                            successMsg.obj = msg.getBytes();
                            successMsg.what = 1;
                            handler.sendMessage(successMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(tag, e.toString());
                        // The payload is decoded with the default charset and parsed as JSON; if
                        // it is not JSON or has no "cmd" string, cmd stays null and no EventBus
                        // event is posted.
                        String msgStr = new String(msg.getBytes());
                        String cmd = null;
                        try {
                            JSONObject msgJson = new JSONObject(msgStr);
                            cmd = msgJson.getString("cmd");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (cmd != null) {
                            LogUtil.e("指令发送失败，cmd:" + cmd);
                            // The error text is always the same server-unconnected string,
                            // whatever the command.
                            Context context = MeldaTiaApp.getInstance().getApplicationContext();
                            Bundle bundle = new Bundle();
                            bundle.putString("err",
                                    context.getResources().getString(R.string.server_unconnected));
                            EventBusMsg eventBusMsg = new EventBusMsg();
                            eventBusMsg.setData(bundle);
                            // 按指令类型设置发送失败的事件类型
                            if (cmd.equals(TCPCommand.CMD_REGISTER)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_REGISTER_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_LOGIN)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_LOGIN_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_LOGOUT)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_LOGOUT_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_MODIFY_PWD)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_MODIFY_PWD_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_DEV_LIST)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_GET_DEV_LIST_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_DEV_POSITION_INFO)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_GET_DEV_POSITION_INFO_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_MASTER_CONTROL_NUM)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_MASTER_CONTROL_NUM_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_GET_ALARM_INFO_LIST)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_GET_ALARM_INFO_LIST_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_BIND_DEV)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_ADD_DEV_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_WORK_MODE)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_WORK_MODE_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_FANG_CHAI_ALERT_SWITCH)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_FANG_CHAI_ALERT_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_SHE_FANG_CHE_FANG)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_SHE_FANG_CHE_FANG_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_DUAN_YOU_DUAN_DIAN)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_CHANGE_IP_OR_DOMAIN)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_CHANGE_IP_OR_DOMAIN_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_UPLOAD_TIME_INTERVAL)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_DATA_UPLOAD_TIME)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_DATA_UPLOAD_TIME_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_WEEK_MODE)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_WEEK_MODE_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_ALARM_MODE)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_ALARM_MODE_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_SET_GEOFENCE_INFO)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_SET_GEO_FENCE_INFO_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_GET_DEV_TRACK)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_GET_TRACK_DATA_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_HEART)) {
                                // 04 不设置事件类型
                            } else if (cmd.equals(TCPCommand.CMD_MODIFY_DEV_NAME)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_MODIFY_DEV_NAME_IOEXCEPTION;
                            } else if (cmd.equals(TCPCommand.CMD_CUSTOM_COMMAND)) {
                                eventBusMsg.what = EventBusMsg.EVENT_TYPE_CUSTOM_COMMAND_IOEXCEPTION;
                            }
                            // The event is posted for every parsed cmd, including the heartbeat
                            // and unmatched commands, whose what field was not set above.
                            EventBus.getDefault().post(eventBusMsg);
                        }
                        // A failed entry is dropped, not retried; callers learn of the failure
                        // only through the event above or the Handler below.
                        sendMsgList.remove(msg);
                        // The reconnect runs on this thread, so later entries in the list wait
                        // until it returns.
                        if (TCPClient.instance().connect()) {
                            // After a successful reconnect the input thread is started again
                            // through the manager.
                            SocketThreadManager.sharedInstance().startInputThread(); // 输入线程
                            if (MeldaTiaData.getInstance().isLogined()) {
                                try {
                                    // The login command goes straight to sendMsg, not through the
                                    // list, so no Handler is told of its result and an error is
                                    // only printed.
                                    sendMsg(TCPCommand.loginCMD(MeldaTiaData.getInstance().getUserName(),
                                            MeldaTiaData.getInstance().getPassword()));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        // what=0 reaches the Handler only after the reconnect attempt has
                        // finished, whether or not it succeeded.
                        if (handler != null) {
                            Message failMsg = new Message();
                            failMsg.obj = msg.getBytes();
                            failMsg.what = 0;
                            handler.sendMessage(failMsg);
                        }
                    }
                }
            }

            // The check and the wait share this monitor with addMsgToSendList and setStart, so a
            // notify from either cannot fall between them.
            synchronized (this) { // 处理完一次队列中的命令，等待下次通知
                try {
                    // This blocks until addMsgToSendList or setStart calls notify, unless a message
                    // was queued while the list was being sent or the thread was stopped meanwhile.
                    // An interrupt is only logged, and the loop goes on.
                    if (sendMsgList.isEmpty() && isStart) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
