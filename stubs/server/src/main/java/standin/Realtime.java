/*
 * Stand-in for the app's realtime server: Socket.IO v4 (netty-socketio) on the stand-in's port,
 * default namespace. Handshake auth {jwt: <bff_token>} -> "login" or "loginFail"; acked requests
 * answer {data} or {error:{code,message}}; friends get status/online/offline, room members get
 * messages, shake matches get serverMessage.
 */
package standin;

import static standin.Store.bool;
import static standin.Store.o;
import static standin.Store.str;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import standin.Store.Room;
import standin.Store.Token;
import standin.Store.User;

final class Realtime {
    /** Turns Gson trees into plain maps and lists (whole numbers stay whole) for the library's encoder. */
    private static final Gson PLAIN = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private interface E { JsonElement run(User me, JsonObject payload); }

    private static final class Err extends RuntimeException {
        final String code;
        Err(String code, String message) { super(message); this.code = code; }
    }

    private final StandInServer s;
    private final Store db;
    private final SocketIOServer io;

    Realtime(StandInServer s, SocketIOServer io) {
        this.s = s;
        this.db = s.db;
        this.io = io;
        // the v4 CONNECT packet carries the auth payload; answer login / loginFail once it is read
        io.getNamespace("").addAuthTokenListener((auth, c) -> {
            synchronized (db) { connect(c, auth); }
            return AuthTokenResult.AuthTokenResultSuccess;
        });
        io.addDisconnectListener(c -> {
            synchronized (db) {
                Integer uid = c.get("uid");
                if (uid != null && clients(uid) <= 1) for (int f : db.user(uid).friends) emit(f, "offline", o("userId", String.valueOf(uid)));
            }
        });
        on("getLatest", (me, p) -> {
            JsonArray l = new JsonArray();
            for (int f : me.friends) l.add(o("userId", String.valueOf(f), "items", items(db.user(f), me.id)));
            return o("followings", l);
        });
        on("getRooms", (me, p) -> {
            JsonArray l = new JsonArray();
            int last = "false".equals(str(p, "oneMessagePerRoom")) ? 20 : 1;
            // a room deleted for me (every message of it removed for me) stays out of my list until a new message comes
            for (Room r : db.rooms.values())
                if (r.members.contains(me.id) && (r.messages.isEmpty() || r.messages.stream().anyMatch(m -> !db.hidden(r, m, me.id))))
                    l.add(db.roomJson(r, me.id, last));
            return o("rooms", l);
        });
        on("getRoom", (me, p) -> db.roomJson(room(me, str(p, "roomId")), me.id, 20));
        on("getRoomMessages", (me, p) -> {
            Room r = room(me, str(p, "roomId"));
            String before = str(p, "before");
            JsonArray l = new JsonArray();
            boolean on = before == null;
            for (int i = r.messages.size() - 1; i >= 0 && l.size() < 50; i--) {
                JsonObject m = r.messages.get(i);
                if (on) l.add(db.viewOf(r, m, me.id));
                else on = m.get("msgId").getAsString().equals(before);
            }
            return o("messages", l);
        });
        on("message", (me, p) -> send(me, p));
        on("deleteRoomMessage", (me, p) -> {
            Room r = room(me, str(p, "roomId"));
            Set<String> hidden = r.hidden.computeIfAbsent(me.id, k -> new HashSet<>());
            JsonObject all = p.getAsJsonObject("allMessages"), one = p.getAsJsonObject("singleMessage");
            if (all != null) {
                for (JsonObject m : r.messages) {
                    hidden.add(m.get("msgId").getAsString());
                    if (m.get("msgId").getAsString().equals(str(all, "forMe"))) break;
                }
            } else if (one != null && str(one, "forMe") != null) {
                hidden.add(message(r, str(one, "forMe")).get("msgId").getAsString());
            } else if (one != null && str(one, "unsend") != null) {
                JsonObject m = message(r, str(one, "unsend"));
                if (m.getAsJsonObject("from").get("userId").getAsInt() != me.id) throw new Err("FORBIDDEN", "not your message");
                // the message becomes a system "message-removed" one in its place, under its msgId, as the app reads it
                JsonObject removed = db.message(r, me, "system", o("type", "message-removed", "text", ""));
                removed.add("msgId", m.get("msgId"));
                removed.add("timestamp", m.get("timestamp"));
                r.messages.set(r.messages.indexOf(m), removed);
                for (int uid : r.members) emit(uid, "message", removed);
            } else throw new Err("BAD_REQUEST", "nothing to delete");
            return new JsonObject();
        });
        on("setRoomMessageReadCursor", (me, p) -> {
            Room r = room(me, str(p, "roomId"));
            r.cursors.put(me.id, message(r, str(p, "msgId")).get("msgId").getAsString());
            return new JsonObject();
        });
        on("uploadForm", (me, p) -> {
            String name = str(p, "name");
            if (name == null || name.isBlank()) throw new Err("BAD_REQUEST", "name is required");
            String id = s.http().storeFile(me, name, null);
            return o("attachment", o("id", id), "uploadUrl", s.http().attachmentUrl(id));
        });
    }

    private void on(String event, E e) {
        io.addEventListener(event, Object.class, (client, data, ack) -> {
            JsonObject res;
            synchronized (db) {
                try {
                    Integer uid = client.get("uid");
                    if (uid == null || db.user(uid) == null) throw new Err("UNAUTHORIZED", "not logged in");
                    JsonObject p = data instanceof Map ? Store.GSON.toJsonTree(data).getAsJsonObject() : new JsonObject();
                    res = o("data", e.run(db.user(uid), p));
                } catch (Err x) {
                    res = o("error", o("code", x.code, "message", x.getMessage()));
                } catch (RuntimeException x) {
                    x.printStackTrace();
                    res = o("error", o("code", "SERVER_ERROR", "message", String.valueOf(x)));
                }
            }
            if (ack.isAckRequested()) ack.sendAckData(plain(res));
        });
    }

    private void connect(SocketIOClient c, Object auth) {
        Token t = auth instanceof Map ? db.bffTokens.get(String.valueOf(((Map<?, ?>) auth).get("jwt"))) : null;
        if (t == null || !t.live() || db.user(Integer.parseInt(t.subject)) == null) {
            boolean expired = t != null && !t.status.equals("revoked");
            c.sendEvent("loginFail", plain(o("code", expired ? "TokenExpiredError" : "JsonWebTokenError", "message", "invalid token")));
            CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(c::disconnect); // after the CONNECT reply
            return;
        }
        User me = db.user(Integer.parseInt(t.subject));
        c.set("uid", me.id);
        c.joinRoom("u" + me.id);
        if (clients(me.id) == 1) for (int f : me.friends) emit(f, "online", o("userId", String.valueOf(me.id)));
        c.sendEvent("login");
    }

    private int clients(int uid) { return io.getRoomOperations("u" + uid).getClients().size(); }

    private static Object plain(JsonElement e) { return PLAIN.fromJson(e, Object.class); }

    void emit(int uid, String event, JsonElement data) { io.getRoomOperations("u" + uid).sendEvent(event, plain(data)); }

    private Room room(User me, String id) {
        Room r = id == null ? null : db.rooms.get(id);
        if (r == null || !r.members.contains(me.id)) throw new Err("NOT_FOUND", "no such room");
        return r;
    }

    private static JsonObject message(Room r, String msgId) {
        for (JsonObject m : r.messages) if (m.get("msgId").getAsString().equals(msgId)) return m;
        throw new Err("NOT_FOUND", "no such message");
    }

    private JsonObject send(User me, JsonObject p) {
        Room r = room(me, str(p, "to"));
        JsonObject contents = p.getAsJsonObject("contents");
        if (contents == null) throw new Err("BAD_REQUEST", "contents is required");
        for (int uid : r.members)
            if (!r.types.contains("group") && (db.user(uid).blocked.contains(me.id) || me.blocked.contains(uid))) throw new Err("BLOCKED", "blocked");
        JsonObject m = db.message(r, me, "user", contents);
        if (!Boolean.TRUE.equals(bool(p, "isEphemeral")) && !"typing".equals(str(contents, "type"))) {
            r.messages.add(m);
            List<JsonObject> names = new ArrayList<>();
            for (int uid : r.members) names.add(o("name", String.valueOf(db.user(uid).name)));
            JsonObject room = o("id", r.chat != null ? r.chat : r.id, "num_members", r.members.size(), "members", names,
                    "types", r.chat != null ? List.of("pm") : r.types, "props", r.props);
            for (int uid : r.members) {
                User u = db.user(uid);
                if (uid != me.id && !Boolean.FALSE.equals(u.notif.get("chat_event")))
                    db.push(u, "type", r.chat != null ? "new_message_sticker2" : "new_message_normal", "requester",
                            o("id", me.id, "name", me.name, "picture_url", me.pictureUrl), "contents", contents, "room", room,
                            "message_id", m.get("msgId").getAsString(), "push_id", m.get("msgId").getAsString());
            }
        }
        for (int uid : r.members) emit(uid, "message", m);
        return m;
    }

    /** Stores a system message (room-created, room-members-updated...) and tells the room's members. */
    void system(Room r, User from, JsonObject contents) {
        JsonObject m = db.message(r, from, "system", contents);
        r.messages.add(m);
        for (int uid : r.members) emit(uid, "message", m);
    }

    void serverMessage(int uid, String type, JsonArray data) {
        serverMessage(uid, o("type", type, "data", data));
    }

    void serverMessage(int uid, JsonObject contents) {
        emit(uid, "serverMessage", o("contents", contents, "timestamp", System.currentTimeMillis()));
    }

    /** The friend's status items as viewer may see them: location (coarse or frozen in ghost mode), information, status icon. */
    private JsonArray items(User u, int viewer) {
        JsonArray l = new JsonArray();
        if (u.status != null) l.add(locationItem(u, viewer));
        l.add(o("timestamp", System.currentTimeMillis(), "props", o("tag", "status", "type", "information", "data",
                o("uid", u.id, "battery_percentage", u.status == null ? null : u.status.get("battery_percentage"),
                        "is_charging", u.status == null ? null : u.status.get("is_charging"), "online", clients(u.id) > 0))));
        if (db.icon(u) != null) l.add(iconItem(u));
        return l;
    }

    JsonObject locationItem(User u, int viewer) {
        JsonObject st = u.status, g = u.ghost.get(viewer);
        if (g != null && g.has("until") && g.get("until").getAsLong() < System.currentTimeMillis()) g = null;
        double lat = st.get("latitude").getAsDouble(), lng = st.get("longitude").getAsDouble();
        boolean coarse = g != null && "show_coarse_location".equals(str(g, "status"));
        if (g != null && g.has("latitude")) { lat = g.get("latitude").getAsDouble(); lng = g.get("longitude").getAsDouble(); }
        if (coarse) { lat = Math.round(lat * 100) / 100.0; lng = Math.round(lng * 100) / 100.0; }
        boolean moving = st.has("speed") && !st.get("speed").isJsonNull() && st.get("speed").getAsDouble() > 0; // on the way: no stay
        JsonObject stay = u.currentStay == null || moving ? null : u.stays.get(u.currentStay);
        JsonObject data = o("uid", u.id, "latitude", lat, "longitude", lng, "altitude", st.get("altitude"), "bearing", st.get("bearing"),
                "battery_percentage", st.get("battery_percentage"), "is_charging", st.get("is_charging"),
                "horizontal_accuracy", st.get("horizontal_accuracy"), "estimated_speed", st.get("speed"),
                "estimated_direction", st.get("bearing"), "motion", st.get("motion"), "online", clients(u.id) > 0 || Boolean.TRUE.equals(bool(st, "online")),
                "location_timestamp", st.get("location_timestamp"), "stay_start_at", stay == null ? null : stay.get("start_at"),
                "stay_duration", stay == null ? null : stay.get("duration"), "db_stay_id", stay == null ? null : stay.get("id"));
        for (String k : List.of("is_power_saving_mode", "no_wifi_connected", "is_battery_optimization_mode",
                "is_background_refresh_disabled", "is_location_permission_disabled")) if (st.has(k)) data.add(k, st.get(k));
        return o("timestamp", u.statusAt, "props", o("tag", "status", "type", "location",
                "headers", o("accuracy", coarse ? "coarse" : "fine"), "data", data));
    }

    private JsonObject iconItem(User u) {
        JsonObject i = db.icon(u);
        JsonObject data = o("uid", u.id, "icon_type", i == null ? "NONE" : i.get("icon_type"), "until", i == null ? 0 : i.get("until"),
                "content", i == null ? null : i.get("content"), "place_name", i == null ? null : i.get("place_name"),
                "latitude", u.status == null ? null : u.status.get("latitude"), "longitude", u.status == null ? null : u.status.get("longitude"));
        return o("timestamp", System.currentTimeMillis(), "props", o("tag", "status", "type", "status_icon", "data", data));
    }

    /** Sends a friend's new location to each of the friend's friends that is online. */
    void status(User u) {
        for (int f : u.friends) emit(f, "status", o("userId", String.valueOf(u.id), "items", List.of(locationItem(u, f))));
    }

    void statusIcon(User u) {
        for (int f : u.friends) emit(f, "status", o("userId", String.valueOf(u.id), "items", List.of(iconItem(u))));
    }
}
