/*
 * Checks how replies read from the app's TCP socket turn into EventBusMsg posts. Events collects
 * every post. posted and reply clear it, run a request and wait for an expected what code. Some
 * tests talk to the running server through connect(). Others call fakeServer, which takes the
 * server's port and hands the test the raw output stream, so it can write split, joined or
 * malformed replies. pause between writes lets the app's input thread see each write as a separate
 * read.
 */
package com.meldatia.meldatia.tcp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.multilevel.treelist.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import apphost.AppHost;

public class SocketInputThreadTest extends AppTestBase {
    private static final String LOGOUT_OK = "{\"cmd\":\"03\",\"errCode\":\"0\",\"data\":{}}";

    /** Every EventBusMsg posted, on the posting thread. */
    public static class Events {
        /**
         * A copy-on-write list, because POSTING delivers on the thread that posts, which need not
         * be the test thread that reads the list.
         */
        final List<EventBusMsg> list = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(EventBusMsg msg) {
            list.add(msg);
        }

        /**
         * Takes a snapshot of the what codes in the order they were posted.
         */
        List<Integer> whats() {
            List<Integer> whats = new ArrayList<>();
            list.forEach(m -> whats.add(m.what));
            return whats;
        }
    }

    private final Events events = new Events();
    private ServerSocket fakeServer;
    private Socket fakeConnection;

    @Before
    public void listen() {
        // EventBus.getDefault() is shared by the whole process, so @After unregisters the
        // subscriber to keep it out of later tests.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() throws IOException {
        EventBus.getDefault().unregister(events);
        // Null in tests that only use connect() and never open their own port.
        if (fakeConnection != null) {
            fakeConnection.close();
        }
        if (fakeServer != null) {
            fakeServer.close();
        }
    }

    @Test
    public void loginReplyStoresTheSessionOrPostsTheServerErr() {
        connect();
        // A wrong password posts what 3 with the server's message under errMsg and leaves the
        // session logged out. The right password posts 2.
        assertEquals("用户名或密码错误", reply(() -> backService.login("admin", "bad"), 3).getData().getString("errMsg"));
        assertFalse(MeldaTiaData.getInstance().isLogined());
        reply(() -> backService.login("admin", "123456"), 2);
        MeldaTiaData session = MeldaTiaData.getInstance();
        assertTrue(session.isLogined());
        assertEquals("admin", session.getUserName());
        assertFalse(session.getSid().isEmpty());
        List<String> groups = new ArrayList<>();
        for (Node node : session.getGroupList()) {
            // Each group is written as id plus name, for example "2深圳车队", so a single list
            // compares both.
            groups.add(node.getId() + node.getName());
        }
        assertEquals(asList("2深圳车队", "3冷链分队"), groups);
        assertEquals("2深圳车队", session.getMyGroup().getId() + session.getMyGroup().getName());
    }

    @Test
    public void repliesPostTheirEventWithTheServerErrUnderTheCommandsKey() throws JSONException {
        connect();
        // Each command posts its own what code, and the server's message sits under a key that
        // differs by command: "err" here, "Err" for bind and alarm mode.
        assertEquals("设备分组、设备号或设备密码错误", reply(() -> backService.register("库存设备", "868120000000101",
                "000000", "新车队", "newuser", "111111"), 5).getData().getString("err"));
        reply(() -> backService.login("admin", "123456"), 2);
        assertEquals("设备号或设备密码错误", reply(() -> backService.bindDev("868120000000102", "000000"), 19).getData().getString("Err"));
        assertEquals("原密码错误", reply(() -> backService.modifyPwd("bad", "654321"), 1002).getData().getString("err"));
        assertEquals("设备不存在或无权操作", reply(() -> backService.setAlarmMode("868120000000201",
                Collections.singletonMap("Time1", "080000")), 39).getData().getString("Err"));
        // The same command on an owned device posts 38, where the failure above posted 39.
        reply(() -> backService.setAlarmMode("868120000000001", Collections.singletonMap("Time1", "080000")), 38);
        reply(() -> backService.getAlarmInfoList("868120000000201", "15", "up"), 16);
        // Raw bytes for an unknown cmd 99 also come back as 1002, with "未知指令" under "err".
        assertEquals("未知指令", reply(() -> SocketThreadManager.sharedInstance().sendMsg(
                "{\"cmd\":\"99\",\"sid\":\"\",\"data\":{}}".getBytes(), null), 1002).getData().getString("err"));
        // For the device list, devListJsonStr holds the reply text itself. It is parsed back here
        // to check cmd 07, errCode 0 and total 3.
        JSONObject list = new JSONObject(reply(() -> backService.getDevList("3", "1", "15", null, null, null), 8)
                .getData().getString("devListJsonStr"));
        assertEquals("07 0 3", list.getString("cmd") + " " + list.getString("errCode") + " "
                + list.getJSONObject("data").getInt("total"));
    }

    @Test
    public void unknownSuccessPosts1001AndAHeartbeatReplyPostsNothing() throws IOException {
        OutputStream out = fakeServer();
        // An unrecognized cmd with errCode 0 posts 1001, with the data's "Err" copied under "err".
        assertEquals("ok", reply(() -> send(out, "{\"cmd\":\"09\",\"errCode\":\"0\",\"data\":{\"Err\":\"ok\"}}"), 1001)
                .getData().getString("err"));
        // reply demands that only 12 arrives. So the cmd 04 reply written first must post nothing
        // before the logout reply does.
        reply(() -> {
            send(out, "{\"cmd\":\"04\",\"errCode\":\"0\",\"data\":{}}");
            pause();
            send(out, LOGOUT_OK);
        }, 12);
    }

    @Test
    public void replySplitAcrossReadsIsAssembledAndParsedOnce() throws IOException {
        OutputStream out = fakeServer();
        String text = "{\"cmd\":\"07\",\"errCode\":\"0\",\"data\":{\"total\":1,\"result\":[{\"sChar\":\"868120000000001\","
                + "\"DevName\":\"冷链车\"}]}}";
        byte[] bytes = text.getBytes(UTF_8);
        // The first part ends inside the three bytes of 冷, the second just before the last brace.
        int inChar = text.substring(0, text.indexOf('冷')).getBytes(UTF_8).length + 1;
        // Exactly one 8 before the 12 shows the three pieces were joined and parsed once. Its text
        // must equal the whole reply.
        assertEquals(asList(8, 12), posted(() -> {
            send(out, bytes, 0, inChar);
            pause();
            send(out, bytes, inChar, bytes.length - 1);
            pause();
            send(out, bytes, bytes.length - 1, bytes.length);
            pause();
            send(out, LOGOUT_OK);
        }, 12));
        assertEquals(text, events.list.get(0).getData().getString("devListJsonStr"));
    }

    @Test
    public void notLoginAmidOtherTextPosts44AndDropsTheRest() throws IOException {
        OutputStream out = fakeServer();
        // NOT_LOGIN is spliced into an unfinished device-list reply. The expected 44 then 12
        // contains no 8, so that partial list is never posted.
        assertEquals(asList(44, 12), posted(() -> {
            send(out, "{\"cmd\":\"07\",\"errCode\":\"0\",\"data\":{" + TCPCommand.NOT_LOGIN + LOGOUT_OK);
            pause();
            send(out, LOGOUT_OK);
        }, 12));
    }

    @Test
    public void repliesReadTogetherArePostedInTurnAndACutLastOneWaitsForItsRest() throws IOException {
        OutputStream out = fakeServer();
        String list = "{\"cmd\":\"07\",\"errCode\":\"0\",\"data\":{\"total\":0,\"result\":[]}}";
        // One write holds a logout reply, a cmd 04 reply with a newline, and the first 20
        // characters of a list. 12 comes first, 04 posts nothing, and 8 comes only once the rest
        // of the list arrives.
        assertEquals(asList(12, 8), posted(() -> {
            send(out, LOGOUT_OK + "{\"cmd\":\"04\",\"errCode\":\"0\",\"data\":{}}\n" + list.substring(0, 20));
            pause();
            send(out, list.substring(20));
        }, 8));
        // trim drops whitespace around the stored text, such as the newline written before the
        // list.
        assertEquals(list, events.list.get(1).getData().getString("devListJsonStr").trim());
    }

    @Test
    public void connectionClosedByTheServerIsClosedOnTheAppsSide() throws IOException {
        fakeServer();
        // Ends the test's output, so the app reads end of stream.
        fakeConnection.shutdownOutput();
        // The read fails with a timeout after five seconds instead of blocking forever.
        fakeConnection.setSoTimeout(5000);
        // a heartbeat may come first, then the app's side ends too
        InputStream in = fakeConnection.getInputStream();
        // Reads and discards bytes until the app closes its side.
        while (in.read() != -1) {
        }
    }

    /** Clears the events, runs the request and returns the whats posted up to the first one equal to last. */
    private List<Integer> posted(Runnable request, int last) {
        // Cleared first so the returned codes come only from this request.
        events.list.clear();
        request.run();
        waitFor(() -> events.whats().contains(last));
        List<Integer> whats = events.whats();
        // The result includes the first match of last and nothing after it. For example, [44, 12,
        // 12] with last 12 gives [44, 12].
        return whats.subList(0, whats.indexOf(last) + 1);
    }

    /** Runs the request and returns the one message it leads to, which must carry what. */
    private EventBusMsg reply(Runnable request, int what) {
        // Fails if any other code is posted before what, so the returned message is the single one
        // at index 0.
        assertEquals(asList(what), posted(request, what));
        return events.list.get(0);
    }

    /** Stops the server stand-in and connects the app to a socket whose replies the test writes. */
    private OutputStream fakeServer() throws IOException {
        // The port is bound before connect(), so the app's connection reaches this socket.
        fakeServer = takePort();
        // accept gives up after five seconds, so the test fails instead of hanging if the app
        // never connects.
        fakeServer.setSoTimeout(5000);
        connect();
        fakeConnection = fakeServer.accept();
        return fakeConnection.getOutputStream();
    }

    /** Stops the server stand-in and returns a socket bound to its port. */
    static ServerSocket takePort() throws IOException {
        AppHost.server.stop();
        ServerSocket socket = new ServerSocket();
        // Address reuse must be set before bind. It lets the port be bound again while the stopped
        // server's socket may still be in TIME_WAIT.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", SocketConst.SOCKET_PORT));
        return socket;
    }

    private static void send(OutputStream out, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        send(out, bytes, 0, bytes.length);
    }

    /**
     * Writes bytes from index from up to, but not including, to. Flushing pushes each piece out
     * right away.
     */
    private static void send(OutputStream out, byte[] bytes, int from, int to) {
        try {
            out.write(bytes, from, to - from);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Lets the app's input thread read what was written before the next write. */
    private static void pause() {
        try {
            // 200 ms between writes.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
