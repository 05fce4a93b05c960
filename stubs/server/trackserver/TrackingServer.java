// Stand-in for the tracking platform's server: answers the app's TCP JSON commands from the data in
// stubs/server/data.json, keeping every change (users, groups, devices, settings) in memory while it runs.
package trackserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.meldatia.meldatia.tcp.TCPCommand;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class TrackingServer {

    /** Page size when a request gives no limit. */
    private static final int PAGE = 15;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Alarms newest first: DateTime, then Id, both descending. */
    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparing((JsonObject a) -> a.get("DateTime").getAsString())
            .thenComparingInt(a -> a.get("Id").getAsInt()).reversed();

    private final ServerSocket serverSocket;
    private final JsonArray users;
    private final JsonArray groups;
    private final JsonArray devices;
    private final JsonArray alarms;
    private final JsonArray tracks;
    private final Set<Conn> conns = new HashSet<>();
    private Thread acceptThread;
    /** Heartbeats received on all connections. */
    public volatile int heartbeats;

    /** One app connection; the session (logged-in user) belongs to it. */
    private static class Conn {
        final Socket socket;
        JsonObject user;
        /** Last alarm sent on this connection, where "down" continues. */
        JsonObject lastAlarm;

        Conn(Socket socket) {
            this.socket = socket;
        }
    }

    private TrackingServer(int port) throws IOException {
        JsonObject data;
        try (JsonReader reader = new JsonReader(Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8))) {
            reader.setLenient(true);
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        users = data.getAsJsonArray("users");
        groups = data.getAsJsonArray("groups");
        devices = data.getAsJsonArray("devices");
        alarms = data.getAsJsonArray("alarms");
        // Track times are stored relative to today: Time = (today + dayOffset) + time.
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tracks")) {
            JsonObject p = e.getAsJsonObject();
            String day = LocalDate.now().plusDays(p.get("dayOffset").getAsInt()).format(DateTimeFormatter.BASIC_ISO_DATE);
            p.addProperty("Time", day + p.get("time").getAsString());
            points.add(p);
        }
        points.sort(Comparator.comparing(p -> p.get("Time").getAsString()));
        tracks = new JsonArray();
        points.forEach(tracks::add);

        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    public static TrackingServer start(int port) {
        try {
            TrackingServer server = new TrackingServer(port);
            server.acceptThread = daemon(server::acceptLoop, "TrackingServer-" + port);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Closes the port and every connection; returns once the port is free again. */
    public void stop() {
        synchronized (this) {
            try {
                serverSocket.close();
                for (Conn c : conns) {
                    c.socket.close();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            conns.clear();
        }
        try {
            acceptThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The live device record (settings under "settings", keyed by cmd). */
    public synchronized JsonObject device(String sn) {
        return find(devices, "sChar", sn);
    }

    public synchronized JsonObject user(String name) {
        return find(users, "name", name);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void acceptLoop() {
        try {
            while (true) {
                Conn c = new Conn(serverSocket.accept());
                synchronized (this) {
                    conns.add(c);
                }
                daemon(() -> serve(c), "TrackingServer-conn");
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    /** Requests come one after another with no separator, so they are read as successive JSON values. */
    private void serve(Conn c) {
        try (Socket socket = c.socket) {
            JsonReader in = new JsonReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            in.setLenient(true);
            OutputStream out = socket.getOutputStream();
            while (in.peek() != JsonToken.END_DOCUMENT) {
                JsonObject request = JsonParser.parseReader(in).getAsJsonObject();
                String reply;
                synchronized (this) {
                    reply = handle(c, request);
                }
                if (reply != null) {
                    out.write(reply.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection closed or unreadable
        } finally {
            synchronized (this) {
                conns.remove(c);
            }
        }
    }

    /** Returns the reply text, or null for a heartbeat. */
    private String handle(Conn c, JsonObject request) {
        String cmd = str(request, "cmd");
        JsonObject d = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        if ("04".equals(cmd)) {
            heartbeats++;
            return null;
        }
        if (c.user == null && !"01".equals(cmd) && !"02".equals(cmd)) {
            return TCPCommand.NOT_LOGIN;
        }
        JsonObject r = new JsonObject();
        String err;
        switch (cmd) {
            case "01":
                err = register(d);
                break;
            case "02":
                err = login(c, d, r);
                break;
            case "03":
                c.user = null;
                err = null;
                break;
            case "05":
                err = modifyPwd(c, d);
                break;
            case "06":
                err = bind(c, d);
                break;
            case "07":
                err = devList(c, d, r);
                break;
            case "08":
                err = rename(c, d);
                break;
            case "52":
                err = position(c, d, r);
                break;
            case "53":
                err = alarmList(c, d, r);
                break;
            case "54":
                err = track(c, d, r);
                break;
            case "51": case "55": case "56": case "57": case "58": case "59":
            case "5A": case "5B": case "5C": case "5D": case "5E": case "60":
                err = setting(c, cmd, d);
                break;
            default:
                err = "未知指令";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("cmd", cmd);
        reply.addProperty("errCode", err == null ? "0" : "1");
        if (err != null) {
            r = new JsonObject();
            r.addProperty("Err", err);
        }
        reply.add("data", r);
        return GSON.toJson(reply);
    }

    private String login(Conn c, JsonObject d, JsonObject r) {
        JsonObject user = find(users, "name", str(d, "UserName"));
        if (user == null || !Objects.equals(str(user, "password"), str(d, "Pwd"))) {
            return "用户名或密码错误";
        }
        // One session per user: an earlier connection of this user is logged out.
        for (Conn other : conns) {
            if (other != c && other.user == user) {
                other.user = null;
            }
        }
        c.user = user;
        c.lastAlarm = null;
        JsonObject group = group(user.get("group").getAsInt());
        r.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("username", str(user, "name"));
        r.addProperty("group_id", group.get("id").getAsInt());
        r.addProperty("parent_group_id", group.get("pid").getAsInt());
        JsonArray tree = new JsonArray();
        tree.add(tree(group));
        r.add("Group", tree);
        return null;
    }

    private String register(JsonObject d) {
        JsonObject dev = find(devices, "sChar", str(d, "DevSN"));
        JsonObject devGroup = dev == null ? null : group(dev.get("group").getAsInt());
        if (devGroup == null || !Objects.equals(str(devGroup, "group_name"), str(d, "DevGroup"))
                || !Objects.equals(str(dev, "password"), str(d, "DevPwd"))) {
            return "设备分组、设备号或设备密码错误";
        }
        if (find(users, "name", str(d, "UserName")) != null) {
            return "用户名已存在";
        }
        int id = 0;
        for (JsonElement g : groups) {
            id = Math.max(id, g.getAsJsonObject().get("id").getAsInt());
        }
        id++;
        JsonObject newGroup = new JsonObject();
        newGroup.addProperty("id", id);
        newGroup.addProperty("pid", devGroup.get("id").getAsInt());
        newGroup.addProperty("group_name", str(d, "NewGroup"));
        groups.add(newGroup);
        dev.addProperty("group", id);
        JsonObject user = new JsonObject();
        user.addProperty("name", str(d, "UserName"));
        user.addProperty("password", str(d, "Pwd"));
        user.addProperty("group", id);
        users.add(user);
        return null;
    }

    private String modifyPwd(Conn c, JsonObject d) {
        if (!Objects.equals(str(c.user, "password"), str(d, "Pwd"))) {
            return "原密码错误";
        }
        c.user.addProperty("password", str(d, "newPwd"));
        return null;
    }

    private String bind(Conn c, JsonObject d) {
        JsonObject dev = find(devices, "sChar", str(d, "sChar"));
        if (dev == null || !Objects.equals(str(dev, "password"), str(d, "PWD"))) {
            return "设备号或设备密码错误";
        }
        dev.addProperty("group", c.user.get("group").getAsInt());
        return null;
    }

    /** The devices of group_id (with its subgroups only when "children" is given and not "0"). */
    private String devList(Conn c, JsonObject d, JsonObject r) {
        int groupId = toInt(str(d, "group_id"), -1);
        if (!inTree(groupId, c.user.get("group").getAsInt())) {
            return "无权查看该分组";
        }
        String children = str(d, "children");
        boolean withChildren = children != null && !children.equals("0");
        String status = str(d, "status");
        String key = str(d, "key");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : devices) {
            JsonObject dev = e.getAsJsonObject();
            int g = dev.get("group").getAsInt();
            boolean online = dev.get("TimeCount").getAsInt() >= 0;
            if ((withChildren ? inTree(g, groupId) : g == groupId)
                    && !("1".equals(status) && !online) && !("0".equals(status) && online)
                    && (key == null || str(dev, "DevName").contains(key) || str(dev, "sChar").contains(key))) {
                list.add(dev);
            }
        }
        int limit = toInt(str(d, "limit"), PAGE);
        int from = (toInt(str(d, "page"), 1) - 1) * limit;
        JsonArray result = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + limit; i++) {
            JsonObject dev = list.get(i);
            JsonObject item = new JsonObject();
            for (String f : new String[]{"sChar", "DevName", "MemID", "Speed", "TimeCount"}) {
                item.add(f, dev.get(f));
            }
            result.add(item);
        }
        r.addProperty("total", list.size());
        r.add("result", result);
        return null;
    }

    private String rename(Conn c, JsonObject d) {
        JsonObject dev = userDevice(c, str(d, "DevSN"));
        if (dev == null) {
            return "设备不存在";
        }
        dev.addProperty("DevName", str(d, "Name"));
        return null;
    }

    private String position(Conn c, JsonObject d, JsonObject r) {
        JsonObject dev = userDevice(c, str(d, "DevSN"));
        if (dev == null) {
            return "设备不存在";
        }
        for (String f : dev.getAsJsonObject("position").keySet()) {
            r.add(f, dev.getAsJsonObject("position").get(f));
        }
        return null;
    }

    /** Sort "up" starts from the newest alarm; "down" continues after the last one sent on this connection. */
    private String alarmList(Conn c, JsonObject d, JsonObject r) {
        String sn = str(d, "DevSN");
        boolean all = sn == null || sn.equals("-1");
        if (!all && userDevice(c, sn) == null) {
            return "设备不存在";
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : alarms) {
            JsonObject a = e.getAsJsonObject();
            if (all ? userDevice(c, str(a, "DevSN")) != null : sn.equals(str(a, "DevSN"))) {
                list.add(a);
            }
        }
        list.sort(NEWEST_FIRST);
        int from = 0;
        if (!"down".equals(str(d, "Sort"))) {
            c.lastAlarm = null;
        } else if (c.lastAlarm != null) {
            while (from < list.size() && NEWEST_FIRST.compare(list.get(from), c.lastAlarm) <= 0) {
                from++;
            }
        }
        int limit = toInt(str(d, "Limit"), PAGE);
        JsonArray result = new JsonArray();
        for (int i = from; i < list.size() && i < from + limit; i++) {
            result.add(list.get(i));
            c.lastAlarm = list.get(i);
        }
        r.add("result", result);
        return null;
    }

    /**
     * Points of DevSN from DateTime1 to DateTime2 (yyyyMMddHHmm, or the yyyyMMddHHmmss LastTime sent
     * back as DateTime1), LBS fixes only when LBS is "1". LastTime is the Time of the first point not
     * sent, "0" when none is left.
     */
    private String track(Conn c, JsonObject d, JsonObject r) {
        String sn = str(d, "DevSN");
        if (userDevice(c, sn) == null) {
            return "设备不存在";
        }
        String start = str(d, "DateTime1");
        String end = str(d, "DateTime2");
        start = start.length() == 12 ? start + "00" : start;
        end = end.length() == 12 ? end + "59" : end;
        boolean lbs = "1".equals(str(d, "LBS"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : tracks) {
            JsonObject p = e.getAsJsonObject();
            String time = str(p, "Time");
            if (sn.equals(str(p, "DevSN")) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0
                    && (lbs || !p.get("LBS").getAsBoolean())) {
                list.add(p);
            }
        }
        int limit = toInt(str(d, "Limit"), PAGE);
        JsonArray result = new JsonArray();
        for (int i = 0; i < list.size() && i < limit; i++) {
            JsonObject point = new JsonObject();
            for (String f : new String[]{"Time", "Speed", "Long", "Lati", "Direct"}) {
                point.add(f, list.get(i).get(f));
            }
            result.add(point);
        }
        r.addProperty("LastTime", list.size() > limit ? str(list.get(limit), "Time") : "0");
        r.add("result", result);
        return null;
    }

    /** Device commands: the request data is stored as device.settings[cmd]. */
    private String setting(Conn c, String cmd, JsonObject d) {
        JsonObject dev = userDevice(c, str(d, "sChar"));
        if (dev == null) {
            return "设备不存在或无权操作";
        }
        if (!dev.has("settings")) {
            dev.add("settings", new JsonObject());
        }
        dev.getAsJsonObject("settings").add(cmd, d.deepCopy());
        return null;
    }

    /** The device when it is in the user's group or its subgroups, else null. */
    private JsonObject userDevice(Conn c, String sn) {
        JsonObject dev = find(devices, "sChar", sn);
        return dev != null && inTree(dev.get("group").getAsInt(), c.user.get("group").getAsInt()) ? dev : null;
    }

    private boolean inTree(int groupId, int rootId) {
        for (int id = groupId; id != 0; ) {
            if (id == rootId) {
                return true;
            }
            JsonObject g = group(id);
            if (g == null) {
                return false;
            }
            id = g.get("pid").getAsInt();
        }
        return false;
    }

    private JsonObject group(int id) {
        for (JsonElement e : groups) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {id, pid, group_name, nodes:[..]} for the group and its subgroups. */
    private JsonObject tree(JsonObject group) {
        JsonObject node = new JsonObject();
        node.add("id", group.get("id"));
        node.add("pid", group.get("pid"));
        node.add("group_name", group.get("group_name"));
        JsonArray nodes = new JsonArray();
        for (JsonElement e : groups) {
            if (e.getAsJsonObject().get("pid").getAsInt() == group.get("id").getAsInt()) {
                nodes.add(tree(e.getAsJsonObject()));
            }
        }
        node.add("nodes", nodes);
        return node;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int toInt(String s, int def) {
        return s == null || s.isEmpty() ? def : Integer.parseInt(s);
    }
}
