/*
 * Resolves where the app can write: the shared storage root, extra volumes listed in the
 * SECONDARY_STORAGE environment variable, and the app's own files and cache folders. The app
 * folders prefer external storage and fall back to internal storage when the external one is
 * unavailable.
 */
package com.pelnemex.common.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's storage places. */
public final class StoragePath {

    private StoragePath() {
    }

    /** The primary shared storage root when mounted and writable, else "". */
    public static String getExternalStorageDirectory() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return "";
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.canWrite() ? dir.getAbsolutePath() : "";
    }

    /** Other writable storage volumes named in SECONDARY_STORAGE. */
    public static List<String> getSecondaryStorageDirectory() {
        List<String> list = new ArrayList<>();
        String env = System.getenv("SECONDARY_STORAGE");
        if (env != null) {
            // The variable can hold several paths joined by the path separator (":" on Android),
            // and the empty pieces left by doubled separators are skipped.
            for (String path : env.split(File.pathSeparator)) {
                File dir = new File(path);
                if (!path.isEmpty() && dir.isDirectory() && dir.canWrite()) list.add(dir.getAbsolutePath());
            }
        }
        return list;
    }

    public static File getFilesDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then the
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** A named folder inside the app's files directory, created when missing. */
    public static File getIndividualFilesDirectory(Context context, String name) {
        File dir = new File(getFilesDirectory(context), name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
