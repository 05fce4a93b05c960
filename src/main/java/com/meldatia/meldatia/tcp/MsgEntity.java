/*
 * Holds one queued outgoing packet and the Handler to notify about its send result.
 * SocketThreadManager.sendMsg wraps each packet in one of these.
 */
package com.meldatia.meldatia.tcp;

import android.os.Handler;

/**
 * 发送队列中的一条消息：数据包和发送结果的回调Handler
 */
public class MsgEntity {
    private byte[] bytes;
    private Handler handler;

    public MsgEntity(byte[] bytes, Handler handler) {
        this.bytes = bytes;
        this.handler = handler;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public Handler getHandler() {
        return handler;
    }
}
