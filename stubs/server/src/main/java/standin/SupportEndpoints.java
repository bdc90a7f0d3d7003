/*
 * Stand-in for the support service's feedback endpoint (on the support host, /base/support), which
 * can't be had here: POST /v2/feedbacks takes the feedback form (multipart: contact, description,
 * product and device fields, and the zipped logs under "files") and keeps every post in memory;
 * tests read them through feedbacks().
 */
package standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SupportEndpoints {
    /** One feedback as received: its text fields and its attached files by file name. */
    public static final class Feedback {
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;

        Feedback(Map<String, String> fields, Map<String, byte[]> files) {
            this.fields = fields;
            this.files = files;
        }
    }

    private static final List<Feedback> FEEDBACKS = new CopyOnWriteArrayList<>();

    private SupportEndpoints() {
    }

    public static List<Feedback> feedbacks() {
        return Collections.unmodifiableList(FEEDBACKS);
    }

    public static void register(StandInServer s) {
        s.route("POST", "/base/support/v2/feedbacks", r -> {
            Map<String, byte[]> files = new LinkedHashMap<>();
            for (StandInServer.Part p : r.parts()) {
                if (p.filename != null) files.put(p.filename, p.data);
            }
            Map<String, String> fields = r.params();
            FEEDBACKS.add(new Feedback(fields, files));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", 200);
            out.put("message", "success");
            out.put("data", true);
            return StandInServer.Reply.json(out);
        });
    }
}
