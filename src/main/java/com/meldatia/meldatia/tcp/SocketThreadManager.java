/*
 * Lazily created singleton that owns the socket's output and heartbeat threads, which start when
 * the instance is first created, and an input thread that can be restarted. Messages are handed to
 * the output thread's queue. releaseInstance stops every thread and drops the instance, so the
 * next sharedInstance call builds and starts new threads.
 */
package com.meldatia.meldatia.tcp;

import android.os.Handler;

/**
 * 管理socket的输入、输出和心跳线程
 */
public class SocketThreadManager {
    private static SocketThreadManager socketThreadManager = null;

    private SocketInputThread inputThread;
    private SocketOutputThread outputThread = new SocketOutputThread();
    private SocketHeartThread heartThread = new SocketHeartThread();

    public static synchronized SocketThreadManager sharedInstance() {
        if (socketThreadManager == null) {
            socketThreadManager = new SocketThreadManager();
            // The threads are started only while the instance is created under the class lock, so
            // concurrent callers cannot start them twice.
            socketThreadManager.outputThread.start();
            socketThreadManager.heartThread.start();
        }
        return socketThreadManager;
    }

    public static synchronized void releaseInstance() {
        if (socketThreadManager != null) {
            socketThreadManager.stopThreads();
            socketThreadManager = null;
        }
    }

    public void sendMsg(byte[] buffer, Handler handler) {
        // Only queues the packet; the output thread sends it later.
        outputThread.addMsgToSendList(new MsgEntity(buffer, handler));
    }

    /**
     * 停掉正在运行的输入线程，启动新的输入线程
     */
    public synchronized void startInputThread() {
        // Stopping the old thread first keeps at most one input thread running per manager.
        stopInputThread();
        inputThread = new SocketInputThread();
        inputThread.start();
    }

    private void stopInputThread() {
        if (inputThread != null) {
            // Clearing the flag ends the thread's loop, and the interrupt wakes the thread if it
            // is blocked or sleeping.
            inputThread.setStart(false);
            inputThread.interrupt();
            inputThread = null;
        }
    }

    private synchronized void stopThreads() {
        stopInputThread();
        outputThread.setStart(false);
        heartThread.stopThread();
        heartThread.interrupt();
    }
}
