/*
 * Stand-in for the outside services of the app's background work, which can't be had here:
 * - the log service (web tracking: POST /logstores/{logstore}/track with {"__topic__", "__logs__"},
 *   and GET /logstores/{logstore}/track_ua.gif?field=value...), keeping every log record;
 * - the attribution service (POST /base/flyer/attributions/client with the device info, then
 *   POST /base/flyer/attributions/client/{id} with each event), which gives each device an id and
 *   keeps the posts; it attributes nothing (result "", state 0): an unknown id is status 402;
 * - the download attribution CDN (GET /api/client/info), which knows no campaign either: empty
 *   app type and track info;
 * - on the support host (/base/support): the runtime data collection (POST
 *   /v2/client/collections) and the update check (GET /v2/updates), which answers the
 *   update set by offerUpdate, or data null while the app is up to date;
 * - the OSS storage: POST /authorizations/oss hands out an upload authorization whose endpoint is
 *   this server, and PUT /standin-bucket/{object path} keeps the bytes sent.
 * All state is in memory; tests read it through the static accessors.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InfraEndpoints {
    /** One log record as received: its log store and fields. */
    public static final class LogRecord {
        public final String logstore;
        public final Map<String, String> fields;

        LogRecord(String logstore, Map<String, String> fields) {
            this.logstore = logstore;
            this.fields = fields;
        }
    }

    /** The one bucket the stand-in storage serves. */
    public static final String BUCKET = "standin-bucket";
    private static final List<LogRecord> LOGS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<JsonObject>> ATTRIBUTIONS = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> CLIENT_INFO = new CopyOnWriteArrayList<>();
    private static final List<String> COLLECTIONS = new CopyOnWriteArrayList<>();
    private static final List<Map<String, String>> UPDATE_CHECKS = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** The update the service offers (JSON of UpdateData), or null for "up to date". */
    private static volatile JsonObject offeredUpdate;

    private InfraEndpoints() {
    }

    public static List<LogRecord> logs() {
        return Collections.unmodifiableList(LOGS);
    }

    /** Posts per attribution id: the device info first, then the events. */
    public static Map<String, List<JsonObject>> attributions() {
        return Collections.unmodifiableMap(ATTRIBUTIONS);
    }

    /** Queries of the download attribution (device info). */
    public static List<Map<String, String>> clientInfoRequests() {
        return Collections.unmodifiableList(CLIENT_INFO);
    }

    public static List<String> collections() {
        return Collections.unmodifiableList(COLLECTIONS);
    }

    public static List<Map<String, String>> updateChecks() {
        return Collections.unmodifiableList(UPDATE_CHECKS);
    }

    /** Stored objects by "bucket/object path". */
    public static Map<String, byte[]> objects() {
        return Collections.unmodifiableMap(OBJECTS);
    }

    public static void offerUpdate(JsonObject update) {
        offeredUpdate = update;
    }

    public static void clear() {
        LOGS.clear();
        ATTRIBUTIONS.clear();
        CLIENT_INFO.clear();
        COLLECTIONS.clear();
        UPDATE_CHECKS.clear();
        OBJECTS.clear();
        offeredUpdate = null;
    }

    private static Map<String, Object> envelope(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", 200);
        out.put("message", "success");
        out.put("data", data);
        return out;
    }

    private static StandInServer.Reply attribution(String id, int status) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("result", "");
        data.put("state", 0);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("message", status == 200 ? "success" : "attribution does not exist");
        out.put("data", status == 200 ? data : null);
        return StandInServer.Reply.json(out);
    }

    public static void register(StandInServer s) {
        s.route("POST", "/logstores/{logstore}/track", r -> {
            JsonObject body = r.json();
            if (body.has("__logs__")) {
                for (JsonElement log : body.getAsJsonArray("__logs__")) {
                    Map<String, String> fields = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> e : log.getAsJsonObject().entrySet()) {
                        fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                    }
                    LOGS.add(new LogRecord(r.param("logstore"), fields));
                }
            }
            return StandInServer.Reply.json(Collections.emptyMap());
        });
        s.route("GET", "/logstores/{logstore}/track_ua.gif", r -> {
            LOGS.add(new LogRecord(r.param("logstore"), new LinkedHashMap<>(r.query)));
            return StandInServer.Reply.bytes("image/gif", new byte[0]);
        });

        s.route("POST", "/base/flyer/attributions/client", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            List<JsonObject> posts = new CopyOnWriteArrayList<>();
            posts.add(r.json());
            ATTRIBUTIONS.put(id, posts);
            return attribution(id, 200);
        });
        s.route("POST", "/base/flyer/attributions/client/{id}", r -> {
            List<JsonObject> posts = ATTRIBUTIONS.get(r.param("id"));
            if (posts == null) return attribution(r.param("id"), 402);
            posts.add(r.json());
            return attribution(r.param("id"), 200);
        });

        s.route("GET", "/api/client/info", r -> {
            CLIENT_INFO.add(new LinkedHashMap<>(r.query));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("cid", "");
            bean.put("gaid", "");
            bean.put("apptype", "");
            bean.put("track_info", "");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "200");
            out.put("data", bean);
            return StandInServer.Reply.json(out);
        });

        s.route("POST", "/base/support/v2/client/collections", r -> {
            COLLECTIONS.add(r.text());
            return StandInServer.Reply.json(envelope(true));
        });
        s.route("GET", "/base/support/v2/updates", r -> {
            UPDATE_CHECKS.add(new LinkedHashMap<>(r.query));
            return StandInServer.Reply.json(envelope(offeredUpdate));
        });

        s.route("POST", "/authorizations/oss", r -> {
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("access_id", "standin-" + UUID.randomUUID());
            auth.put("access_secret", UUID.randomUUID().toString());
            auth.put("security_token", UUID.randomUUID().toString());
            auth.put("expires_in", 3600);
            auth.put("bucket", BUCKET);
            auth.put("region", "local");
            auth.put("endpoint", s.url());
            auth.put("folder", "uploads");
            return StandInServer.Reply.json(envelope(auth));
        });
        s.route("PUT", "/" + BUCKET + "/.+", r -> {
            String key = r.path.substring(1);
            OBJECTS.put(key, r.body);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("key", key);
            out.put("size", r.body.length);
            return StandInServer.Reply.json(out);
        });
    }

    /** The stored object's bytes as text (for tests), or null. */
    public static String objectText(String key) {
        byte[] b = OBJECTS.get(key);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }
}
