/*
 * Stand-in for the app's servers: the in-memory storage that the login server, the backend and the
 * realtime server share, and the wire shapes (AgentProfile, Room, Message...) built from it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    static final Gson GSON = new Gson();
    final SecureRandom rnd = new SecureRandom();

    // login server (MBID)
    final Map<String, Account> accounts = new HashMap<>();     // by email
    final Map<String, JsonObject> verifies = new HashMap<>();  // by verifyToken
    final Map<String, Token> mbidTokens = new HashMap<>();     // access, refresh and identity tokens
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    // backend
    final Map<String, Token> bffTokens = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, JsonObject> files = new HashMap<>();     // attachments: {id, name, uploader, bytes?}
    final Map<String, byte[]> fileBytes = new HashMap<>();
    final Map<String, String> purchases = new HashMap<>();     // token -> product id, set by tests only
    final Set<String> usedPurchases = new LinkedHashSet<>();
    final List<JsonObject> gifts = new ArrayList<>();          // sent gifts
    final Map<Long, JsonObject> families = new LinkedHashMap<>();
    final Map<Integer, JsonObject> shakers = new LinkedHashMap<>();
    final List<JsonObject> views = new ArrayList<>();          // {viewer, target, mode, at}
    final Set<String> debugUsers = new LinkedHashSet<>();      // emails of users whose apps record detailed logs
    final List<JsonObject> logs = new ArrayList<>();           // what was posted to the log servers: {path, body}
    long seq = 1;

    static final class Account {
        String uuid, email, handle; long created;
    }

    static final class Token {
        final String kind, subject; long exp; String status = "active"; String pair; String device;
        Token(String kind, String subject, long exp) { this.kind = kind; this.subject = subject; this.exp = exp; }
        boolean live() { return "active".equals(status) && exp > System.currentTimeMillis(); }
    }

    static final class User {
        int id; String uuid, email, handle, name, birthday, phone, pictureUrl, fcm, country;
        long createdAt; boolean handleEditable = true, phoneVerified, viewHistory = true, datingHidden;
        Integer displaying, animation; JsonObject membership; Long deleteAt;
        JsonObject status, icon, explore, dating = new JsonObject(), lastStatusReply;
        long statusAt;
        final Set<Integer> friends = new LinkedHashSet<>(), requested = new LinkedHashSet<>(),
                blocked = new LinkedHashSet<>(), ignored = new LinkedHashSet<>();
        final Map<String, Boolean> notif = new LinkedHashMap<>(), privacy = new LinkedHashMap<>();
        boolean nightPlaces = true;
        final Map<Integer, Map<String, Boolean>> friendNotif = new HashMap<>();
        final Map<String, Map<Integer, JsonObject>> followPlaces = new LinkedHashMap<>(); // place id -> friend -> events
        final Map<String, Set<Integer>> subscribed = new HashMap<>();                     // USER_LOW_BATTERY_LEVEL.. -> friends
        final Map<Integer, JsonObject> ghost = new LinkedHashMap<>();                     // friend -> {status, until}
        final Map<String, JsonObject> places = new LinkedHashMap<>();
        final Map<String, JsonObject> stays = new LinkedHashMap<>();
        String currentStay; JsonObject smsVerify;
        final List<String[]> geo = new ArrayList<>();                                     // {seconds, geohash}
        final Set<String> countries = new LinkedHashSet<>();
        final Map<Integer, Long> updateRequests = new HashMap<>();                        // requester -> until ms
        final List<String> photos = new ArrayList<>();
        int coins, popularity; final Map<Integer, Integer> showcase = new LinkedHashMap<>();
        final List<JsonObject> boosters = new ArrayList<>(), subBoosters = new ArrayList<>(), pops = new ArrayList<>();
        final Set<String> claimed = new LinkedHashSet<>();                                // leaderboard prizes taken: "week--tier"
        final List<Map<String, String>> pushes = new ArrayList<>();
        final Map<String, JsonObject> posts = new LinkedHashMap<>();                      // timeline posts by pid
        final Map<String, Set<Integer>> likes = new HashMap<>();                          // tid/pid -> likers
        final List<JsonObject> feed = new ArrayList<>();                                  // timeline notifications
    }

    static final class Room {
        String id, sticker, chat; final List<String> types = new ArrayList<>(); JsonObject props = new JsonObject();
        final List<Integer> members = new ArrayList<>(); final Map<Integer, String> cursors = new HashMap<>();
        final List<JsonObject> messages = new ArrayList<>();                              // oldest first
        final Map<Integer, Set<String>> hidden = new HashMap<>();
    }

    String id(String prefix) { return prefix + (seq++) + "-" + Integer.toHexString(rnd.nextInt(0x10000)); }

    String secret() {
        byte[] b = new byte[24];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User user(int id) { return users.get(id); }

    /** Records an FCM data message for a user (values are strings, as FCM delivers them). */
    void push(User to, Object... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v instanceof String ? (String) v : GSON.toJson(v));
        }
        to.pushes.add(m);
        System.out.println("[standin] push to user " + to.id + ": " + m.get("type"));
    }

    /** A JsonObject from key/value pairs; values go through Gson, nulls are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : GSON.toJsonTree(x));
        return a;
    }

    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e instanceof JsonNull ? null : e.getAsString(); }
    static Double num(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e instanceof JsonNull ? null : e.getAsDouble(); }
    static Boolean bool(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e instanceof JsonNull ? null : e.getAsBoolean(); }
    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsInt());
        return l;
    }

    JsonObject icon(User u) {
        if (u.icon != null && u.icon.get("until").getAsLong() * 1000 < System.currentTimeMillis()) u.icon = null;
        return u.icon;
    }

    JsonObject membership(User u) {
        if (u.membership != null && u.membership.get("expiry_time").getAsLong() < System.currentTimeMillis()) u.membership = null;
        return u.membership != null ? u.membership : o("id", 0);
    }

    /** AgentProfile as the app reads it; friend_count and mutual_friend_count are seen from viewer. */
    JsonObject profile(User u, User viewer) {
        Set<Integer> mutual = new LinkedHashSet<>(u.friends);
        if (viewer != null) mutual.retainAll(viewer.friends);
        int shown = u.displaying != null ? u.displaying : membership(u).get("id").getAsInt();
        return o("id", u.id, "handle", u.handle, "name", u.name, "email", u.email, "phone", u.phone,
                "is_phone_verified", u.phoneVerified, "birthday", u.birthday, "picture_url", u.pictureUrl,
                "is_handle_editable", u.handleEditable, "created_at", u.createdAt,
                "is_view_history_enabled", u.viewHistory, "membership", membership(u),
                "displaying_membership", o("id", shown), "is_group_chat_enabled", true,
                "friend_count", u.friends.size(), "mutual_friend_count", viewer == null ? null : mutual.size(),
                "appearance", o("moving_animation", u.animation == null ? null : o("id", u.animation)));
    }

    JsonArray profiles(Iterable<Integer> ids, User viewer) {
        JsonArray a = new JsonArray();
        for (int id : ids) { User u = user(id); if (u != null) a.add(profile(u, viewer)); }
        return a;
    }

    JsonObject shortUser(User u) { return o("uid", u.id, "name", u.name, "picture_url", u.pictureUrl); }

    // ---- chat rooms, shared by the HTTP room routes and the realtime server ----

    Room room(List<Integer> members, String type, JsonObject props) {
        Room r = new Room();
        r.id = id("room-");
        r.types.add(type);
        r.members.addAll(members);
        r.props = props;
        rooms.put(r.id, r);
        return r;
    }

    JsonObject member(int uid) {
        User u = user(uid);
        return o("userId", String.valueOf(uid), "props", u == null ? o("uid", uid) : shortUser(u));
    }

    JsonObject message(Room r, User from, String format, JsonObject contents) {
        JsonObject m = o("roomId", r.id, "msgId", id("msg-"), "format", format, "contents", contents,
                "from", member(from.id), "timestamp", System.currentTimeMillis());
        return m;
    }

    /** Whether [viewer] removed [m] for themselves. */
    boolean hidden(Room r, JsonObject m, int viewer) {
        Set<String> h = r.hidden.get(viewer);
        return h != null && h.contains(m.get("msgId").getAsString());
    }

    /** A message as one member sees it: removed-for-me ones carry the reaction the app hides them by. */
    JsonObject viewOf(Room r, JsonObject m, int viewer) {
        if (!hidden(r, m, viewer)) return m;
        JsonObject c = m.deepCopy();
        c.add("ownReactions", arr(List.of(o("value", "system:removeForMe"))));
        return c;
    }

    JsonObject roomJson(Room r, int viewer, int last) {
        JsonArray members = new JsonArray();
        for (int uid : r.members) { JsonObject m = member(uid); m.addProperty("readCursor", r.cursors.get(uid)); members.add(m); }
        JsonArray lm = new JsonArray();
        for (int i = r.messages.size() - 1; i >= 0 && lm.size() < last; i--) lm.add(viewOf(r, r.messages.get(i), viewer));
        return o("roomId", r.id, "types", r.types, "props", r.props, "members", members, "lastMessages", lm);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lng2 - lng1) * p / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }
}
