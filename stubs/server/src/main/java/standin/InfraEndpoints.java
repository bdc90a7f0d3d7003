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
 * - the OSS storage: POST .../authorizations/oss hands out an upload authorization whose endpoint
 *   is the storage's own small server (see storageUrl); objects come as one PUT /standin-bucket/{key} or as a multipart upload
 *   (POST ?uploads, PUT ?partNumber&uploadId, POST ?uploadId; DELETE ?uploadId aborts), and the
 *   bytes are kept. With an upload callback (header x-oss-callback) the stored file becomes an OCR
 *   resource (OcrEndpoints.addResource) and the answer is the app server's callback answer,
 *   {status 200, data{resource_id, filename, size, type, url}}.
 * All state is in memory; tests read it through the static accessors.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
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
    /** Parts of the open multipart uploads, by upload id and part number. */
    private static final Map<String, Map<Integer, byte[]>> PARTS = new ConcurrentHashMap<>();
    /** The update the service offers (JSON of UpdateData), or null for "up to date". */
    private static volatile JsonObject offeredUpdate;
    private static ServerSocket storage;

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
        PARTS.clear();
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

        s.route("POST", ".*/authorizations/oss", r -> {
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("access_id", "standin-" + UUID.randomUUID());
            auth.put("access_secret", UUID.randomUUID().toString());
            auth.put("security_token", UUID.randomUUID().toString());
            auth.put("expires_in", 3600);
            auth.put("bucket", BUCKET);
            auth.put("region", "local");
            auth.put("endpoint", storageUrl());
            auth.put("folder", "uploads");
            Map<String, Object> callback = new LinkedHashMap<>();
            callback.put("callbackUrl", s.url() + "/standin-oss/callback");
            callback.put("callbackBody", "filename=${object}&size=${size}&mimeType=${mimeType}");
            callback.put("callbackBodyType", "application/x-www-form-urlencoded");
            auth.put("callback", callback);
            return StandInServer.Reply.json(envelope(auth));
        });
    }

    /** One request to the storage: a simple PUT, or a step of a multipart upload. */
    private static StandInServer.Reply storage(StandInServer.Request r) {
        String uploadId = r.query.get("uploadId");
        if (!r.path.startsWith("/" + BUCKET + "/")) return StandInServer.Reply.json(404, Collections.singletonMap("message", "no such bucket"));
        if (r.method.equals("DELETE")) {
            PARTS.remove(String.valueOf(uploadId));
            return new StandInServer.Reply(204, "application/xml", new byte[0]);
        }
        if (r.method.equals("POST") && r.query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            PARTS.put(id, new java.util.TreeMap<>());
            return xml("InitiateMultipartUploadResult", r.path, id);
        }
        if (uploadId == null) return stored(r, r.body);
        Map<Integer, byte[]> parts = r.method.equals("POST") ? PARTS.remove(uploadId) : PARTS.get(uploadId);
        if (parts == null) return StandInServer.Reply.json(404, Collections.singletonMap("message", "no such upload"));
        if (r.method.equals("PUT")) {
            parts.put(Integer.parseInt(r.query.get("partNumber")), r.body);
            return StandInServer.Reply.json(Collections.emptyMap());
        }
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts.values()) all.writeBytes(part);
        return stored(r, all.toByteArray());
    }

    /**
     * The storage's address. It has its own small HTTP/1.1 server (one per JVM, like the stored
     * data): the OSS SDK looks up the answer's "Content-Type" by that exact name, which the JDK
     * server writes as "Content-type". Each connection carries one request.
     */
    static synchronized String storageUrl() {
        if (storage == null) {
            try {
                storage = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            Thread t = new Thread(() -> {
                while (true) {
                    try (Socket c = storage.accept()) {
                        serveStorage(c.getInputStream(), c.getOutputStream());
                    } catch (Exception e) {
                        // a broken connection: take the next one
                    }
                }
            }, "oss-stand-in");
            t.setDaemon(true);
            t.start();
        }
        return "http://127.0.0.1:" + storage.getLocalPort();
    }

    private static void serveStorage(InputStream in, OutputStream out) throws IOException {
        String[] line = readLine(in).split(" ");
        Map<String, List<String>> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            headers.put(h.substring(0, colon).trim(), Collections.singletonList(h.substring(colon + 1).trim()));
        }
        List<String> length = headers.get("Content-Length");
        byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length.get(0)));
        URI uri = URI.create(line[1]);
        StandInServer.Reply reply;
        try {
            reply = storage(new StandInServer.Request(line[0], uri.getPath(), StandInServer.decode(uri.getRawQuery()), headers, body));
        } catch (Exception e) {
            reply = StandInServer.Reply.json(500, Collections.singletonMap("message", String.valueOf(e)));
        }
        out.write(("HTTP/1.1 " + reply.code + " OK\r\nContent-Type: " + reply.contentType + "\r\nContent-Length: "
                + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("connection closed");
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    /** Keeps a complete object; with an upload callback, answers as the app server's callback. */
    private static StandInServer.Reply stored(StandInServer.Request r, byte[] bytes) {
        String key = r.path.substring(1);
        OBJECTS.put(key, bytes);
        if (r.header("x-oss-callback") == null) return xml("CompleteMultipartUploadResult", r.path, null);
        String name = key.substring(key.lastIndexOf('/') + 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resource_id", OcrEndpoints.addResource(name, bytes));
        data.put("filename", name);
        data.put("size", bytes.length);
        data.put("type", 0);
        data.put("url", storageUrl() + r.path);
        return StandInServer.Reply.json(envelope(data));
    }

    private static StandInServer.Reply xml(String root, String path, String uploadId) {
        String key = path.substring(BUCKET.length() + 2);
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + "><Bucket>" + BUCKET + "</Bucket><Key>"
                + key + "</Key>" + (uploadId == null ? "" : "<UploadId>" + uploadId + "</UploadId>") + "</" + root + ">";
        return new StandInServer.Reply(200, "application/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The stored object's bytes as text (for tests), or null. */
    public static String objectText(String key) {
        byte[] b = OBJECTS.get(key);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }
}
