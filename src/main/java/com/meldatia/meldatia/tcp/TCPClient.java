/*
 * Eagerly created singleton that holds one non-blocking SocketChannel to the configured server and
 * a Selector registered for reads on that channel. connect always closes the previous channel and
 * selector first. isConnect and sendMsg copy the channel into a local, so a concurrent close
 * between the null check and the use cannot cause a null dereference.
 */
package com.meldatia.meldatia.tcp;

import com.meldatia.meldatia.utils.LogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * 与服务器的TCP连接：非阻塞通道，注册到读取线程使用的Selector上
 */
public class TCPClient {
    private static TCPClient tcpClient = new TCPClient();

    private SocketChannel socketChannel;
    private Selector selector;

    public static TCPClient instance() {
        return tcpClient;
    }

    /**
     * 关闭之前的连接后重新连接服务器，返回是否成功
     */
    public synchronized boolean connect() {
        // Clearing the old connection first means a failed reconnect leaves no stale channel
        // behind.
        close();
        try {
            // Opening with a remote address connects in blocking mode, so this call waits on the
            // calling thread until it connects or fails.
            socketChannel = SocketChannel.open(new InetSocketAddress(SocketConst.SOCKET_SERVER, SocketConst.SOCKET_PORT));
            // The channel must be non-blocking before it is registered with a selector, otherwise
            // register throws IllegalBlockingModeException.
            socketChannel.configureBlocking(false);
            selector = Selector.open();
            socketChannel.register(selector, SelectionKey.OP_READ);
            return true;
        } catch (Exception e) {
            LogUtil.e("连接服务器失败：" + e);
            // Releases whatever was opened before the failure, such as a channel whose selector
            // could not be created.
            close();
            return false;
        }
    }

    private void close() {
        try {
            if (selector != null) {
                selector.close();
            }
            if (socketChannel != null) {
                socketChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fields are cleared even when closing throws, so the next connect starts from
        // nothing.
        selector = null;
        socketChannel = null;
    }

    public boolean isConnect() {
        SocketChannel channel = socketChannel;
        return channel != null && channel.isConnected();
    }

    public Selector getSelector() {
        return selector;
    }

    /**
     * 写出整个数据包，失败时抛出异常
     */
    public void sendMsg(byte[] bytes) throws IOException {
        SocketChannel channel = socketChannel;
        if (channel == null) {
            throw new IOException("not connected");
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // A non-blocking write may send only part of the buffer, so the loop continues from the
        // buffer's position. For example, with 100 bytes and 60 written, the next write starts at
        // byte 60.
        while (buffer.hasRemaining()) {
            channel.write(buffer);
        }
    }
}
