/*
 * Stand-in for the OCR conversion back end (the LightPdf task API the app's OcrConvertApi and the
 * app/task pipeline call). It does the OCR for real: each uploaded page image is handed to Debian's
 * `tesseract <image> stdout -l eng`; a PDF upload is first split into its page images. Results are
 * written as files the app downloads from /files/{name}.
 *   POST .../tasks/ocr      resource_id, format (docx|xlsx|txt), type 20, file_language, next
 *   POST .../tasks/ocrpp    resource_id, type 21, language, box, ocr_type   (text lines)
 *   POST .../tasks/combine  format xlsx, type 80, resource_ids[]            (one sheet of all pages)
 *   GET  .../tasks/{ocr|ocrpp|combine}/{taskId}  state 0 while running, 1 done, -1 failed
 * The user centre the trial/VIP gate before OCR reads (UserCenterApi, host .../base/vip) answers
 * unpaid: POST|GET .../client/authorizations gives is_activated 0 and durations 0 (no trial), and
 * POST .../client/free-times (using a trial) is refused.
 * Uploaded files are found by resource id in RESOURCES (the upload stand-in puts them there).
 * Replies use the app's {status, message, data} envelope. In-memory state only.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import javax.imageio.ImageIO;

public final class OcrEndpoints {
    /** An uploaded file: its name and bytes. */
    public static final class Resource {
        public final String name;
        public final byte[] data;

        public Resource(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** One task as the progress GET reports it (OcrTaskProgressInfo's JSON names). */
    static final class Task {
        volatile int state;
        volatile int progress;
        String resource_id;
        String file;
        final Map<String, Object> next = new LinkedHashMap<>();
        Map<String, Object> result;
        String message;
    }

    /** Uploaded files by resource id. */
    public static final Map<String, Resource> RESOURCES = new ConcurrentHashMap<>();
    /** Result files by name, served at /files/{name}. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    /** Recognised text of each resource, kept for the combine task. */
    static final Map<String, List<String>> TEXTS = new ConcurrentHashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ocr-stand-in");
        t.setDaemon(true);
        return t;
    });

    private OcrEndpoints() {
    }

    /** Stores an uploaded file and returns its new resource id. */
    public static String addResource(String name, byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        RESOURCES.put(id, new Resource(name, data));
        return id;
    }

    public static void register(StandInServer s) {
        StandInServer.Handler unpaid = r -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("is_activated", 0);
            info.put("durations", 0);
            info.put("is_lifetime", 0);
            info.put("remain_days", 0);
            info.put("license_type", "");
            info.put("expired_at", 0);
            return ok(info);
        };
        s.route("POST", ".*/base/vip/client/authorizations", unpaid);
        s.route("GET", ".*/base/vip/client/authorizations", unpaid);
        s.route("POST", ".*/base/vip/client/free-times", r -> fail(400, "no free time left"));
        s.route("POST", ".*/tasks/ocr", r -> start(s, r, "ocr"));
        s.route("POST", ".*/tasks/ocrpp", r -> start(s, r, "ocrpp"));
        s.route("POST", ".*/tasks/combine", r -> start(s, r, "combine"));
        s.route("GET", ".*/tasks/(?:ocr|ocrpp|combine)/{taskId}", r -> {
            Task t = TASKS.get(r.param("taskId"));
            if (t == null) return fail(404, "no such task");
            return ok(t);
        });
        s.route("GET", "/files/{name}", r -> {
            byte[] data = FILES.get(r.param("name"));
            if (data == null) return fail(404, "no such file");
            return StandInServer.Reply.bytes(contentType(r.param("name")), data);
        });
        s.route("GET", "/editor/{taskId}", r -> {
            Task t = TASKS.get(r.param("taskId"));
            List<String> lines = t == null ? null : TEXTS.get(t.resource_id);
            StringBuilder html = new StringBuilder("<html><body><div id=\"editor\" contenteditable=\"true\">");
            if (lines != null) for (String line : lines) html.append("<p>").append(escape(line)).append("</p>");
            return StandInServer.Reply.bytes("text/html; charset=utf-8",
                    html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static StandInServer.Reply start(StandInServer s, StandInServer.Request r, String kind) {
        Map<String, String> p = r.params();
        List<String> ids = new ArrayList<>();
        if ("combine".equals(kind)) {
            // resource_ids[] repeats, so the form is read pair by pair
            for (String pair : r.text().split("&")) {
                String id = StandInServer.decode(pair).get("resource_ids[]");
                if (id != null) ids.add(id);
            }
        } else if (p.get("resource_id") != null) {
            ids.add(p.get("resource_id"));
        }
        if (ids.isEmpty()) return fail(400, "resource_id is required");
        for (String id : ids) {
            if (!RESOURCES.containsKey(id) && !TEXTS.containsKey(id)) return fail(400, "no such resource: " + id);
        }
        String format = p.getOrDefault("format", "txt");
        String next = p.getOrDefault("next", "");
        String taskId = UUID.randomUUID().toString().replace("-", "");
        Task task = new Task();
        task.resource_id = ids.get(0);
        TASKS.put(taskId, task);
        WORKER.execute(() -> run(s.url(), taskId, task, kind, ids, format, next));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("task_id", taskId);
        return ok(data);
    }

    private static void run(String base, String taskId, Task task, String kind, List<String> ids, String format,
                            String next) {
        try {
            List<String> all = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                all.addAll(text(ids.get(i)));
                task.progress = (i + 1) * 90 / ids.size();
            }
            if ("ocrpp".equals(kind)) {
                task.result = Collections.singletonMap("lines", all);
            } else {
                String ext = "combine".equals(kind) ? "xlsx" : format;
                task.file = base + "/files/" + write(taskId, ext, all);
                if (next.contains("ctxt")) task.next.put("ctxt", base + "/files/" + write(taskId, "txt", all));
                if (next.contains("preview")) task.next.put("preview", base + "/files/" + preview(taskId, ids.get(0)));
                if (next.contains("edit")) {
                    Map<String, Object> edit = new LinkedHashMap<>();
                    edit.put("editor_url", base + "/editor/" + taskId + "?task_id=" + taskId);
                    edit.put("task_id", taskId);
                    edit.put("signature", "");
                    task.next.put("edit", edit);
                }
            }
            task.progress = 100;
            task.state = 1;
        } catch (Exception e) {
            task.message = String.valueOf(e);
            task.state = -1;
        }
    }

    /** The text lines of one resource, recognised once by tesseract. */
    static List<String> text(String resourceId) throws Exception {
        List<String> known = TEXTS.get(resourceId);
        if (known != null) return known;
        Resource res = RESOURCES.get(resourceId);
        List<String> lines = new ArrayList<>();
        for (byte[] image : pages(res.data)) lines.addAll(tesseract(image));
        TEXTS.put(resourceId, lines);
        return lines;
    }

    /** Runs `tesseract <image> stdout -l eng` and returns its non-blank lines. */
    static List<String> tesseract(byte[] image) throws Exception {
        File in = File.createTempFile("ocr", ".png");
        try {
            BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(image));
            if (img != null) ImageIO.write(img, "png", in); else Files.write(in.toPath(), image);
            Process proc = new ProcessBuilder("tesseract", in.getAbsolutePath(), "stdout", "-l", "eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out;
            try (InputStream stdout = proc.getInputStream()) {
                out = new String(stdout.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (proc.waitFor() != 0) throw new IllegalStateException("tesseract failed");
            List<String> lines = new ArrayList<>();
            for (String line : out.split("\\r?\\n")) if (!line.isBlank()) lines.add(line.trim());
            return lines;
        } finally {
            in.delete();
        }
    }

    private static final Pattern PDF_IMAGE = Pattern.compile(
            "<<((?:(?!>>stream|endobj).)*?/Subtype\\s*/Image.*?)>>\\s*stream\\r?\\n", Pattern.DOTALL);

    /** The page images of an upload: the image itself, or each image a PDF holds. */
    static List<byte[]> pages(byte[] data) throws Exception {
        List<byte[]> out = new ArrayList<>();
        String head = new String(data, 0, Math.min(5, data.length), StandardCharsets.ISO_8859_1);
        if (!head.startsWith("%PDF")) {
            out.add(data);
            return out;
        }
        String all = new String(data, StandardCharsets.ISO_8859_1);
        Matcher m = PDF_IMAGE.matcher(all);
        while (m.find()) {
            String dict = m.group(1);
            int length = number(dict, "/Length");
            byte[] raw = java.util.Arrays.copyOfRange(data, m.end(), m.end() + length);
            if (dict.contains("/DCTDecode")) {
                out.add(raw);
                continue;
            }
            int w = number(dict, "/Width"), h = number(dict, "/Height");
            int comps = dict.contains("/DeviceGray") ? 1 : 3;
            byte[] pixels = dict.contains("/FlateDecode") ? inflate(raw) : raw;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = (y * w + x) * comps;
                    if (i + comps > pixels.length) break;
                    int r = pixels[i] & 0xff, g = comps == 3 ? pixels[i + 1] & 0xff : r, b = comps == 3 ? pixels[i + 2] & 0xff : r;
                    img.setRGB(x, y, (r << 16) | (g << 8) | b);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            out.add(png.toByteArray());
        }
        if (out.isEmpty()) throw new IllegalStateException("the PDF holds no page image");
        return out;
    }

    private static int number(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)").matcher(dict);
        if (!m.find()) throw new IllegalStateException("PDF image without " + key);
        return Integer.parseInt(m.group(1));
    }

    private static byte[] inflate(byte[] raw) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Writes the result file of a task (docx, xlsx or txt) and returns its name under /files/. */
    static String write(String taskId, String ext, List<String> lines) throws java.io.IOException {
        String name = taskId + "." + ext;
        FILES.put(name, OcrDocuments.write(ext, lines));
        return name;
    }

    /** The first page of a resource as a PNG preview. */
    private static String preview(String taskId, String resourceId) throws Exception {
        String name = taskId + "-preview.png";
        Resource res = RESOURCES.get(resourceId);
        FILES.put(name, res == null ? new byte[0] : pages(res.data).get(0));
        return name;
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".docx")) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        if (name.endsWith(".xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        return "text/plain; charset=utf-8";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static StandInServer.Reply ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 200);
        body.put("message", "success");
        body.put("data", data);
        return StandInServer.Reply.json(body);
    }

    static StandInServer.Reply fail(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", code);
        body.put("message", message);
        return StandInServer.Reply.json(code, body);
    }
}
