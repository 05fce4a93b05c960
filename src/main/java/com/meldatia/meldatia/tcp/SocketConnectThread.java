/*
 * When started, touches SocketThreadManager's shared instance only if TCPClient reports a
 * connection.
 */
package com.meldatia.meldatia.tcp;

/**
 * socket连接类
 */
public class SocketConnectThread extends Thread {

    public SocketConnectThread() {

    }

    public void run() {
        if (TCPClient.instance().isConnect()) {
            SocketThreadManager.sharedInstance();
        }
    }
}
