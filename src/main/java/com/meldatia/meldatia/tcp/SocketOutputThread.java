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

    private static String tag = "socketOutputThread";

    public SocketOutputThread() {
        LogUtil.e("=======SocketOutputThread=======");
        // Copy-on-write lets run() remove entries while iterating, because each for-each walks a
        // snapshot taken when the loop began.
        sendMsgList = new CopyOnWriteArrayList<MsgEntity>();
    }

    //设置循环标志位并唤醒线程
    public void setStart(boolean isStart) {
        // The flag is set before notify so the woken run loop rechecks it and exits when it is
        // false.
        this.isStart = isStart;
        synchronized (this) {
            this.notify();
        }
    }

    //发送msg
    public boolean sendMsg(byte[] msg) throws Exception {
        if (msg == null) {
            Log.e(tag, "sendMsg is null");
            return false;
        }
        try {
            TCPClient.instance().sendMsg(msg);
            return true;
        } catch (Exception e) {
            // The exception is rethrown so that run() takes its failure path.
            throw e;
        }
    }

    //将需要发送的数据添加到缓存队列中并进行通知
    public void addMsgToSendList(MsgEntity entity) {
        synchronized (this) {
            sendMsgList.add(entity);
            this.notify();
        }
    }

    @Override
    public void run() {
        boolean succeed = false;
        while (isStart) {
            synchronized (sendMsgList) {
                for (MsgEntity msg : sendMsgList) {
                    Handler handler = msg.getHandler();
                    try {
                        LogUtil.e("即将发送消息");
                        succeed = sendMsg(msg.getBytes());
                        // Every message leaves the queue once tried, whether it succeeded or
                        // failed. Nothing is retried.
                        sendMsgList.remove(msg);
                        LogUtil.e("sendMsgList.size():" + sendMsgList.size());

                        LogUtil.e("succeed:" + succeed);
                        // what=1 is sent whenever sendMsg returned without throwing, even when it
                        // returned false for null bytes.
                        if (handler != null) {
                            Message successMsg = new Message();
                            successMsg.obj = msg.getBytes();
                            successMsg.what = 1;
                            handler.sendMessage(successMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(tag, e.toString());
                        // The payload is read as JSON only to find its "cmd". Non-JSON bytes or a
                        // missing "cmd" leave cmd null, so no event is posted.
                        String msgStr = new String(msg.getBytes());
                        String cmd = null;
                        try {
                            JSONObject obj = new JSONObject(msgStr);
                            cmd = obj.getString("cmd");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (cmd != null) {
                            LogUtil.e("指令发送失败，cmd:" + cmd);
                            Context context = MeldaTiaApp.getInstance().getApplicationContext();
                            Bundle bundle = new Bundle();
                            bundle.putString("err",
                                    context.getResources().getString(R.string.server_unconnected));
                            EventBusMsg eventBusMsg = new EventBusMsg();
                            eventBusMsg.setData(bundle);
                            // 按指令类型设置发送失败的事件类型
                            if (cmd.equals("01")) {
                                eventBusMsg.what = 50;
                            } else if (cmd.equals("02")) {
                                eventBusMsg.what = 49;
                            } else if (cmd.equals("03")) {
                                eventBusMsg.what = 54;
                            } else if (cmd.equals("05")) {
                                eventBusMsg.what = 55;
                            } else if (cmd.equals("07")) {
                                eventBusMsg.what = 52;
                            } else if (cmd.equals("52")) {
                                eventBusMsg.what = 53;
                            } else if (cmd.equals("55")) {
                                eventBusMsg.what = 58;
                            } else if (cmd.equals("53")) {
                                eventBusMsg.what = 56;
                            } else if (cmd.equals("06")) {
                                eventBusMsg.what = 57;
                            } else if (cmd.equals("56")) {
                                eventBusMsg.what = 59;
                            } else if (cmd.equals("59")) {
                                eventBusMsg.what = 60;
                            } else if (cmd.equals("5D")) {
                                eventBusMsg.what = 61;
                            } else if (cmd.equals("5E")) {
                                eventBusMsg.what = 62;
                            } else if (cmd.equals("58")) {
                                eventBusMsg.what = 63;
                            } else if (cmd.equals("57")) {
                                eventBusMsg.what = 64;
                            } else if (cmd.equals("5A")) {
                                eventBusMsg.what = 65;
                            } else if (cmd.equals("5B")) {
                                eventBusMsg.what = 66;
                            } else if (cmd.equals("5C")) {
                                eventBusMsg.what = 67;
                            } else if (cmd.equals("51")) {
                                eventBusMsg.what = 68;
                            } else if (cmd.equals("54")) {
                                eventBusMsg.what = 69;
                            } else if (cmd.equals("04")) {
                                // 04 不设置事件类型
                            } else if (cmd.equals("08")) {
                                eventBusMsg.what = 70;
                            } else if (cmd.equals("60")) {
                                eventBusMsg.what = 71;
                            }
                            EventBus.getDefault().post(eventBusMsg);
                        }
                        // A failed message is dropped here rather than kept for the next pass.
                        sendMsgList.remove(msg);
                        // After any failure it reconnects, restarts the input thread and, if a
                        // user is logged in, resends the login command. This runs while the
                        // sendMsgList block is still held.
                        if (TCPClient.instance().connect()) {
                            SocketThreadManager.sharedInstance().startInputThread(); // 输入线程
                            if (MeldaTiaData.getInstance().isLogined()) {
                                try {
                                    sendMsg(TCPCommand.loginCMD(MeldaTiaData.getInstance().getUserName(),
                                            MeldaTiaData.getInstance().getPassword()));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        // The handler gets what=0 and the original bytes only after the reconnect
                        // attempt has finished.
                        if (handler != null) {
                            Message failMsg = new Message();
                            failMsg.obj = msg.getBytes();
                            failMsg.what = 0;
                            handler.sendMessage(failMsg);
                        }
                    }
                }
            }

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
