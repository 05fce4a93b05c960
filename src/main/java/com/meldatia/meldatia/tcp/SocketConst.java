/*
 * Holds the server host and port, the timing values in seconds used by the socket threads, and the
 * errCode strings that replies carry for success and failure.
 */
package com.meldatia.meldatia.tcp;

public class SocketConst {

    public static final String SOCKET_SERVER = "www.server.example";
    public static final int SOCKET_PORT = 8882;

    public static final int SOCKET_HEART_SECOND = 2 * 60;
    public static final int SOCKET_SLEEP_SECOND = 10;
    public static final int SOCKET_READ_TIMOUT = 10;

    public static class ErrCode {

        public static final String TYPE_SUCCEED = "0";// 成功

        public static final String TYPE_FAIL = "1";// 失败
    }
}
