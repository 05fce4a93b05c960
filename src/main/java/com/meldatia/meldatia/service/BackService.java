/*
 * Bound Android service that lets screens send device-management commands over a shared TCP
 * connection. Clients bind, take the service from MyBinder and call its methods. Each command
 * method builds a request with TCPCommand and passes it to the SocketThreadManager singleton
 * without opening a connection. Connecting happens in connectServer, which runs on the caller's
 * thread, or in login2 and register2, which connect on a new thread, send, and post the connection
 * outcome through EventBus. onDestroy releases the shared SocketThreadManager instance.
 */
package com.meldatia.meldatia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.tcp.SocketThreadManager;
import com.meldatia.meldatia.tcp.TCPClient;
import com.meldatia.meldatia.tcp.TCPCommand;
import com.meldatia.meldatia.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackService extends Service {
    private static final String TAG = "BackService";
    private static final long HEART_BEAT_RATE = 3 * 1000;

    private static final String HOST = "192.168.1.104";
    public static final int PORT = 9800;
    public static final String HEART_BEAT_ACTION = "org.example.heart_beat_ACTION";
    public static final String MESSAGE_ACTION = "org.example.message_ACTION";

    private WeakReference<Socket> mSocket;

    private long sendTime = 0L;

    private MyBinder myBinder = new MyBinder();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {

        switch (msg.what) {

        }
    }

    /**
     * Local binder: clients in the same process call getService to get this instance directly
     * rather than through IPC.
     */
    public class MyBinder extends Binder {
        public BackService getService() {
            return BackService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder.
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("==========service onCreate==========");
    }


    /**
     * Runs connect on the calling thread and starts the input reader thread only when connect
     * returns true; a failure is not reported to the caller.
     */
    public void connectServer() {
        final boolean connected = TCPClient.instance().connect();
        // The manager is fetched even when connect fails, but it is used only on success.
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        if (connected) {
            socketThreadManager.startInputThread();
        }
    }

    /**
     * Connects and registers in one step on a fresh thread. The register command is sent only
     * after a successful connect, and either outcome is posted on the default EventBus, where
     * MAIN-mode subscribers receive it on the main thread.
     */
    public void register2(final String devGroup, final String devSN, final String devPwd, final String newGroup, final String userName, final String pwd) {
        new Thread() {
            @Override
            public void run() {
                final boolean connected = TCPClient.instance().connect();
                // A fresh message is made for each attempt; its what field carries the connection
                // outcome.
                EventBusMsg msg = new EventBusMsg();
                if (connected) {
                    msg.what = EventBusMsg.EVENT_TYPE_CONNECT_SEVER_SUCCEED;
                    SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
                    socketThreadManager.sendMsg(TCPCommand.registerCMD(devGroup, devSN, devPwd, newGroup, userName, pwd), null);
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_CONNECT_SEVER_FAIL;
                }
                // Posted after sendMsg returns, so the success event comes after the send attempt.
                EventBus.getDefault().post(msg);
            }
        }.start();
    }

    /**
     * Sends over whatever connection SocketThreadManager holds; unlike register2, it neither
     * connects nor posts a connection event.
     */
    public void register(final String devGroup, final String devSN, final String devPwd, final String newGroup, final String userName, final String pwd) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.registerCMD(devGroup, devSN, devPwd, newGroup, userName, pwd), null);
    }

    /**
     * Same flow as register2, but it sends a login command built from account and pwd.
     */
    public void login2(final String account, final String pwd) {
        new Thread() {
            @Override
            public void run() {
                final boolean connected = TCPClient.instance().connect();
                EventBusMsg msg = new EventBusMsg();
                if (connected) {
                    msg.what = EventBusMsg.EVENT_TYPE_CONNECT_SEVER_SUCCEED;
                    SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
                    socketThreadManager.sendMsg(TCPCommand.loginCMD(account, pwd), null);
                } else {
                    msg.what = EventBusMsg.EVENT_TYPE_CONNECT_SEVER_FAIL;
                }
                EventBus.getDefault().post(msg);
            }
        }.start();
    }

    /**
     * Logs in over the current connection, with no connect step and no EventBus post.
     */
    public void login(final String account, final String pwd) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.loginCMD(account, pwd), null);
    }

    /**
     * Paging and filter values are passed as strings and go into devListCMD unchanged.
     */
    public void getDevList(String groupId, String page, String limit, String status, String children, String key) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.devListCMD(groupId, page, limit, status, children, key), null);
    }

    public void getDevPositionInfo(String devSN) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.devPositionInfo(devSN), null);
    }

    public void logout() {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.logout(), null);
    }

    /**
     * The old and new passwords go out together in one modifyPwd command.
     */
    public void modifyPwd(String oldPwd, String newPwd) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.modifyPwd(oldPwd, newPwd), null);
    }

    /**
     * limit and sort stay strings and are not checked here.
     */
    public void getAlarmInfoList(String devSN, String limit, String sort) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.alarmInfoList(devSN, limit, sort), null);
    }

    public void bindDev(String devSN, String devPwd) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.bindDev(devSN, devPwd), null);
    }

    public void setMasterControlNum(String devSN, String num1, String num2, String num3) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setMasterControlNum(devSN, num1, num2, num3), null);
    }

    public void setWorkMode(String devSN, String mode) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setWorkMode(devSN, mode), null);
    }

    /**
     * cmd and offOn are passed as given to the TCPCommand builder of the same name.
     */
    public void setFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDian(String cmd, String devSN, String offOn) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDian(cmd, devSN, offOn), null);
    }

    /**
     * The new endpoint reaches the device as strings; port is not checked as a number here.
     */
    public void changeIpOrDomain(String devSN, String ipOrDomain, String port) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.changeIpOrDomain(devSN, ipOrDomain, port), null);
    }

    public void setUploadTimeInterval(String devSN, String interval) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setUploadTimeInterval(devSN, interval), null);
    }

    public void setDataUploadTime(String devSN, String time) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setDataUploadTime(devSN, time), null);
    }

    /**
     * The map is handed to TCPCommand.setWeekMode as it is.
     */
    public void setWeekMode(String devSN, Map<String, String> map) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setWeekMode(devSN, map), null);
    }

    /**
     * Coordinates and radius travel as strings, with no parsing or range check here.
     */
    public void setGeoFenceInfo(String devSN, String latitude, String longitude, String radius) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setGeoFenceInfo(devSN, latitude, longitude, radius), null);
    }

    public void setAlarmMode(String devSN, Map<String, String> map) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.setAlarmMode(devSN, map), null);
    }

    /**
     * The time range, limit and gpsOrLbs are passed on as strings without validation here.
     */
    public void getDevTrack(String devSN, String startTime, String endTime, String limit, String gpsOrLbs) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.getDevTrack(devSN, startTime, endTime, limit, gpsOrLbs), null);
    }

    /**
     * 修改设备名字
     */
    public void modifyDevName(String devSN, String devNanme) {
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.modifyDevName(devSN, devNanme), null);
    }

    /**
     * 自定义下发指令
     */
    public void customCommand(String devSN, String command) {
        // The command text is passed on raw through TCPCommand.customCommand.
        SocketThreadManager socketThreadManager = SocketThreadManager.sharedInstance();
        socketThreadManager.sendMsg(TCPCommand.customCommand(devSN, command), null);
    }

    @Override
    public void onDestroy() {
        // The shared manager is released first; every command method fetches sharedInstance again
        // and holds no reference of its own.
        SocketThreadManager.releaseInstance();
        super.onDestroy();
        LogUtil.e("=======service onDestroy=======");
    }

}
