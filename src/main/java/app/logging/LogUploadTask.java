/*
 * Holds two untyped fields whose meaning depends on the constructor. One constructor takes a log
 * directory and a sender, used by deleteOldLogs; the other takes a p3_2 and a string key, used by
 * a. deleteOldLogs picks one log file by name order, sends its content as JSON and prunes the
 * directory. Calling either method on an instance built with the other constructor fails the
 * casts.
 */
package app.logging;

import com.google.android.gms.internal.measurement.e0;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.p_2;

import app.navigation.ActivityNavigator;
import app.upload.LogSender;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploadTask implements e0 {

    public Object source = null;
    public Object target = null;

    public LogUploadTask(String path, LogSender targetId) {
        this.source = new File(path);
        this.target = targetId;
    }

    public LogUploadTask(p3_2 source, String target) {
        this.source = source;
        this.target = target;
    }

    // Sends the newest log before today's and deletes the older files that are no longer needed.
    public static void deleteOldLogs(LogUploadTask uploadTask) throws JSONException {
        // Locking on the task keeps two calls on the same instance from reading and deleting in
        // the directory at once. Names sort as text, so with yyyyMMdd.log names the last one is
        // the newest day.
        synchronized (uploadTask) {
            if (uploadTask.source != null
                    && ((File) uploadTask.source).exists()
                    && ((File) uploadTask.source).isDirectory()
                    && ((File) uploadTask.source).list().length != 0) {
                ArrayList<String> fileNames = new ArrayList<>();
                for (String fileName : ((File) uploadTask.source).list()) {
                    fileNames.add(fileName);
                }
                Collections.sort(fileNames);
                String fileNameToSkip = fileNames.get(fileNames.size() - 1);
                int filesToDeleteCount = fileNames.size();
                String todayFileName = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log";
                // When the newest file is today's, the one before it is chosen and the count drops
                // by one, so today's file stays out of the deletion loop. A directory holding only
                // today's file is left untouched.
                if (fileNameToSkip.equals(todayFileName)) {
                    if (fileNames.size() < 2) {
                        return;
                    }
                    fileNameToSkip = fileNames.get(fileNames.size() - 2);
                    filesToDeleteCount--;
                }
                // The chosen file's text becomes the error field of a JSON object with type "id".
                // If building the JSON throws, an empty string is sent instead.
                String targetId = ActivityNavigator.readFileContent(((File) uploadTask.source).getAbsolutePath(), fileNameToSkip);
                JSONObject json = new JSONObject();
                String payload = "";
                try {
                    json.put("type", "id");
                    json.put("error", targetId);
                    payload = json.toString();
                } catch (Exception ignored) {
                }
                // target must be an ActivityNavigator. A failed send lowers the count again, so
                // the chosen file, which sits just past the deleted range, is kept for a later
                // run.
                if (!((ActivityNavigator) (LogSender) uploadTask.target).sendLog(payload)) {
                    filesToDeleteCount--;
                }
                // Deletes the first count names in sorted order. Example: with [A.log, B.log,
                // today's] and a successful send, A.log and B.log are deleted; if the send fails,
                // only A.log is deleted.
                for (int i = 0; i < filesToDeleteCount; i++) {
                    String fileName = fileNames.get(i);
                    File file = new File((File) uploadTask.source, fileName);
                    file.delete();
                }
            }
        }
    }

    @Override
    public final p3_2 a(p_2 remoteMessage) {
        p3_2 copy = ((p3_2) this.source).a();
        String key = (String) this.target;
        copy.e(key, remoteMessage);
        copy.d.put(key, Boolean.TRUE);
        return copy;
    }
}
