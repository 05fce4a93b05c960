package com.meldatia.meldatia.tcp;

/**
 * socket 心跳线程
 */
class SocketHeartThread extends Thread {
    final static String tag = "SocketHeartThread";

    public SocketHeartThread() {

    }

    volatile boolean isStop = false;

    public void stopThread() {
        isStop = true;
    }

    private boolean reConnect() {
        return TCPClient.instance().connect();
    }

    /**
     * A stopThread() call made before start() is kept, so the loop does not run.
     */
    public void run() {
        while (!isStop) {
            byte[] json = TCPCommand.heartCMD();
            SocketThreadManager.sharedInstance().sendMsg(json, null);
            try {
                // 120 * 1000 = 120000 ms between beats. A stop request is only seen after this
                // sleep ends. An interrupt just cuts the sleep short, and the loop keeps going.
                sleep(SocketConst.SOCKET_HEART_SECOND * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
