/*
 * Stand-in for the app's backend (the BFF): the JSON routes of the app's *ApiService interfaces,
 * with the wire keys of their @SerializedName / @Keep data classes, over the in-memory Store.
 */
package standin;

import static standin.Store.arr;
import static standin.Store.bool;
import static standin.Store.ints;
import static standin.Store.num;
import static standin.Store.o;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.Res;
import standin.Store.Account;
import standin.Store.Room;
import standin.Store.Token;
import standin.Store.User;

final class Backend {
    /** The gift, booster and interest catalogues the server holds (ids, prices in coins); gift 1, the free heart, is the app's "Like". */
    static final JsonArray GIFTS = arr(List.of(
            o("id", 1, "name", "Like", "price", 0, "intimacy_points", 1.0, "popularity_points", 1, "order", 1),
            o("id", 2, "name", "Rose", "price", 10, "intimacy_points", 2.0, "popularity_points", 2, "order", 2),
            o("id", 3, "name", "Chocolate", "price", 50, "intimacy_points", 6.0, "popularity_points", 5, "order", 3)));
    static final JsonArray BOOSTERS = arr(List.of(
            o("id", 1, "name", "bff_booster_telescope", "price", 500, "hours", 24),
            o("id", 2, "name", "bff_booster_crystal_ball", "price", 50, "hours", 24),
            o("id", 3, "name", "bff_booster_radar", "price", 30, "hours", 24)));
    static final String[][] INTERESTS = {{"travel", "Travel"}, {"music", "Music"}, {"food", "Food"}, {"sports", "Sports"}, {"games", "Games"}};
    static final String[] NOTIF = {"chat_event", "daily_profile_views_event", "friend_request_event",
            "user_low_battery_level_event", "user_on_long_trip_event", "new_unknown_place_event"};
    static final String[] PRIVACY = {"show_friend_list", "show_timeline", "shown_in_friend_suggestions",
            "shown_in_others_friend_lists", "shown_on_leaderboard"};
    static final String[] FRIEND_NOTIF = {"arrives_at_own_places", "pre_arrives_at_own_places", "back_online", "is_nearby",
            "is_offline", "leaves_own_places", "low_battery_level", "on_long_stay", "moving_report"};
    /** The high-frequency-update settings a friend's location request carries: distance (m), interval (s), accuracy (m). */
    static final int HFU_D = 20, HFU_T = 30, HFU_ACC = 50;
    static final int GEO_SUFFIX_LEN = 2;

    private final StandInServer s;
    private final Store db;
    private final Http h;

    Backend(StandInServer s, Http h) {
        this.s = s;
        this.db = s.db;
        this.h = h;
        session();
        profile();
        relations();
        location();
        places();
        timeline();
        settings();
        chat();
        dating();
        billing();
    }

    // ---------------- helpers ----------------

    private User other(Object uid) {
        User u = uid == null ? null : db.user(((Number) uid).intValue());
        if (u == null) throw new Fail(404, 40400, "user not found");
        return u;
    }

    private static void friendOnly(User me, User u) {
        if (me != u && !me.friends.contains(u.id)) throw new Fail(403, 40300, "not a friend");
    }

    private List<Integer> incoming(User me) {
        List<Integer> l = new ArrayList<>();
        for (User u : db.users.values()) if (u.requested.contains(me.id)) l.add(u.id);
        return l;
    }

    private static long now() { return System.currentTimeMillis(); }

    static String sha1(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private JsonObject userPush(User u) { return o("id", u.id, "name", u.name, "picture_url", u.pictureUrl); }

    private JsonObject shortProfile(User u) {
        return o("id", u.id, "name", u.name, "handle", u.handle, "picture_url", u.pictureUrl, "membership", db.membership(u),
                "displaying_membership", db.profile(u, null).get("displaying_membership"), "created_at", u.createdAt,
                "is_phone_verified", u.phoneVerified);
    }

    private void befriend(User a, User b) {
        a.requested.remove(b.id);
        b.requested.remove(a.id);
        a.friends.add(b.id);
        b.friends.add(a.id);
    }

    private String issue(User u) {
        String v = db.secret();
        db.bffTokens.put(v, new Token("bff", String.valueOf(u.id), now() + 3600_000));
        return v;
    }

    private JsonObject loginResult(User u, String access) {
        Account a = h.account(u.uuid);
        Token acc = db.mbidTokens.get(access), ref = acc == null ? null : db.mbidTokens.get(acc.pair);
        return o("bff_token", issue(u), "mb_id_access_token", access, "mb_id_access_token_expires_at", acc == null ? null : acc.exp / 1000,
                "mb_id_refresh_token", acc == null ? null : acc.pair, "mb_id_refresh_token_expires_at", ref == null ? null : ref.exp / 1000,
                "mb_id_user_info", Http.userJson(a));
    }

    // ---------------- session / start / account ----------------

    private void session() {
        h.open("POST", "/api/user/mb_id_login_v2", (r, x) -> {
            Token t = h.mbid(str(r.json(), "mb_id_access_token"), "access");
            String access = str(r.json(), "mb_id_access_token");
            if (t == null && (t = h.mbid(str(r.json(), "mb_id_identity_token"), "identity")) != null) access = t.pair;
            if (t == null) throw new Fail(401, 40190, "MBID token is not valid");
            Account a = h.account(t.subject);
            User me = null;
            for (User u : db.users.values()) if (u.uuid.equals(a.uuid)) me = u;
            boolean isNew = me == null;
            if (isNew) {
                me = new User();
                me.id = db.users.size() + 1;
                me.uuid = a.uuid;
                me.email = a.email;
                me.handle = a.handle;
                me.createdAt = now();
                for (String k : NOTIF) me.notif.put(k, true);
                for (String k : PRIVACY) me.privacy.put(k, true);
                db.users.put(me.id, me);
            }
            for (Token old : db.bffTokens.values()) if (old.subject.equals(String.valueOf(me.id))) old.status = "revoked";
            JsonObject res = loginResult(me, access);
            res.addProperty("is_new_user", isNew);
            if (me.deleteAt != null) {
                res.addProperty("delete_at", me.deleteAt);
                throw new Fail(403, res);
            }
            return res;
        });

        h.open("POST", "/api/user/issue_bff_token", (r, x) -> {
            Token old = db.bffTokens.get(String.valueOf(Http.bearer(r)));
            if (old == null) throw new Fail(401, 40100, "unknown token");
            if (old.status.equals("revoked")) throw new Fail(401, 40199, "token revoked");
            User me = db.user(Integer.parseInt(old.subject));
            String access = str(r.json(), "mb_id_access_token");
            Token t = h.mbid(access, "access");
            if (t == null || me == null || !t.subject.equals(me.uuid)) throw new Fail(401, 40190, "MBID token is not valid");
            old.status = "replaced";
            return loginResult(me, access);
        });

        h.on("POST", "/api/user/account/cancel_deletion_v2", (r, me) -> { me.deleteAt = null; return null; });
        h.on("POST", "/api/user/logout", (r, me) -> { db.bffTokens.get(Http.bearer(r)).status = "revoked"; return null; });
        h.on("DELETE", "/api/user/account", (r, me) -> {
            me.deleteAt = now() / 1000 + 30 * 86400;
            for (Token t : db.bffTokens.values()) if (t.subject.equals(String.valueOf(me.id))) t.status = "revoked";
            return null;
        });
        h.open("POST", "/api/app_open", (r, me) -> null);

        h.on("POST", "/api/start", (r, me) -> {
            me.fcm = str(r.json(), "fcm_token");
            me.country = str(r.json(), "country_code");
            JsonObject res = start(me);
            String sum = sha1(Store.GSON.toJson(res));
            if (sum.equals(str(r.json(), "checksum"))) return new Res(304, "", new byte[0]);
            res.addProperty("checksum", sum);
            return res;
        });
    }

    private JsonObject start(User me) {
        String host = s.loginUrl();
        JsonObject loc = o("accuracy", o("distance", 50, "time", 60), "background_update_frequency", 900,
                "auto_update_users_limit", 10, "show_now_before_seconds", 300, "hide_inactive_users_after_hours", 72,
                "cluster_distance", 50, "show_stay_duration_after_seconds", 600,
                "geofence_update", o("distance", 100, "time", 60, "exponential_base", 2, "moving_target_time", 60,
                        "moving_min_radius", 100, "moving_max_radius", 1000),
                "click_marker_update_frequency", 30, "on_screen_friends_update_frequency", 60, "is_offline_after_minutes", 30);
        JsonObject ads = o("init_ad", false, "show_ad_on_map", false, "show_ad_on_sticker_view", false, "show_ad_in_chatroom", false,
                "show_rv_to_unlock_stickers", false, "show_interstitial", false, "any_non_rv_ad_enabled", false,
                "show_banner_for_never_pay_user", false, "show_interstitial_for_never_pay_user", false);
        JsonObject sw = o("show_speed", true, "stickers_bombing", true, "status_icon", true, "ghost_mode", true, "landmark", true,
                "enable_shake_to_add_friend_v2", true, "enable_stop_shake_to_add_friend", true, "timeline_enabled", true);
        JsonObject config = o("connection", o("hosts", List.of(s.baseUrl())),
                "RTS", o("host", host, "path", "", "transports", List.of("websocket"), "connection_timeout", 60, "proxies", List.of()),
                "display", o("smooth_moving", o("threshold", o("time", 10))), "location_data", loc, "switches", sw, "ads", ads,
                "subscription", o("enabled", true), "timeline", true,
                "sms_verifier", o("enabled", s.smsVerifier, "waterfall", List.of(o("server", "mbid", "times", 5))),
                "custom_place_creation_limit", o("membership_level", o("0", 5, "1", 10, "2", 30)));
        JsonArray invitations = new JsonArray();
        for (JsonObject f : db.families.values())
            if (f.getAsJsonArray("invited").contains(Store.GSON.toJsonTree(me.id))) invitations.add(o("id", f.get("id"), "admin", f.get("admin")));
        int pops = 0;
        for (JsonObject p : me.pops) pops += p.get("count").getAsInt();
        return o("config", config, "profile", db.profile(me, null), "friend_list", db.profiles(me.friends, me),
                "blocking_list", me.blocked, "pending_request_count", o("result", incoming(me).size()),
                "status_icon", o("current_status_icon", iconDetail(me)), "products", o("GOOGLE_PLAY", List.of(
                        o("name", "bff_plus", "product_id", "bff_vip_plus"), o("name", "bff_premium", "product_id", "bff_vip_premium"))),
                "pops", o("count", pops, "can_refer", true), "gifts", GIFTS, "booster_subs", active(me.subBoosters),
                "boosters", active(me.boosters), "popups", new JsonArray(), "is_debug_user", db.debugUsers.contains(me.email),
                "family_invitations", invitations, "acknowledgeable_popups", new JsonArray(), "unread_feed_notifs", me.feed.size());
    }

    private JsonObject iconDetail(User u) {
        JsonObject i = db.icon(u);
        return i == null ? null : o("type", i.get("icon_type"), "until", i.get("until"), "content", i.get("content"), "place_name", i.get("place_name"));
    }

    private static JsonArray active(List<JsonObject> boosters) {
        boosters.removeIf(b -> b.get("expiry_time").getAsLong() < now());
        return arr(boosters);
    }

    // ---------------- user / profile ----------------

    private void profile() {
        h.on("PUT", "/api/user/update", (r, me) -> {
            JsonObject b = r.json();
            if (b.has("name")) me.name = str(b, "name");
            if (b.has("birthday")) me.birthday = str(b, "birthday");
            if (b.has("phone")) me.phone = str(b, "phone");
            if (b.has("picture_url")) me.pictureUrl = str(b, "picture_url");
            if (b.has("view_history_enabled")) me.viewHistory = bool(b, "view_history_enabled");
            if (b.has("displaying_membership_id")) {
                int id = num(b, "displaying_membership_id").intValue();
                if (id > db.membership(me).get("id").getAsInt()) throw new Fail(403, 40300, "membership not owned");
                me.displaying = id;
            }
            return db.profile(me, null);
        });
        h.on("PUT", "/api/user/update/handle", (r, me) -> {
            String handle = String.valueOf(str(r.json(), "handle")).trim();
            if (!me.handleEditable) throw new Fail(400, 40001, "handle is not editable");
            if (!handle.matches("[A-Za-z0-9._]{3,30}")) throw new Fail(400, 40003, "handle not allowed");
            for (User u : db.users.values()) if (u != me && handle.equalsIgnoreCase(u.handle)) throw new Fail(409, 40901, "handle taken");
            me.handle = handle;
            me.handleEditable = false;
            return db.profile(me, null);
        });
        h.on("POST", "/api/user/upload_profile_picture", (r, me) -> {
            byte[] pic = Http.part(r, "picture");
            if (pic == null || pic.length == 0) throw new Fail(400, 40000, "no picture part");
            me.pictureUrl = h.attachmentUrl(h.storeFile(me, "picture.jpg", pic));
            return o("picture_url", me.pictureUrl);
        });
        h.on("POST", "/api/user/unset_profile_picture", (r, me) -> { me.pictureUrl = null; return null; });
        h.on("PUT", "/api/user/appearances/select", (r, me) -> {
            Double id = num(r.json(), "moving_animation_id");
            me.animation = id == null ? null : id.intValue();
            return db.profile(me, null);
        });
        h.on("POST", "/api/user_status/update_status_icon", (r, me) -> {
            JsonObject b = r.json();
            String type = str(b, "icon_type");
            if (type == null || (type.equals("NONE") && str(b, "content") == null)) {
                me.icon = null;
                s.rts.statusIcon(me);
                return o("until", null);
            }
            JsonElement d = b.get("duration");
            long secs = d == null || d.isJsonNull() ? 86400 // hours, or "today" (the rest of the UTC day)
                    : d.getAsString().equals("today") ? 86400 - now() / 1000 % 86400 : (long) (Double.parseDouble(d.getAsString()) * 3600);
            JsonObject place = str(b, "content") == null ? nearestPlace(me, 0.1) : null; // the user's own words name no place
            me.icon = o("icon_type", type, "until", now() / 1000 + secs, "content", str(b, "content"),
                    "place_name", place == null ? null : place.get("name"));
            s.rts.statusIcon(me);
            if (str(b, "content") != null) for (int f : me.friends) // the user's own words: a notification to each friend
                db.push(db.user(f), "type", "status_icon", "icon_type", "customize", "user_id", String.valueOf(me.id), "user_name", String.valueOf(me.name), "content", str(b, "content"));
            return o("until", me.icon.get("until"));
        });
        h.on("POST", "/api/profile_view_history/add", (r, me) -> {
            User u = other(num(r.json(), "uid"));
            if (u != me) db.views.add(o("viewer", me.id, "target", u.id, "mode", str(r.json(), "mode"), "at", now()));
            return null;
        });
        h.on("GET", "/api/profile_view_history", (r, me) -> {
            Map<Integer, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonObject v : viewsOf(me, r.q("mode"))) counts.merge(v.get("viewer").getAsInt(), 1, Integer::sum);
            JsonArray list = new JsonArray();
            counts.forEach((id, n) -> list.add(o("count", n, "viewer", db.profile(db.user(id), me))));
            return o("total_views", viewsOf(me, r.q("mode")).size(), "viewers_with_count", list);
        });
        h.on("GET", "/api/profile_view_history/total_views", (r, me) -> o("total_views", viewsOf(me, r.q("mode")).size()));

        h.on("POST", "/api/user/phone/request_sms_verify", (r, me) -> {
            String phone = str(r.json(), "phone_number");
            if (phone == null || !phone.matches("\\+?[0-9 ()-]{6,20}")) throw new Fail(400, 40002, "bad phone number");
            String code = String.format("%06d", db.rnd.nextInt(1_000_000)), token = db.secret();
            me.smsVerify = o("phone", phone, "code", code, "token", token, "exp", now() + 600_000);
            db.lastCodes.put(phone, code);
            System.out.println("[standin] SMS code for " + phone + ": " + code);
            return o("verifyToken", token);
        });
        h.on("PUT", "/api/user/phone/verify_sms", (r, me) -> {
            JsonObject b = r.json(), v = me.smsVerify;
            if (v == null || v.get("exp").getAsLong() < now() || !v.get("token").getAsString().equals(str(b, "verify_token"))
                    || !v.get("code").getAsString().equals(str(b, "code"))) throw new Fail(400, 40000, "wrong or expired code");
            String phone = v.get("phone").getAsString();
            for (User u : db.users.values()) if (u != me && phone.equals(u.phone) && u.phoneVerified) throw new Fail(409, 40900, "phone in use");
            me.phone = phone;
            me.phoneVerified = true;
            me.smsVerify = null;
            return db.profile(me, null);
        });
        h.on("POST", "/api/user/update/phone", (r, me) -> db.profile(me, null));
        h.on("DELETE", "/api/user/phone", (r, me) -> { me.phone = null; me.phoneVerified = false; return db.profile(me, null); });
    }

    private static String inflate(String base64) {
        if (base64 == null) throw new Fail(400, 40000, "contacts is required");
        java.util.zip.Inflater z = new java.util.zip.Inflater();
        z.setInput(java.util.Base64.getMimeDecoder().decode(base64));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            while (!z.finished()) { int n = z.inflate(buf); if (n == 0 && z.needsInput()) break; out.write(buf, 0, n); }
        } catch (java.util.zip.DataFormatException e) {
            throw new Fail(400, 40000, "contacts is not zlib data");
        }
        return out.toString(java.nio.charset.StandardCharsets.UTF_8);
    }

    private List<JsonObject> viewsOf(User me, String mode) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : db.views)
            if (v.get("target").getAsInt() == me.id && java.util.Objects.equals(mode, str(v, "mode"))) l.add(v);
        return l;
    }

    // ---------------- friends / invitations / blocking ----------------

    private User byAddressee(JsonObject b) {
        String email = str(b, "addressee_email"), phone = str(b, "addressee_phone"), handle = str(b, "addressee_handle");
        for (User u : db.users.values())
            if ((email != null && email.trim().equalsIgnoreCase(u.email)) || (handle != null && handle.trim().equalsIgnoreCase(u.handle))
                    || (phone != null && phone.equals(u.phone) && u.phoneVerified)) return u;
        throw new Fail(404, 40400, "user not found");
    }

    private void invite(User me, User u, String geo) {
        if (u == me) throw new Fail(400, 40003, "cannot add yourself");
        if (me.friends.contains(u.id) || me.requested.contains(u.id)) throw new Fail(400, 40004, "already requested");
        if (u.blocked.contains(me.id) || me.blocked.contains(u.id)) throw new Fail(403, 40300, "blocked");
        if (geo != null) me.ghost.put(u.id, o("status", "show_" + geo + "_location"));
        if (u.requested.contains(me.id)) {
            accept(me, u);
            return;
        }
        me.requested.add(u.id);
        db.push(u, "type", "new_friend_request", "requester", db.profile(me, u));
    }

    private void accept(User me, User requester) {
        befriend(me, requester);
        for (User u : List.of(requester, me)) db.push(u, "type", "became_friends", "requester", userPush(requester), "addressee", userPush(me));
    }

    /** The pm room of users [a] and [b], or null. */
    private Room pmRoom(int a, int b) {
        for (Room x : db.rooms.values()) if (x.types.contains("pm") && x.members.contains(a) && x.members.contains(b)) return x;
        return null;
    }

    /** Marks the pm room of [me] and [u] with [blocking] (null clears it) and sends both the room as `blocked_in_rooms`. */
    private void blocking(User me, User u, JsonObject blocking) {
        Room x = pmRoom(me.id, u.id);
        if (x == null) return;
        if (blocking == null) x.props.remove("blocking"); else x.props.add("blocking", blocking);
        for (User to : List.of(me, u)) s.rts.serverMessage(to.id, o("type", "blocked_in_rooms", "data", List.of(), "rooms", List.of(x.id)));
    }

    private void relations() {
        h.on("GET", "/api/user_relations/friend_list", (r, me) -> db.profiles(me.friends, me));
        h.on("GET", "/api/user_relations/friends/suggestions", (r, me) -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (int f : me.friends) for (int ff : db.user(f).friends) ids.add(ff);
            ids.removeIf(id -> id == me.id || me.friends.contains(id) || me.ignored.contains(id) || me.blocked.contains(id)
                    || !db.user(id).privacy.get("shown_in_friend_suggestions"));
            return o("total", ids.size(), "suggestions", db.profiles(ids, me));
        });
        h.on("POST", "/api/user_relations/friends/suggestions/ignore", (r, me) -> { me.ignored.add(other(num(r.json(), "uid")).id); return null; });
        h.on("GET", "/api/user_relations/friends/{uid}/friend_list", (r, me) -> {
            User u = other(Integer.parseInt(r.g(0)));
            friendOnly(me, u);
            List<Integer> shown = new ArrayList<>();
            int hidden = 0;
            for (int f : u.friends)
                if (u.privacy.get("show_friend_list") && db.user(f).privacy.get("shown_in_others_friend_lists")) shown.add(f); else hidden++;
            return o("friend_list", db.profiles(shown, me), "hidden_users_count", hidden);
        });
        h.on("GET", "/api/user_relations/pending_list", (r, me) -> db.profiles(incoming(me), me));
        h.on("GET", "/api/user_relations/pending_request_count", (r, me) -> o("result", incoming(me).size()));
        h.on("GET", "/api/user_relations/requested_list", (r, me) -> db.profiles(me.requested, me));
        h.on("POST", "/api/user_relations/invite", (r, me) -> { invite(me, byAddressee(r.json()), str(r.json(), "request_status")); return null; });
        h.on("DELETE", "/api/user_relations/friend_request", (r, me) -> {
            if (!me.requested.remove(Integer.parseInt(String.valueOf(r.q("addressee_uid"))))) throw new Fail(404, 40400, "no such request");
            return null;
        });
        h.on("POST", "/api/user_relations/accept", (r, me) -> {
            User u = other(num(r.json(), "addressee_uid"));
            if (!u.requested.contains(me.id)) throw new Fail(404, 40400, "no such request");
            if (str(r.json(), "accept_status") != null) me.ghost.put(u.id, o("status", "show_" + str(r.json(), "accept_status") + "_location"));
            accept(me, u);
            return null;
        });
        h.on("POST", "/api/user_relations/decline", (r, me) -> {
            if (!other(num(r.json(), "addressee_uid")).requested.remove(me.id)) throw new Fail(404, 40400, "no such request");
            return null;
        });
        h.on("POST", "/api/user_relations/delete", (r, me) -> {
            User u = other(num(r.json(), "addressee_uid"));
            me.friends.remove(u.id);
            u.friends.remove(me.id);
            return null;
        });
        h.on("POST", "/api/user_relations/invite_return", (r, me) -> {
            for (int id : ints(r.json(), "addressees")) db.push(other(id), "type", "invite_return", "requester_name", me.name);
            return null;
        });
        h.on("GET", "/api/user_relations/profile", (r, me) -> {
            JsonObject b = o("addressee_handle", r.q("handle"), "addressee_email", r.q("email"));
            User u = byAddressee(b);
            if (u.blocked.contains(me.id)) throw new Fail(404, 40400, "user not found");
            return o("is_blocking", me.blocked.contains(u.id), "profile", db.profile(u, me));
        });
        h.on("POST", "/api/user_relations/friend_suggestion_list", (r, me) -> {
            // "name,phone|name,phone...", zlib-compressed and base64-encoded as the app sends it; each user
            // whose verified phone ends in a contact's digits (leading zeros dropped) comes back with that contact_phone
            JsonArray l = new JsonArray();
            for (String contact : inflate(str(r.json(), "contacts")).split("\\|")) {
                String phone = contact.substring(contact.lastIndexOf(',') + 1), digits = phone.replaceAll("\\D", "").replaceFirst("^0+", "");
                for (User u : db.users.values())
                    if (u != me && !me.friends.contains(u.id) && u.phoneVerified && digits.length() >= 6 && u.phone.replaceAll("\\D", "").endsWith(digits)) {
                        JsonObject p = db.profile(u, me);
                        p.addProperty("contact_phone", phone);
                        l.add(p);
                    }
            }
            return l;
        });
        h.on("PUT", "/api/user_relations/blocking/block", (r, me) -> {
            User u = other(num(r.json(), "addressee_uid"));
            me.blocked.add(u.id);
            me.friends.remove(u.id); u.friends.remove(me.id); me.requested.remove(u.id); u.requested.remove(me.id);
            blocking(me, u, o("requester", String.valueOf(me.id)));
            return null;
        });
        h.on("PUT", "/api/user_relations/blocking/unblock", (r, me) -> {
            User u = other(num(r.json(), "addressee_uid"));
            me.blocked.remove(u.id);
            blocking(me, u, null);
            return null;
        });
        h.on("GET", "/api/user_relations/blocking/list", (r, me) -> db.profiles(me.blocked, me));
        h.on("POST", "/api/user_relations/shake_to_add_friends", (r, me) -> {
            JsonObject b = r.json();
            JsonObject mine = o("uid", me.id, "lat", num(b, "lat"), "lng", num(b, "lng"), "range", num(b, "range_km"), "at", now());
            db.shakers.values().removeIf(x -> x.get("at").getAsLong() < now() - 60_000);
            for (JsonObject x : db.shakers.values()) {
                User u = db.user(x.get("uid").getAsInt());
                if (u == me || mine.get("lat") == null || x.get("lat") == null || me.blocked.contains(u.id) || u.blocked.contains(me.id)) continue;
                double d = Store.km(num(mine, "lat"), num(mine, "lng"), num(x, "lat"), num(x, "lng"));
                if (d > Math.min(num(mine, "range"), num(x, "range"))) continue;
                s.rts.serverMessage(me.id, "shake_to_add_friends_response", arr(List.of(db.profile(u, me))));
                s.rts.serverMessage(u.id, "shake_to_add_friends_response", arr(List.of(db.profile(me, u))));
            }
            db.shakers.put(me.id, mine);
            return null;
        });
        h.on("POST", "/api/user_relations/shake_to_add_friends_stop", (r, me) -> { db.shakers.remove(me.id); return null; });
        h.on("GET", "/api/user_relations/statuses", (r, me) -> ghostList(me));
        h.on("PUT", "/api/user_relations/statuses", (r, me) -> {
            JsonObject b = r.json();
            Double freeze = num(b, "freeze_time");
            for (int id : ints(b, "addressees")) {
                friendOnly(me, other(id));
                me.ghost.put(id, o("status", str(b, "new_status"), "until", Boolean.TRUE.equals(bool(b, "permanent")) || freeze == null ? null : now() + freeze.longValue() * 1000,
                        "latitude", num(b, "latitude"), "longitude", num(b, "longitude")));
            }
            if (me.status != null) s.rts.status(me);
            return ghostList(me);
        });
        h.on("POST", "/api/user_relations/refer/propose", (r, me) -> {
            User u = byAddressee(o("addressee_handle", str(r.json(), "referrer_handle")));
            if (u == me) throw new Fail(400, 40003, "cannot refer yourself");
            for (User x : db.users.values()) for (JsonObject p : x.pops)
                if (p.has("invitee") && p.getAsJsonObject("invitee").get("id").getAsInt() == me.id) throw new Fail(400, 40004, "already referred");
            u.pops.add(o("count", 1, "type", "referral", "score", 1, "created_at", now(), "invitee", o("id", me.id, "name", me.name, "picture_url", me.pictureUrl)));
            db.push(u, "type", "receiving_pops", "requester", userPush(me));
            return null;
        });
    }

    private JsonObject ghostList(User me) {
        JsonArray l = new JsonArray();
        for (int id : me.friends) {
            JsonObject g = me.ghost.getOrDefault(id, o("status", "show_fine_location"));
            l.add(o("status", g.get("status"), "user2", db.profile(db.user(id), me), "until", g.get("until")));
        }
        return o("relations_list", l);
    }

    // ---------------- location / status / history ----------------

    private void location() {
        h.on("POST", "/api/user_status/update", (r, me) -> {
            JsonObject res = applyStatus(me, r.json());
            String sum = sha1(Store.GSON.toJson(res));
            res.addProperty("checksum", sum);
            return sum.equals(str(r.json(), "checksum")) ? new Res(304, "", new byte[0]) : res;
        });
        h.on("POST", "/api/user_status/offline_location_update", (r, me) -> {
            for (JsonElement e : r.json().getAsJsonArray("locations")) applyStatus(me, e.getAsJsonObject());
            return null;
        });
        h.on("POST", "/api/user_status/start_requesting_update", (r, me) -> {
            int span = num(r.json(), "timespan") == null ? 60 : num(r.json(), "timespan").intValue();
            for (int id : ints(r.json(), "uids")) {
                User u = other(id);
                friendOnly(me, u);
                u.updateRequests.put(me.id, now() + span * 1000L);
                db.push(u, "type", "start_requesting_status_update", "timespan", String.valueOf(span), "requester", String.valueOf(me.id),
                        "d", HFU_D, "t", HFU_T, "acc", HFU_ACC);
            }
            return null;
        });
        h.on("POST", "/api/user_status/stop_requesting_update", (r, me) -> {
            for (int id : ints(r.json(), "uids")) {
                User u = other(id);
                if (u.updateRequests.remove(me.id) != null)
                    db.push(u, "type", "stop_requesting_status_update", "requester", String.valueOf(me.id), "requester_name", String.valueOf(me.name));
            }
            return null;
        });
        h.on("GET", "/api/user_status/{uid}", (r, me) -> {
            User u = other(Integer.parseInt(r.g(0)));
            friendOnly(me, u);
            if (u.status == null) throw new Fail(404, 40400, "no status yet");
            JsonObject item = s.rts.locationItem(u, me.id), d = item.getAsJsonObject("props").getAsJsonObject("data");
            JsonObject data = o("uid", u.id, "latitude", d.get("latitude"), "longitude", d.get("longitude"), "speed", d.get("estimated_speed"),
                    "bearing", d.get("bearing"), "battery_percentage", d.get("battery_percentage"), "is_charging", d.get("is_charging"),
                    "stay_start_at", d.get("stay_start_at"), "icon", db.icon(u));
            return o("status", o("contents", o("data", data, "headers", item.getAsJsonObject("props").get("headers")), "ts", u.statusAt));
        });
        h.on("GET", "/api/location_history/sync", (r, me) -> {
            // Records "prefix+suffixes": each geohash is its record's prefix joined with one of the
            // GEO_SUFFIX_LEN-character suffixes that follow the "+".
            StringBuilder sb = new StringBuilder();
            String prefix = null;
            for (String[] g : me.geo) {
                String p = g[1].substring(0, g[1].length() - GEO_SUFFIX_LEN);
                if (!p.equals(prefix)) sb.append(sb.length() == 0 ? "" : ",").append(prefix = p).append('+');
                sb.append(g[1].substring(p.length()));
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(out)) {
                z.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) { throw new IllegalStateException(e); }
            return o("encoded_locations", me.geo.isEmpty() ? null : java.util.Base64.getEncoder().encodeToString(out.toByteArray()),
                    "suffix_len", me.geo.isEmpty() ? null : GEO_SUFFIX_LEN, "visited_countries_iso2", me.countries, "next_ts", now() / 1000);
        });
        h.on("POST", "/api/location_history/add_countries", (r, me) -> { addCountries(me, r.json()); return null; });
        h.on("POST", "/api/location_history/add_magic_footprints", (r, me) -> {
            addCountries(me, r.json());
            String t = String.valueOf(now() / 1000);
            for (JsonElement g : r.json().getAsJsonArray("geohashes")) me.geo.add(new String[]{t, g.getAsString()});
            return null;
        });
    }

    private static void addCountries(User me, JsonObject b) {
        for (JsonElement c : b.getAsJsonArray("countries")) me.countries.add(c.getAsString().toUpperCase());
    }

    /** Stores a SelfStatus, follows the stay it belongs to and tells online friends. */
    private JsonObject applyStatus(User me, JsonObject st) {
        double lat = num(st, "latitude"), lng = num(st, "longitude");
        long at = num(st, "location_timestamp") == null ? now() : num(st, "location_timestamp").longValue();
        JsonObject stay = me.currentStay == null ? null : me.stays.get(me.currentStay);
        if (stay == null || Store.km(lat, lng, num(stay, "latitude"), num(stay, "longitude")) > 0.1) {
            JsonObject place = nearestPlace(me, 0.1, lat, lng);
            if (place == null) {
                String pid = db.id("place-");
                place = o("id", pid, "name", null, "latitude", lat, "longitude", lng, "visited_count", 0,
                        "last_visited_duration", 0, "last_visited_timestamp", at, "icon", null);
                me.places.put(pid, place);
            }
            place.addProperty("visited_count", place.get("visited_count").getAsInt() + 1);
            stay = o("id", db.id("stay-"), "latitude", lat, "longitude", lng, "start_at", at, "duration", 0, "uid", me.id,
                    "place_id", place.get("id"), "tagged_users", new JsonArray(), "views", new JsonArray());
            me.stays.put(stay.get("id").getAsString(), stay);
            me.currentStay = stay.get("id").getAsString();
        }
        float secs = (at - stay.get("start_at").getAsLong()) / 1000f;
        stay.addProperty("duration", secs);
        JsonObject place = me.places.get(str(stay, "place_id"));
        if (place != null) {
            place.addProperty("last_visited_timestamp", at);
            place.addProperty("last_visited_duration", secs);
        }
        me.status = st;
        me.statusAt = at;
        if (str(st, "country_code") != null) me.countries.add(str(st, "country_code").toUpperCase());
        if (st.has("new_geohash") && st.get("new_geohash").isJsonArray())
            for (JsonElement g : st.getAsJsonArray("new_geohash")) me.geo.add(new String[]{String.valueOf(at / 1000), g.getAsString()});
        me.updateRequests.values().removeIf(until -> until < now());
        s.rts.status(me);
        return o("latitude", lat, "longitude", lng, "stay_start_at", stay.get("start_at"), "estimated_speed", st.get("speed"),
                "estimated_direction", st.get("bearing"), "db_stay_id", stay.get("id"), "icon", db.icon(me),
                "request_status_update", !me.updateRequests.isEmpty(), "place", place == null ? null : place.get("name"),
                "nearby", null);
    }

    private JsonObject nearestPlace(User me, double km) {
        return me.status == null ? null : nearestPlace(me, km, num(me.status, "latitude"), num(me.status, "longitude"));
    }

    private static JsonObject nearestPlace(User me, double km, double lat, double lng) {
        JsonObject best = null;
        for (JsonObject p : me.places.values()) {
            double d = Store.km(lat, lng, num(p, "latitude"), num(p, "longitude"));
            if (d <= km) { best = p; km = d; }
        }
        return best;
    }

    // ---------------- places / stays / GIS ----------------

    private JsonObject place(User me, String id) {
        JsonObject p = me.places.get(id);
        if (p == null) throw new Fail(404, 40400, "no such place");
        return p;
    }

    private JsonObject stayJson(User owner, JsonObject st) {
        JsonObject c = st.deepCopy();
        c.add("place", owner.places.get(str(st, "place_id")));
        return c;
    }

    private boolean inBox(Req r, JsonObject p) {
        if (r.q("lat_min") == null) return true;
        double lat = num(p, "latitude"), lng = num(p, "longitude");
        return lat >= Double.parseDouble(r.q("lat_min")) && lat <= Double.parseDouble(r.q("lat_max"))
                && lng >= Double.parseDouble(r.q("lon_min")) && lng <= Double.parseDouble(r.q("lon_max"));
    }

    private void places() {
        h.on("GET", "/api/places/named_places", (r, me) -> {
            JsonArray l = new JsonArray();
            for (JsonObject p : me.places.values()) if (str(p, "name") != null) l.add(p);
            return l;
        });
        h.on("POST", "/api/places/named_places", (r, me) -> {
            JsonObject b = r.json();
            String id = str(b, "id");
            JsonObject p = id == null ? null : place(me, id);
            if (p == null) {
                int limit = new int[]{5, 10, 30}[db.membership(me).get("id").getAsInt()], named = 0;
                for (JsonObject x : me.places.values()) if (str(x, "name") != null) named++;
                if (named >= limit) throw new Fail(403, 40300, "place limit reached");
                id = db.id("place-");
                p = o("id", id, "visited_count", 0, "last_visited_duration", 0, "last_visited_timestamp", 0);
                me.places.put(id, p);
            }
            p.addProperty("name", str(b, "name"));
            if (num(b, "latitude") != null) { p.add("latitude", b.get("latitude")); p.add("longitude", b.get("longitude")); }
            if (str(b, "icon") != null) p.addProperty("icon", str(b, "icon"));
            p.addProperty("following_place_id", id);
            return o("place_id", id, "name", p.get("name"), "longitude", p.get("longitude"), "latitude", p.get("latitude"),
                    "following_place_id", id, "icon", p.get("icon"));
        });
        h.on("DELETE", "/api/places/night_places", (r, me) -> { me.places.values().removeIf(p -> "NIGHT".equals(str(p, "name"))); return null; });
        h.on("GET", "/api/places/settings", (r, me) -> o("night_place_auto_detection", me.nightPlaces));
        h.on("PATCH", "/api/places/settings", (r, me) -> { me.nightPlaces = bool(r.json(), "enabled"); return null; });
        h.on("GET", "/api/places/gis_visited_rank_list/{gis}", (r, me) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (User u : db.users.values()) {
                if (u != me && !me.friends.contains(u.id)) continue;
                int n = 0;
                for (JsonObject p : u.places.values()) if (r.g(0).equals(str(p, "gis_place_id"))) n += p.get("visited_count").getAsInt();
                if (n > 0) rows.add(o("profile", db.profile(u, me), "visited_count", n));
            }
            rows.sort(Comparator.comparingInt((JsonObject x) -> -x.get("visited_count").getAsInt()));
            int off = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset")), size = r.q("pagesize") == null ? 20 : Integer.parseInt(r.q("pagesize"));
            JsonArray l = new JsonArray();
            for (int i = off; i < Math.min(rows.size(), off + size); i++) { rows.get(i).addProperty("ranking", i + 1); l.add(rows.get(i)); }
            return l;
        });
        h.on("GET", "/api/places", (r, me) -> {
            boolean unknown = "true".equals(r.q("all_unknown"));
            JsonArray l = new JsonArray();
            for (JsonObject p : me.places.values()) if ((!unknown || str(p, "name") == null) && inBox(r, p)) l.add(p);
            return l;
        });
        h.on("GET", "/api/places/{id}", (r, me) -> place(me, r.g(0)));
        h.on("DELETE", "/api/places/{id}", (r, me) -> { place(me, r.g(0)); me.places.remove(r.g(0)); return null; });
        h.on("PUT", "/api/places/{id}/address", (r, me) -> { place(me, r.g(0)).addProperty("address", str(r.json(), "address")); return null; });
        h.on("PUT", "/api/places/{id}/set_gis_id", (r, me) -> { setGis(place(me, r.g(0)), r.json()); return null; });

        h.on("GET", "/api/stays", (r, me) -> {
            boolean unknown = !"false".equals(r.q("with_unknown_places"));
            JsonArray l = new JsonArray();
            for (JsonObject st : me.stays.values()) {
                JsonObject c = stayJson(me, st);
                if (unknown || (c.get("place").isJsonObject() && str(c.getAsJsonObject("place"), "name") != null)) l.add(c);
            }
            return o("current_stay_id", me.currentStay, "stays", l);
        });
        h.on("POST", "/api/stays", (r, me) -> {
            JsonObject b = r.json();
            JsonObject cur = me.currentStay == null ? null : me.stays.get(me.currentStay); // the app tags the stay the user is in now by its point
            boolean here = cur != null && Store.km(num(b, "latitude"), num(b, "longitude"), num(cur, "latitude"), num(cur, "longitude")) <= 0.1;
            JsonObject st = here ? cur : o("id", db.id("stay-"), "latitude", num(b, "latitude"), "longitude", num(b, "longitude"), "start_at", now(),
                    "duration", 0, "uid", me.id, "tagged_users", b.get("tagged_users"), "views", new JsonArray());
            JsonObject p = here ? me.places.get(str(cur, "place_id")) : nearestPlace(me, 0.1, num(b, "latitude"), num(b, "longitude"));
            // a place named for another place (or, for the stay the user is in, named at all) is left alone: the stay gets a place of its own
            if (p != null && (here && str(p, "name") != null || str(p, "gis_place_id") != null && !str(p, "gis_place_id").equals(str(b, "gis_place_id")))) p = null;
            if (p == null) {
                p = o("id", db.id("place-"), "latitude", num(b, "latitude"), "longitude", num(b, "longitude"), "visited_count", 0,
                        "last_visited_duration", 0, "last_visited_timestamp", now());
                me.places.put(p.get("id").getAsString(), p);
            }
            setGis(p, b);
            if (!p.get("id").equals(st.get("place_id"))) p.addProperty("visited_count", p.get("visited_count").getAsInt() + 1);
            if (b.has("tagged_users")) st.add("tagged_users", b.get("tagged_users"));
            st.add("place_id", p.get("id"));
            me.stays.put(st.get("id").getAsString(), st);
            return stayJson(me, st);
        });
        h.on("PUT", "/api/stays/{id}/gis_id", (r, me) -> {
            JsonObject st = stay(me, r.g(0));
            setGis(me.places.get(str(st, "place_id")), r.json());
            if (r.json().has("tagged_users")) st.add("tagged_users", r.json().get("tagged_users"));
            return stayJson(me, st);
        });
        h.on("PUT", "/api/stays/{id}/address", (r, me) -> { stay(me, r.g(0)).addProperty("address", str(r.json(), "address")); return null; });
        h.on("PUT", "/api/stays/{id}/viewed", (r, me) -> {
            for (User u : db.users.values()) {
                JsonObject st = u.stays.get(r.g(0));
                if (st == null) continue;
                friendOnly(me, u);
                if (!st.getAsJsonArray("views").contains(Store.GSON.toJsonTree(me.id))) st.getAsJsonArray("views").add(me.id);
                return null;
            }
            throw new Fail(404, 40400, "no such stay");
        });
        h.on("DELETE", "/api/stays/{id}", (r, me) -> {
            stay(me, r.g(0));
            me.stays.remove(r.g(0));
            if (r.g(0).equals(me.currentStay)) me.currentStay = null;
            return null;
        });
        h.on("GET", "/gis/placeautocomplete", (r, me) -> {
            String k = String.valueOf(r.q("keyword")).toLowerCase();
            JsonArray l = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (User u : db.users.values())
                for (JsonObject p : u.places.values()) {
                    JsonObject d = p.getAsJsonObject("gis_place_detail");
                    if (d != null && str(d, "name") != null && str(d, "name").toLowerCase().contains(k) && seen.add(str(d, "place_id"))) l.add(d);
                }
            return o("results", l);
        });
    }

    private static JsonObject stay(User me, String id) {
        JsonObject st = me.stays.get(id);
        if (st == null) throw new Fail(404, 40400, "no such stay");
        return st;
    }

    private void setGis(JsonObject place, JsonObject b) {
        String gis = str(b, "gis_place_id");
        place.addProperty("gis_place_id", gis);
        if (num(b, "latitude") != null) { place.add("latitude", b.get("latitude")); place.add("longitude", b.get("longitude")); }
        String name = str(place, "name") != null ? str(place, "name") : gis;
        for (User u : db.users.values()) // the detail that the place search listed under that id
            for (JsonObject p : u.places.values())
                if (p != place && p.has("gis_place_detail") && gis != null && gis.equals(str(p.getAsJsonObject("gis_place_detail"), "place_id")))
                    name = str(p.getAsJsonObject("gis_place_detail"), "name");
        place.add("gis_place_detail", o("place_id", gis, "name", name, "description", str(place, "address") == null ? name : str(place, "address"),
                "types", List.of("point_of_interest"), "language", "en"));
    }

    // ---------------- timeline ----------------

    private JsonObject entry(User owner, JsonObject st, User viewer) {
        JsonObject p = owner.places.get(str(st, "place_id"));
        JsonArray posts = new JsonArray();
        for (JsonObject post : owner.posts.values())
            if (post.get("tid").getAsString().equals(st.get("id").getAsString())) {
                Set<Integer> likers = owner.likes.getOrDefault(post.get("id").getAsString(), Set.of());
                posts.add(o("id", post.get("id"), "content", post.get("content"), "created_at", post.get("created_at"), "likes", likers.size(),
                        "liked_by", shorts(likers), "user_profile", shortProfile(db.user(post.get("author").getAsInt()))));
            }
        Set<Integer> likers = owner.likes.getOrDefault(st.get("id").getAsString(), Set.of());
        long start = st.get("start_at").getAsLong();
        return o("id", st.get("id"), "type", "stay", "start_at", start, "end_at", start + (long) (st.get("duration").getAsFloat() * 1000),
                "place_name", p == null ? null : p.get("name"), "place_address", p == null ? null : p.get("address"),
                "place_icon", p == null ? null : p.get("icon"), "place_id", st.get("place_id"), "stay_id", st.get("id"),
                "latitude", st.get("latitude"), "longitude", st.get("longitude"), "uid", owner.id, "liked_by", shorts(likers),
                "posts", posts, "likes", likers.size());
    }

    private JsonArray shorts(Set<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) a.add(shortProfile(db.user(id)));
        return a;
    }

    private void canSeeTimeline(User me, User u) {
        friendOnly(me, u);
        if (me != u && !u.privacy.get("show_timeline")) throw new Fail(403, 40301, "timeline is private");
    }

    private JsonObject timelineOf(List<User> owners, User me, String lastId) {
        List<JsonObject> all = new ArrayList<>();
        for (User u : owners) for (JsonObject st : u.stays.values()) all.add(entry(u, st, me));
        all.sort(Comparator.comparingLong((JsonObject e) -> -e.get("start_at").getAsLong()));
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (all.get(i).get("id").getAsString().equals(lastId)) from = i + 1;
        return o("timeline", all.subList(from, Math.min(all.size(), from + 20)), "locale", "en");
    }

    /** The owner of a timeline entry (stay id) or post id, and the stay id it belongs to. */
    private Object[] target(String tid, String pid) {
        for (User u : db.users.values()) {
            if (tid != null && u.stays.containsKey(tid)) return new Object[]{u, tid};
            if (pid != null && u.posts.containsKey(pid)) return new Object[]{u, u.posts.get(pid).get("tid").getAsString()};
        }
        throw new Fail(404, 40400, "no such timeline entry");
    }

    private void notify(User owner, User me, String action, String tid, String pid, String content) {
        if (owner == me) return;
        JsonObject p = owner.places.get(str(owner.stays.get(tid), "place_id"));
        owner.feed.add(o("id", db.id("feed-"), "action", action, "action_user_profile", shortProfile(me), "created_at", now(),
                "target", o("content", content, "id", tid, "type", "stay", "place_name", p == null ? null : p.get("name"),
                        "place_address", p == null ? null : p.get("address"), "place_icon", p == null ? null : p.get("icon"),
                        "subtype", pid == null ? "stay" : "post", "pid", pid)));
    }

    private void timeline() {
        h.on("GET", "/api/timeline", (r, me) -> {
            User u = other(Integer.parseInt(String.valueOf(r.q("uid"))));
            canSeeTimeline(me, u);
            return timelineOf(List.of(u), me, r.q("last_id"));
        });
        h.on("GET", "/api/timeline/friends", (r, me) -> {
            List<User> owners = new ArrayList<>();
            for (String id : r.qs("uids")) {
                User u = other(Integer.parseInt(id));
                if (me.friends.contains(u.id) && u.privacy.get("show_timeline")) owners.add(u);
            }
            if (r.qs("uids").isEmpty()) for (int f : me.friends) if (db.user(f).privacy.get("show_timeline")) owners.add(db.user(f));
            return timelineOf(owners, me, r.q("last_id"));
        });
        h.on("GET", "/api/timeline/by", (r, me) -> {
            Object[] t = target(r.q("id"), null);
            canSeeTimeline(me, (User) t[0]);
            return o("timeline", entry((User) t[0], ((User) t[0]).stays.get((String) t[1]), me), "locale", "en");
        });
        h.on("GET", "/api/timeline/notifications", (r, me) -> {
            List<JsonObject> l = new ArrayList<>(me.feed);
            java.util.Collections.reverse(l);
            int from = 0;
            for (int i = 0; i < l.size(); i++) if (l.get(i).get("id").getAsString().equals(r.q("last_id"))) from = i + 1;
            return l.subList(from, Math.min(l.size(), from + 20));
        });
        h.on("POST", "/api/timeline/post", (r, me) -> {
            Object[] t = target(str(r.json(), "tid"), null);
            User owner = (User) t[0];
            canSeeTimeline(me, owner);
            String pid = db.id("post-");
            owner.posts.put(pid, o("id", pid, "tid", t[1], "content", str(r.json(), "content"), "author", me.id, "created_at", now()));
            notify(owner, me, "post", (String) t[1], pid, str(r.json(), "content"));
            return o("pid", pid);
        });
        h.on("DELETE", "/api/timeline/post", (r, me) -> {
            Object[] t = target(null, str(r.json(), "pid"));
            User owner = (User) t[0];
            if (owner != me && owner.posts.get(str(r.json(), "pid")).get("author").getAsInt() != me.id) throw new Fail(403, 40300, "not yours");
            owner.posts.remove(str(r.json(), "pid"));
            return null;
        });
        h.on("POST", "/api/timeline/like", (r, me) -> like(r, me, true));
        h.on("POST", "/api/timeline/unlike", (r, me) -> like(r, me, false));
        h.on("POST", "/api/timeline/report", (r, me) -> {
            Object[] t = target(null, str(r.json(), "pid"));
            System.out.println("[standin] post " + str(r.json(), "pid") + " of user " + ((User) t[0]).id + " reported: " + str(r.json(), "reason"));
            return null;
        });
    }

    private Object like(Req r, User me, boolean like) {
        String tid = str(r.json(), "tid"), pid = str(r.json(), "pid");
        Object[] t = target(tid, pid);
        User owner = (User) t[0];
        canSeeTimeline(me, owner);
        Set<Integer> likers = owner.likes.computeIfAbsent(pid != null ? pid : tid, k -> new LinkedHashSet<>());
        if (like && likers.add(me.id)) notify(owner, me, "like", (String) t[1], pid, null);
        if (!like) likers.remove(me.id);
        return null;
    }

    // ---------------- notification and privacy settings ----------------

    private Map<String, Boolean> friendNotif(User me, int friend) {
        friendOnly(me, other(friend));
        return me.friendNotif.computeIfAbsent(friend, k -> {
            Map<String, Boolean> m = new java.util.LinkedHashMap<>();
            for (String f : FRIEND_NOTIF) m.put(f, false);
            return m;
        });
    }

    private static JsonObject followPlace(User me, String pid, int friend) {
        return me.followPlaces.computeIfAbsent(pid, k -> new java.util.LinkedHashMap<>())
                .computeIfAbsent(friend, f -> o("friend_id", f, "arrive_event", false, "leave_event", false, "pre_arrive_event", false));
    }

    private JsonObject subscriptions(User me) {
        JsonObject places = new JsonObject();
        for (JsonObject p : me.places.values()) { // each own place with every friend, events off until set
            String pid = str(p, "following_place_id");
            if (pid == null) continue;
            JsonArray l = new JsonArray();
            for (int f : me.friends) l.add(followPlace(me, pid, f));
            places.add(pid, o("name", p.get("name"), "friends", l));
        }
        JsonObject res = o("USER_FOLLOWING_PLACE", places);
        for (String type : List.of("USER_LOW_BATTERY_LEVEL", "USER_ON_LONG_TRIP")) {
            JsonArray l = new JsonArray();
            for (int id : me.subscribed.getOrDefault(type, Set.of())) l.add(o("friend_id", id));
            res.add(type, o("friends", l));
        }
        return res;
    }

    private JsonObject crud(User me, JsonObject b, boolean all) {
        String type = String.valueOf(str(b, "type")).toUpperCase(); // the app sends NotificationEnum.desc, in lower case
        List<Integer> friends = new ArrayList<>();
        all |= num(b, "friend_id") == null && bool(b, "subscribe_all") != null; // the select-all: every friend, as crud_all
        if (all) friends.addAll(me.friends); else friends.add(other(num(b, "friend_id")).id);
        boolean on = all ? !Boolean.FALSE.equals(bool(b, "subscribe_all")) : true;
        if (type.equals("USER_FOLLOWING_PLACE")) {
            String pid = String.valueOf(str(b, "following_place_id"));
            place(me, pid);
            JsonObject d = b.getAsJsonObject("update_data");
            for (int f : friends) // a switch sends only its own event
                for (String e : List.of("arrive_event", "leave_event", "pre_arrive_event"))
                    if (all || bool(d, e) != null) followPlace(me, pid, f).addProperty(e, all ? on : bool(d, e));
            return o("name", me.places.get(pid).get("name"), "friends", arr(me.followPlaces.getOrDefault(pid, Map.of()).values()));
        }
        Set<Integer> set = me.subscribed.computeIfAbsent(type, k -> new LinkedHashSet<>());
        for (int f : friends) if (on) set.add(f); else set.remove(f);
        return subscriptions(me);
    }

    private void settings() {
        h.on("GET", "/api/notification/settings", (r, me) -> o("notification_settings", me.notif));
        h.on("PATCH", "/api/notification/settings", (r, me) -> { me.notif.put(key(r, NOTIF, "type"), bool(r.json(), "enabled")); return null; });
        h.on("GET", "/api/notification", (r, me) -> o("notification_subscriptions", subscriptions(me)));
        h.on("PUT", "/api/notification/crud", (r, me) -> crud(me, r.json(), false));
        h.on("PUT", "/api/notification/crud_all", (r, me) -> crud(me, r.json(), true));
        h.on("GET", "/api/notification/{friend}", (r, me) -> friendNotif(me, Integer.parseInt(r.g(0))));
        h.on("PUT", "/api/notification/{friend}", (r, me) -> {
            friendNotif(me, Integer.parseInt(r.g(0))).put(key(r, FRIEND_NOTIF, "type"), bool(r.json(), "subscribed"));
            return null;
        });
        h.on("PUT", "/api/notification/{friend}/all", (r, me) -> {
            friendNotif(me, Integer.parseInt(r.g(0))).replaceAll((k, v) -> bool(r.json(), "subscribed"));
            return null;
        });
        h.on("GET", "/api/privacy_settings", (r, me) -> me.privacy);
        h.on("PATCH", "/api/privacy_settings", (r, me) -> { me.privacy.put(key(r, PRIVACY, "setting"), bool(r.json(), "enabled")); return null; });
        h.on("PATCH", "/api/popups/acknowledge/{id}", (r, me) -> { throw new Fail(404, 40400, "no such popup"); });
    }

    private static String key(Req r, String[] keys, String field) {
        String k = String.valueOf(str(r.json(), field)).toLowerCase();
        for (String x : keys) if (x.equals(k) || x.equals(k + "_event")) return x;
        throw new Fail(400, 40000, "unknown " + field + " " + k);
    }

    // ---------------- chat rooms over HTTP (messages go over the realtime server) ----------------

    private Room member(User me, String id) {
        Room r = db.rooms.get(id);
        if (r == null || !r.members.contains(me.id)) throw new Fail(404, 40400, "no such room");
        return r;
    }

    private void chat() {
        h.on("POST", "/api/rooms", (r, me) -> {
            JsonObject b = r.json();
            List<Integer> ids = ints(b, "ids");
            String type = String.valueOf(str(b, "type"));
            for (int id : ids) {
                User u = other(id);
                if (u.blocked.contains(me.id) || me.blocked.contains(id)) throw new Fail(403, 40300, "blocked");
            }
            if (type.equals("group")) {
                List<Integer> members = new ArrayList<>(List.of(me.id));
                for (int id : ids) if (!members.contains(id)) members.add(id);
                Room g = db.room(members, "group", o("name", null));
                s.rts.system(g, me, o("type", "room-created", "text", "", "props", g.props));
                return o("code", 0, "roomId", g.id);
            }
            if (ids.size() != 1 || ids.get(0) == me.id) throw new Fail(400, 40000, "a pm room needs one other user");
            int other = ids.get(0);
            Room chat = pmRoom(me.id, other);
            if (chat == null) {
                String mode = str(b, "mode");
                if (!"explore".equals(mode)) friendOnly(me, other(other));
                Room sticker = db.room(List.of(me.id, other), "sticker", new JsonObject());
                chat = db.room(List.of(me.id, other), "pm", null);
                chat.props = o("chat_room", o("roomId", chat.id), "sticker_room", o("roomId", sticker.id), "mode", mode);
                sticker.props = chat.props;
                chat.sticker = sticker.id;
                sticker.chat = chat.id;
                s.rts.system(chat, me, o("type", "room-created", "text", "", "props", chat.props));
            }
            JsonObject rooms = o("chat_room", o("roomId", chat.id), "sticker_room", o("roomId", chat.sticker));
            return o("code", 0, "roomId", type.equals("sticker") ? chat.sticker : chat.id, "rooms", rooms);
        });
        h.on("PATCH", "/api/rooms/{id}/users", (r, me) -> {
            Room room = member(me, r.g(0));
            if (!room.types.contains("group")) throw new Fail(400, 40000, "not a group room");
            List<Integer> add = ints(r.json(), "add_users"), remove = ints(r.json(), "remove_users");
            for (int id : add) if (!room.members.contains(other(id).id)) room.members.add(id);
            room.members.removeAll(remove);
            s.rts.system(room, me, o("type", "room-members-updated", "text", "", "addMembers", add.stream().map(db::member).toList(),
                    "removeMembers", remove.stream().map(db::member).toList()));
            return null;
        });
        h.on("PATCH", "/api/rooms/{id}/name", (r, me) -> {
            Room room = member(me, r.g(0));
            JsonObject old = room.props.deepCopy();
            room.props.addProperty("name", str(r.json(), "name"));
            s.rts.system(room, me, o("type", "room-props-updated", "text", "", "oldProps", old, "newProps", room.props));
            return null;
        });
        h.on("POST", "/api/rooms/{id}/leave", (r, me) -> {
            Room room = member(me, r.g(0));
            room.members.remove((Integer) me.id);
            s.rts.system(room, me, o("type", "room-members-updated", "text", "", "removeMembers", List.of(db.member(me.id))));
            return null;
        });
        h.on("PATCH", "/api/rooms/{id}/props", (r, me) -> {
            Room room = member(me, r.g(0));
            JsonObject upd = r.json().getAsJsonObject("updated_props");
            if ("premium".equals(str(upd, "unlimited_chats_unlocked_method")) && db.membership(me).get("id").getAsInt() == 0)
                throw new Fail(403, 40300, "premium membership needed");
            JsonObject old = room.props.deepCopy();
            for (String k : upd.keySet()) room.props.add(k, upd.get(k));
            s.rts.system(room, me, o("type", "room-props-updated", "text", "", "oldProps", old, "newProps", room.props));
            return null;
        });
    }

    // ---------------- dating / explore / gifts / boosters ----------------

    private JsonObject showcase(User u) {
        JsonArray l = new JsonArray();
        u.showcase.forEach((gid, n) -> l.add(o("gift", gift(gid), "quantity", n)));
        return o("popularity_points", u.popularity, "showcase", l);
    }

    private static JsonObject gift(int id) {
        for (JsonElement g : GIFTS) if (g.getAsJsonObject().get("id").getAsInt() == id) return g.getAsJsonObject();
        throw new Fail(404, 40400, "no such gift");
    }

    private JsonObject datingProfile(User u) {
        JsonObject p = u.dating.deepCopy();
        JsonArray tags = new JsonArray();
        if (p.has("interests")) for (JsonElement i : p.getAsJsonArray("interests"))
            for (String[] t : INTERESTS) if (t[0].equals(i.getAsString())) tags.add(o("interest_id", t[0], "display_string", t[1]));
        p.add("interests", tags);
        p.add("photos", arr(u.photos));
        for (Object[] kv : new Object[][]{{"uuid", u.uuid}, {"handle", u.handle}, {"name", u.name}, {"picture_url", u.pictureUrl},
                {"is_phone_verified", u.phoneVerified}}) if (kv[1] != null) p.add((String) kv[0], Store.GSON.toJsonTree(kv[1]));
        if (!p.has("birthday") && u.birthday != null) p.addProperty("birthday", u.birthday);
        return p;
    }

    private float intimacy(User a, User b) {
        float v = 0;
        for (JsonObject g : db.gifts) {
            int from = g.get("from").getAsInt(), to = g.get("to").getAsInt();
            if ((from == a.id && to == b.id) || (from == b.id && to == a.id))
                v += gift(g.get("gift").getAsInt()).get("intimacy_points").getAsFloat() * g.get("quantity").getAsInt();
        }
        return v;
    }

    private JsonObject giftTarget(User u) {
        return o("id", u.id, "name", String.valueOf(u.name), "picture_url", String.valueOf(u.pictureUrl),
                "displaying_membership", db.profile(u, null).get("displaying_membership"));
    }

    private void dating() {
        h.on("PUT", "/api/explore/start", (r, me) -> {
            if (me.datingHidden) throw new Fail(403, 40302, "dating profile is hidden");
            me.explore = o("latitude", num(r.json(), "latitude"), "longitude", num(r.json(), "longitude"), "coarsen_range", 1.0,
                    "last_activate_time", now());
            boolean purchased = false;
            for (String t : db.usedPurchases) purchased |= t.startsWith(me.id + ":");
            return o("coins", me.coins, "has_purchased", purchased, "profile", datingProfile(me), "gift_showcase", showcase(me), "settings", me.explore);
        });
        h.on("GET", "/api/explore/nearby", (r, me) -> {
            double lat = Double.parseDouble(r.q("latitude")), lng = Double.parseDouble(r.q("longitude"));
            double radius = r.q("radius") == null ? 30 : Double.parseDouble(r.q("radius"));
            JsonArray l = new JsonArray();
            for (User u : db.users.values()) {
                if (u == me || u.explore == null || u.datingHidden || u.blocked.contains(me.id) || me.blocked.contains(u.id)) continue;
                double d = Store.km(lat, lng, num(u.explore, "latitude"), num(u.explore, "longitude"));
                if (d <= radius) l.add(o("id", u.id, "name", u.name, "picture_url", u.pictureUrl, "latitude", u.explore.get("latitude"),
                        "longitude", u.explore.get("longitude"), "distance", d, "membership", db.membership(u),
                        "displaying_membership", db.profile(u, null).get("displaying_membership")));
            }
            return o("count", l.size(), "nearby_users", l, "missing_boosters", new JsonArray());
        });
        h.on("GET", "/api/explore/coins", (r, me) -> o("coins", me.coins));
        h.on("GET", "/api/user/profile/interests", (r, me) -> {
            JsonArray l = new JsonArray();
            for (String[] t : INTERESTS) l.add(o("interest_id", t[0], "display_string", t[1]));
            return o("data", l);
        });
        h.on("GET", "/api/user/profile", (r, me) -> {
            User u = other(Integer.parseInt(String.valueOf(r.q("uid"))));
            if (u.blocked.contains(me.id) || me.blocked.contains(u.id)) throw new Fail(403, 40100, "blocked");
            if (u != me && u.datingHidden) throw new Fail(403, 40302, "dating profile is hidden");
            Double d = u.explore == null || me.explore == null ? null
                    : Store.km(num(me.explore, "latitude"), num(me.explore, "longitude"), num(u.explore, "latitude"), num(u.explore, "longitude"));
            return o("profile", datingProfile(u), "gift_showcase", showcase(u), "intimacy_value", intimacy(me, u), "distance", d);
        });
        h.on("PATCH", "/api/user/profile/update", (r, me) -> {
            for (String k : List.of("relationship_target", "sex", "birthday", "education_level", "personality", "blood_type",
                    "job_title", "company", "school", "interests"))
                if (r.json().has(k)) me.dating.add(k, r.json().get(k));
            return o("profile", datingProfile(me), "gift_showcase", showcase(me), "intimacy_value", 0, "distance", null);
        });
        h.on("PATCH", "/api/user/profile/toggleVisibility", (r, me) -> { me.datingHidden = bool(r.json(), "hidden_status"); return null; });
        h.on("POST", "/api/user/profile/photo/uploading", (r, me) -> { ownFile(me, str(r.json(), "file_id")); return null; });
        h.on("POST", "/api/user/profile/photo/uploaded", (r, me) -> {
            String id = str(r.json(), "file_id");
            ownFile(me, id);
            if (!db.fileBytes.containsKey(id)) throw new Fail(400, 40000, "file not uploaded");
            if (!me.photos.contains(id)) me.photos.add(id);
            return null;
        });
        h.on("DELETE", "/api/user/profile/photo", (r, me) -> {
            if (!me.photos.remove(r.q("file_id"))) throw new Fail(404, 40400, "no such photo");
            return null;
        });
        h.on("PATCH", "/api/user/profile/photo/reorder", (r, me) -> {
            int from = num(r.json(), "original_pos").intValue(), to = num(r.json(), "new_pos").intValue();
            if (from < 0 || to < 0 || from >= me.photos.size() || to >= me.photos.size()) throw new Fail(400, 40000, "bad position");
            me.photos.add(to, me.photos.remove(from));
            return null;
        });

        h.on("POST", "/api/gifts/send", (r, me) -> {
            User to = other(num(r.json(), "receiver"));
            if (to == me || to.blocked.contains(me.id)) throw new Fail(403, 40300, "cannot send a gift to this user");
            JsonObject g = gift(num(r.json(), "gift_id").intValue());
            int qty = num(r.json(), "quantity") == null ? 1 : num(r.json(), "quantity").intValue(), cost = g.get("price").getAsInt() * qty;
            if (qty < 1 || cost > me.coins) throw new Fail(400, 40005, "not enough coins");
            me.coins -= cost;
            String id = String.valueOf(db.seq++);
            db.gifts.add(o("id", id, "gift", g.get("id"), "quantity", qty, "from", me.id, "to", to.id, "created_at", now(), "accepted_at", null));
            db.push(to, "type", "gift_received", "push_id", id, "requester", userPush(me));
            return o("intimacy_value", intimacy(me, to), "receiver_info", showcase(to), "coins", me.coins);
        });
        h.on("GET", "/api/gifts", (r, me) -> {
            boolean sent = "true".equals(r.q("sent"));
            JsonArray l = new JsonArray();
            for (JsonObject g : db.gifts) {
                if (g.get(sent ? "from" : "to").getAsInt() != me.id) continue;
                l.add(o("id", new java.math.BigInteger(g.get("id").getAsString()), "gift", gift(g.get("gift").getAsInt()),
                        "quantity", g.get("quantity"), "is_accepted", g.has("accepted_at"), "sender", sent ? null : giftTarget(db.user(g.get("from").getAsInt())),
                        "receiver", sent ? giftTarget(db.user(g.get("to").getAsInt())) : null, "created_at", g.get("created_at"), "accepted_at", g.get("accepted_at")));
            }
            return l;
        });
        h.on("POST", "/api/gifts/accept/{id}", (r, me) -> {
            JsonObject g = null;
            for (JsonObject x : db.gifts) if (x.get("id").getAsString().equals(r.g(0)) && x.get("to").getAsInt() == me.id) g = x;
            if (g == null || g.has("accepted_at")) throw new Fail(404, 40400, "no such gift");
            g.addProperty("accepted_at", now());
            int gid = g.get("gift").getAsInt(), qty = g.get("quantity").getAsInt();
            me.showcase.merge(gid, qty, Integer::sum);
            me.popularity += gift(gid).get("popularity_points").getAsInt() * qty;
            User from = db.user(g.get("from").getAsInt());
            db.push(from, "type", "gift_accepted", "receiver", userPush(me), "push_id", g.get("id").getAsString());
            JsonObject sc = showcase(me);
            return o("intimacy_value", intimacy(me, from), "popularity_points", me.popularity, "showcase", sc.get("showcase"));
        });
        h.on("GET", "/api/boosters", (r, me) -> active(me.boosters));
        h.on("PUT", "/api/boosters/{id}", (r, me) -> {
            JsonObject b = null;
            for (JsonElement x : BOOSTERS) if (x.getAsJsonObject().get("id").getAsString().equals(r.g(0))) b = x.getAsJsonObject();
            if (b == null) throw new Fail(404, 40400, "no such booster");
            if (b.get("price").getAsInt() > me.coins) throw new Fail(400, 40005, "not enough coins");
            me.coins -= b.get("price").getAsInt();
            me.boosters.add(o("id", b.get("id"), "name", b.get("name"), "start_time", now(), "expiry_time", now() + b.get("hours").getAsLong() * 3600_000));
            return o("boosters", active(me.boosters), "coins", me.coins);
        });
    }

    private void ownFile(User me, String id) {
        JsonObject f = id == null ? null : db.files.get(id);
        if (f == null || !me.uuid.equals(str(f, "uploader"))) throw new Fail(404, 40400, "no such file");
    }

    // ---------------- billing verification, family plan, pops ----------------

    /** The product a store token was paid for; only a test's setPurchase makes a token valid. Each token counts once. */
    private String paid(User me, String token, boolean consume) {
        String product = token == null ? null : db.purchases.get(token);
        if (product == null) throw new Fail(402, 40200, "purchase not verified: unpaid");
        if (consume) {
            for (String t : db.usedPurchases) if (t.endsWith(":" + token)) throw new Fail(409, 40900, "purchase already used");
            db.usedPurchases.add(me.id + ":" + token);
        }
        return product;
    }

    private JsonObject grant(User me, String product, String source) {
        int id = product.contains("premium") || product.contains("family") ? 2 : 1;
        boolean isNew = me.membership == null;
        me.membership = o("id", id, "billing_period", "P1M", "start_time", now(), "expiry_time", now() + 30L * 86400_000, "source", source);
        return o("new", isNew);
    }

    private JsonObject familyJson(JsonObject f, User viewer) {
        User admin = db.user(f.get("admin_id").getAsInt());
        JsonArray members = new JsonArray(), invited = new JsonArray();
        for (JsonElement m : f.getAsJsonArray("members")) {
            User u = db.user(m.getAsInt());
            members.add(o("id", u.id, "name", String.valueOf(u.name), "picture_url", u.pictureUrl, "displaying_membership",
                    db.profile(u, null).get("displaying_membership"), "handle", u.handle, "created_at", u.createdAt, "joined_at", f.get("created_at")));
        }
        for (JsonElement m : f.getAsJsonArray("invited")) {
            User u = db.user(m.getAsInt());
            invited.add(o("id", u.id, "name", String.valueOf(u.name), "picture_url", u.pictureUrl, "displaying_membership",
                    db.profile(u, null).get("displaying_membership"), "handle", u.handle, "created_at", u.createdAt, "invited_at", f.get("created_at")));
        }
        return o("family", o("id", f.get("id"), "admin", f.get("admin"), "membership", db.membership(admin)), "members", members,
                "invited_members", invited, "profile", db.profile(viewer, null));
    }

    private JsonObject family(User me, String id, boolean admin) {
        JsonObject f = db.families.get(Long.parseLong(id));
        if (f == null || (admin && f.get("admin_id").getAsInt() != me.id)) throw new Fail(404, 40400, "no such family");
        return f;
    }

    private JsonObject newFamily(User me) {
        for (JsonObject f : db.families.values()) if (f.getAsJsonArray("members").contains(Store.GSON.toJsonTree(me.id))) throw new Fail(409, 40900, "already in a family");
        long id = db.seq++;
        JsonObject f = o("id", id, "admin_id", me.id, "admin", o("id", me.id, "name", String.valueOf(me.name), "picture_url", me.pictureUrl),
                "members", List.of(me.id), "invited", List.of(), "created_at", now());
        db.families.put(id, f);
        return f;
    }

    private static boolean remove(JsonArray a, int id) { return a.remove(Store.GSON.toJsonTree(id)); }

    /** The prizes of a week's leaderboard, "type--content" as the app parses them: coins for the top ten and the week's last pop receiver. */
    static final JsonObject PRIZES = o("last_pop_receiver", "coins--30", "top_1", "coins--300", "top_3", "coins--100", "top_10", "coins--50");
    /** The least weekly score that wins a rank prize (from it the app offers the prize); rewarded videos needed for a pop. */
    static final int PRIZE_SCORE = 500, ADS_PER_POP = 3;
    private static final List<String> WEEKS = List.of("current_week", "last_week", "two_weeks_ago", "three_weeks_ago");
    private static final long DAY = 86400_000L, WEEK = 7 * DAY;

    /** The start (ms) of a season's week, this week or one of the three before (weeks from Monday, UTC); -1 for accumulating (all pops). */
    private long weekStart(String season) {
        int back = WEEKS.indexOf(season);
        if (back < 0 && !"accumulating".equals(season)) throw new Fail(400, 40000, "no such season");
        return back < 0 ? -1 : (now() - 4 * DAY) / WEEK * WEEK + 4 * DAY - back * WEEK;
    }

    private static long at(JsonObject pop) { return pop.has("created_at") ? pop.get("created_at").getAsLong() : 0; }

    /** The pops a user got in the week from start, or all when start is -1. */
    private List<JsonObject> seasonPops(User u, long start) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : u.pops) if (start < 0 || (at(p) >= start && at(p) < start + WEEK)) l.add(p);
        return l;
    }

    private int score(User u, long start) {
        int n = 0;
        for (JsonObject p : seasonPops(u, start)) n += p.get("count").getAsInt();
        return n;
    }

    private int rank(User u, long start) {
        int score = score(u, start), rank = 1;
        for (User x : db.users.values()) if (score(x, start) > score) rank++;
        return rank;
    }

    /** The name of a season's board: a week's first day, which a prize claim's eligibility names. */
    private static String title(long start) { return start < 0 ? "accumulating" : java.time.LocalDate.ofEpochDay(start / DAY).toString(); }

    /** The user who got the week's last pop, or null. */
    private User lastPopReceiver(long start) {
        User last = null;
        long t = -1;
        for (User u : db.users.values()) for (JsonObject p : seasonPops(u, start)) if (at(p) > t) { t = at(p); last = u; }
        return last;
    }

    private JsonObject leaderboard(List<User> users, String season, User me) {
        long start = weekStart(season);
        users.sort((a, b) -> score(b, start) - score(a, start));
        JsonArray l = new JsonArray();
        for (User u : users) l.add(o("uid", u.id, "score", score(u, start), "rank", l.size() + 1, "profile", shortProfile(u)));
        User last = start < 0 ? null : lastPopReceiver(start);
        return o("count", l.size(), "season", season, "users", l, "title", title(start), "prizes", start < 0 ? null : PRIZES,
                "last_pop_receiver", last == null ? null : o("uid", last.id, "profile", db.profile(last, me)));
    }

    /** Grants the prize that eligibility ("week--tier") names once its week is over, if the user won it there; each prize once. */
    private JsonObject claimPrize(User me, JsonObject b) {
        String[] e = String.valueOf(str(b, "eligibility")).split("--");
        long start;
        try { start = java.time.LocalDate.parse(e[0]).toEpochDay() * DAY; } catch (RuntimeException x) { start = now(); }
        int rank = rank(me, start);
        String won = rank == 1 ? "top_1" : rank < 4 ? "top_3" : rank <= 10 ? "top_10" : null;
        boolean wins = e.length == 2 && start + WEEK <= now() && ("last_pop_receiver".equals(e[1]) ? lastPopReceiver(start) == me
                : score(me, start) >= PRIZE_SCORE && e[1].equals(won));
        String prize = wins ? str(PRIZES, e[1]) : null;
        if (prize == null || !prize.equals(str(b, "type") + "--" + str(b, "content"))) throw new Fail(404, 40400, "no reward to claim");
        if (!me.claimed.add(e[0] + "--" + e[1])) throw new Fail(403, 40302, "reward already claimed");
        me.coins += Integer.parseInt(prize.split("--")[1]);
        return new JsonObject();
    }

    private void billing() {
        h.on("GET", "/api/monetization/subscription/status", (r, me) -> o("membership", db.membership(me), "boosters", active(me.subBoosters)));
        h.on("PUT", "/api/monetization/subscription", (r, me) -> {
            String token = str(r.json(), "token_or_receipt");
            if (token == null && me.membership != null) return db.profile(me, null);
            boolean isNew = grant(me, paid(me, token, false), "google_play").get("new").getAsBoolean();
            return Res.json(isNew ? 201 : 200, db.profile(me, null));
        });
        h.on("PUT", "/api/monetization/subscription/boosters", (r, me) -> {
            String product = paid(me, str(r.json(), "token"), false);
            String name = str(r.json(), "booster_name") != null ? str(r.json(), "booster_name") : product;
            me.subBoosters.removeIf(b -> name.equals(str(b, "name")));
            me.subBoosters.add(o("name", name, "start_time", now(), "expiry_time", now() + 30L * 86400_000));
            return active(me.subBoosters);
        });
        h.on("PUT", "/api/monetization/subscription/family", (r, me) -> {
            JsonObject b = r.json();
            grant(me, paid(me, str(b, "token"), false), "family");
            Long id = num(b, "family_id") == null ? null : num(b, "family_id").longValue();
            if (Boolean.TRUE.equals(bool(b, "create_family")) && id == null) id = newFamily(me).get("id").getAsLong();
            return o("family_id", id, "profile", db.profile(me, null));
        });
        h.on("PUT", "/api/monetization/one_time_purchase", (r, me) -> {
            String product = paid(me, str(r.json(), "token"), true);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher(product);
            if (!m.find()) throw new Fail(400, 40000, "not a coin product");
            me.coins += Integer.parseInt(m.group(1));
            return o("coins", me.coins);
        });
        h.on("POST", "/api/monetization/claim_reward", (r, me) -> claimPrize(me, r.json()));

        h.on("GET", "/api/families", (r, me) -> {
            JsonArray l = new JsonArray();
            for (JsonObject f : db.families.values())
                if (f.getAsJsonArray("members").contains(Store.GSON.toJsonTree(me.id)))
                    l.add(o("id", f.get("id"), "admin", f.get("admin"), "membership", db.membership(db.user(f.get("admin_id").getAsInt()))));
            return o("families", l);
        });
        h.on("POST", "/api/families", (r, me) -> {
            if (me.membership == null || !"family".equals(str(me.membership, "source"))) throw new Fail(402, 40200, "family plan not paid");
            return familyJson(newFamily(me), me);
        });
        h.on("GET", "/api/families/{id}", (r, me) -> familyJson(family(me, r.g(0), false), me));
        h.on("DELETE", "/api/families/{id}", (r, me) -> {
            JsonObject f = family(me, r.g(0), true);
            for (JsonElement m : f.getAsJsonArray("members"))
                if (m.getAsInt() != me.id) { db.user(m.getAsInt()).membership = null; db.push(db.user(m.getAsInt()), "type", "removed_from_family", "family", o("id", f.get("id"), "admin", f.get("admin"))); }
            db.families.remove(f.get("id").getAsLong());
            return null;
        });
        h.on("POST", "/api/families/{id}/invite/{uid}", (r, me) -> {
            JsonObject f = family(me, r.g(0), true);
            User u = other(Integer.parseInt(r.g(1)));
            friendOnly(me, u);
            if (!f.getAsJsonArray("invited").contains(Store.GSON.toJsonTree(u.id))) f.getAsJsonArray("invited").add(u.id);
            db.push(u, "type", "receive_family_invitation", "family", o("id", f.get("id"), "admin", f.get("admin")));
            return familyJson(f, me);
        });
        h.on("DELETE", "/api/families/{id}/invite/{uid}", (r, me) -> {
            JsonObject f = family(me, r.g(0), true);
            remove(f.getAsJsonArray("invited"), Integer.parseInt(r.g(1)));
            return familyJson(f, me);
        });
        h.on("DELETE", "/api/families/{id}/invite", (r, me) -> {
            if (!remove(family(me, r.g(0), false).getAsJsonArray("invited"), me.id)) throw new Fail(404, 40400, "no invitation");
            return null;
        });
        h.on("POST", "/api/families/{id}/accept", (r, me) -> {
            JsonObject f = family(me, r.g(0), false);
            if (!remove(f.getAsJsonArray("invited"), me.id)) throw new Fail(404, 40400, "no invitation");
            f.getAsJsonArray("members").add(me.id);
            JsonObject adminShip = db.membership(db.user(f.get("admin_id").getAsInt()));
            me.membership = adminShip.deepCopy();
            me.membership.addProperty("source", "family");
            db.push(db.user(f.get("admin_id").getAsInt()), "type", "new_family_member", "family", o("id", f.get("id"), "admin", f.get("admin")),
                    "new_member", userPush(me));
            return familyJson(f, me);
        });
        h.on("POST", "/api/families/{id}/leave", (r, me) -> {
            JsonObject f = family(me, r.g(0), false);
            if (f.get("admin_id").getAsInt() == me.id || !remove(f.getAsJsonArray("members"), me.id)) throw new Fail(400, 40000, "cannot leave");
            me.membership = null;
            return o("profile", db.profile(me, null));
        });
        h.on("DELETE", "/api/families/{id}/members/{uid}", (r, me) -> {
            JsonObject f = family(me, r.g(0), true);
            User u = other(Integer.parseInt(r.g(1)));
            if (u == me || !remove(f.getAsJsonArray("members"), u.id)) throw new Fail(404, 40400, "not a member");
            u.membership = null;
            db.push(u, "type", "removed_from_family", "family", o("id", f.get("id"), "admin", f.get("admin")));
            return familyJson(f, me);
        });
        h.on("GET", "/api/leaderboard/{season}/details", (r, me) -> {
            List<JsonObject> pops = seasonPops(me, weekStart(r.g(0)));
            return o("score", score(me, weekStart(r.g(0))), "count", pops.size(), "pops", pops);
        });
        h.on("GET", "/api/leaderboard/{season}/friends", (r, me) -> {
            List<User> l = new ArrayList<>(List.of(me));
            for (int f : me.friends) l.add(db.user(f));
            return leaderboard(l, r.g(0), me);
        });
        h.on("GET", "/api/leaderboard/{season}/top", (r, me) -> {
            List<User> l = new ArrayList<>();
            for (User u : db.users.values()) if (u.privacy.get("shown_on_leaderboard") && score(u, weekStart(r.g(0))) > 0) l.add(u);
            return leaderboard(l, r.g(0), me);
        });
        h.on("GET", "/api/leaderboard/prizes", (r, me) -> PRIZES);
        h.on("GET", "/api/leaderboard/summary", (r, me) -> {
            JsonObject board = new JsonObject();
            for (String season : List.of("accumulating", "current_week", "last_week", "two_weeks_ago", "three_weeks_ago")) {
                long start = weekStart(season);
                int score = score(me, start);
                board.add(season, score > 0 ? o("participated", true, "score", score, "rank", rank(me, start)) : o("participated", false));
            }
            return o("leaderboard", board);
        });
        // The ad network tells the backend of each rewarded video watched, server to server; none reaches the stand-in, so none counts.
        h.on("GET", "/api/user_rewarded_ad/status", (r, me) -> o("needed_rewards_to_get_next_pops", ADS_PER_POP, "available_rewards_to_get_next_pops", 0));
        h.on("GET", "/api/pops", (r, me) -> {
            int n = 0;
            for (JsonObject p : me.pops) n += p.get("count").getAsInt();
            return o("count", n, "pops", me.pops);
        });
    }
}
