/*
 * Stand-in for the app's servers: the HTTP router, the MBID login server routes the SDK calls
 * (sysinfo, request_email_verify, verify_email, token refresh / check / delete) and the attachment
 * route (upload by PUT, download by GET) that the realtime host serves, and the log servers' sink.
 */
package standin;

import static standin.Store.o;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.Res;
import standin.Store.Account;
import standin.Store.Token;
import standin.Store.User;

final class Http {
    interface H { Object run(Req r, User me); }

    private record Route(String method, Pattern path, boolean auth, H h) {}

    private final List<Route> routes = new ArrayList<>();
    final StandInServer s;
    final Store db;

    Http(StandInServer s) {
        this.s = s;
        this.db = s.db;
        login();
        media();
        logs();
        new Backend(s, this);
    }

    /** A backend route that needs "Authorization: Bearer <bff_token>". Path parts in {} are captured. */
    void on(String method, String path, H h) { add(method, path, true, h); }

    void open(String method, String path, H h) { add(method, path, false, h); }

    private void add(String method, String path, boolean auth, H h) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), auth, h));
    }

    Res handle(Req r) {
        String p = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(p);
            if (!rt.method.equals(r.method) || !m.matches()) continue;
            r.groups = new String[m.groupCount()];
            for (int i = 0; i < r.groups.length; i++) r.groups[i] = m.group(i + 1);
            Object out = rt.h.run(r, rt.auth ? auth(r) : null);
            return out instanceof Res ? (Res) out : Res.json(200, out);
        }
        return Res.json(404, o("code", 40400, "message", "no route " + r.method + " " + r.path));
    }

    static String bearer(Req r) {
        String h = r.header("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    User auth(Req r) {
        Token t = db.bffTokens.get(String.valueOf(bearer(r)));
        if (t == null) throw new Fail(401, 40100, "unauthorized");
        if ("revoked".equals(t.status)) throw new Fail(401, 40199, "token revoked: signed in elsewhere or signed out");
        if (!t.live()) throw new Fail(401, 40101, "token expired");
        User u = db.user(Integer.parseInt(t.subject));
        if (u == null) throw new Fail(401, 40199, "account removed");
        return u;
    }

    /** A live MBID token of the given kind, or null. */
    Token mbid(String token, String kind) {
        Token t = token == null ? null : db.mbidTokens.get(token);
        return t != null && t.kind.equals(kind) && t.live() ? t : null;
    }

    Account account(String uuid) {
        for (Account a : db.accounts.values()) if (a.uuid.equals(uuid)) return a;
        return null;
    }

    // ---------------- login server (MBID) ----------------

    private static Fail mbidFail(int status, String code, String message) {
        return new Fail(status, o("statusCode", status, "code", code, "success", false, "message", message));
    }

    static JsonObject userJson(Account a) {
        return o("uuid", a.uuid, "email", a.email, "enteredEmail", a.email, "handle", a.handle, "enteredHandle", a.handle,
                "displayName", "", "created", a.created, "updated", a.created, "handleReviseTimes", 0,
                "handleIsSystemGenerated", true, "phoneNumbers", new JsonArray(), "phoneNumber", "");
    }

    private String token(String kind, Account a, long ttlSeconds) {
        String v = db.secret();
        db.mbidTokens.put(v, new Token(kind, a.uuid, System.currentTimeMillis() + ttlSeconds * 1000));
        return v;
    }

    /** New access, refresh (and identity) tokens for an account, in VerifyResp / RefreshTokenResp form. */
    private JsonObject session(Account a, boolean isNew, boolean identity) {
        String accV = token("access", a, 3600), refV = token("refresh", a, 30L * 86400);
        Token acc = db.mbidTokens.get(accV), ref = db.mbidTokens.get(refV);
        acc.pair = refV; // mb_id_login_v2 hands the refresh token back with the access token
        JsonObject res = o("success", true, "message", "", "isNew", isNew, "isGeneric", false, "user", userJson(a),
                "accessToken", accV, "accessTokenExpiresAt", acc.exp / 1000, "accessTokenExpiresIn", 3600,
                "refreshToken", refV, "refreshTokenExpiresAt", ref.exp / 1000, "refreshTokenExpiresIn", 30L * 86400,
                "expired", acc.exp / 1000);
        if (identity) {
            String idV = token("identity", a, 3600);
            db.mbidTokens.get(idV).pair = accV;
            res.addProperty("identityToken", idV);
            res.addProperty("identityTokenExpiresAt", acc.exp / 1000);
            res.addProperty("identityTokenExpiresIn", 3600);
        }
        return res;
    }

    private void login() {
        open("GET", "/api/sysinfo", (r, u) -> {
            if (s.sysinfoDown) throw mbidFail(503, "unavailable", "service unavailable");
            return o("timestamp", System.currentTimeMillis() / 1000, "loginSharing", o("cookies", new JsonArray()));
        });

        open("POST", "/api/request_email_verify", (r, u) -> {
            String email = str(r.json(), "email");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                throw mbidFail(400, "invalid_type", "email is not valid");
            email = email.trim().toLowerCase();
            String code = String.format("%06d", db.rnd.nextInt(1_000_000)), token = db.secret();
            long exp = System.currentTimeMillis() + 600_000;
            db.verifies.put(token, o("email", email, "code", code, "exp", exp, "tries", 0));
            db.lastCodes.put(email, code);
            System.out.println("[standin] login code for " + email + ": " + code);
            return o("success", true, "verifyToken", token, "challenge", db.secret(), "expired", exp / 1000, "message", "sent",
                    "detail", o("coolDown", 60, "expiresIn", 600, "limit", 5, "retryDelay", 60,
                            "emailSending", o("messageId", db.id("mail-"), "provider", "console")));
        });

        open("PUT", "/api/verify_email", (r, u) -> {
            String token = String.valueOf(str(r.json(), "verifyToken"));
            JsonObject v = db.verifies.get(token);
            if (v == null || v.get("exp").getAsLong() < System.currentTimeMillis())
                throw mbidFail(400, "invalid_code", "the code has expired, ask for a new one");
            if (!v.get("code").getAsString().equals(str(r.json(), "code"))) {
                int tries = v.get("tries").getAsInt() + 1;
                v.addProperty("tries", tries);
                if (tries >= 5) db.verifies.remove(token);
                throw mbidFail(400, "invalid_code", "the code is not correct");
            }
            db.verifies.remove(token);
            String email = v.get("email").getAsString();
            Account a = db.accounts.get(email);
            boolean isNew = a == null;
            if (isNew) {
                a = new Account();
                a.uuid = UUID.randomUUID().toString();
                a.email = email;
                a.handle = "user" + (100000 + db.rnd.nextInt(900000));
                a.created = System.currentTimeMillis() / 1000;
                db.accounts.put(email, a);
            }
            return session(a, isNew, true);
        });

        open("POST", "/api/token/refresh", (r, u) -> {
            Token t = db.mbidTokens.get(String.valueOf(str(r.json(), "refreshToken")));
            if (t == null || !t.kind.equals("refresh")) throw mbidFail(401, "token_inactive", "unknown refresh token");
            if (!t.status.equals("active")) throw mbidFail(401, "token_" + t.status, "refresh token " + t.status);
            if (!t.live()) throw mbidFail(401, "token_expired", "refresh token expired");
            t.status = "used";
            return session(account(t.subject), false, false);
        });

        open("DELETE", "/api/token/{token}", (r, u) -> {
            Token t = db.mbidTokens.get(r.g(0));
            if (t == null) throw mbidFail(404, "token_inactive", "unknown token");
            t.status = "revoked";
            return o("success", true);
        });

        open("GET", "/api/token/{token}", (r, u) -> {
            Token t = db.mbidTokens.get(r.g(0));
            if (t == null) throw mbidFail(404, "token_inactive", "unknown token");
            return o("appId", "com.drasaren.tomodoko", "expiredAt", t.exp / 1000, "issueType", "email",
                    "issuedAt", 0, "status", t.live() ? "active" : t.status.equals("active") ? "expired" : t.status,
                    "subject", t.subject, "subjectType", "user", "tokenType", t.kind);
        });
    }

    // ---------------- attachments: uploadForm gives the id, the client PUTs the bytes, anyone GETs them ----------------

    String attachmentUrl(String id) { return s.loginUrl() + "/mobile/tomodoko/attachment?id=" + id; }

    String storeFile(User uploader, String name, byte[] bytes) {
        String id = db.id("att-");
        db.files.put(id, o("id", id, "name", name, "uploader", uploader.uuid));
        if (bytes != null) db.fileBytes.put(id, bytes);
        return id;
    }

    private void media() {
        open("PUT", "/mobile/tomodoko/attachment", (r, u) -> {
            String id = String.valueOf(r.q("id"));
            if (!db.files.containsKey(id) || db.fileBytes.containsKey(id)) throw new Fail(404, 40400, "no upload form for " + id);
            db.fileBytes.put(id, r.body);
            return null;
        });
        open("GET", "/mobile/tomodoko/attachment", (r, u) -> {
            String id = String.valueOf(r.q("id"));
            byte[] b = db.fileBytes.get(id);
            if (b == null) throw new Fail(404, 40400, "no attachment " + id);
            String type = URLConnection.guessContentTypeFromName(str(db.files.get(id), "name"));
            return new Res(200, type == null ? "application/octet-stream" : type, b);
        });
    }

    // ---------------- the log servers (Kibana, the Slack webhook): the settings tomodoko.logUrl and tomodoko.slackUrl point under /logs/ ----------------

    private void logs() {
        open("POST", "/logs/(.+)", (r, u) -> {
            db.logs.add(o("path", r.g(0), "body", r.json()));
            return null;
        });
    }

    /** The bytes of one part of a multipart/form-data body, or null. */
    static byte[] part(Req r, String name) {
        String ct = String.valueOf(r.header("Content-Type"));
        int i = ct.indexOf("boundary=");
        if (i < 0) return null;
        String boundary = "--" + ct.substring(i + 9).replace("\"", "").trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String p : body.split(Pattern.quote(boundary))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0 || !p.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String data = p.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
