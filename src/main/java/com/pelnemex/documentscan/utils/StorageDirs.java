/*
 * Works out storage directory paths once, when the class is first loaded, and exposes them as
 * static strings. The root falls back from external storage, to the first secondary storage, to
 * the app's files directory. DCIM and DCIM/Camera are built under that root and created if absent.
 */
package com.pelnemex.documentscan.utils;

import android.text.TextUtils;

import com.pelnemex.common.storage.StoragePath;
import com.pelnemex.documentscan.MyApplication;

import java.io.File;

public final class StorageDirs {

    public static String logsDir;

    public static String storageRoot;

    public static String cacheDir;

    public static String cameraDir;

    public static String dcimDir;

    static {
        storageRoot = StoragePath.getExternalStorageDirectory();
        if (TextUtils.isEmpty(storageRoot)) {
            if (StoragePath.getSecondaryStorageDirectory().size() > 0) {
                storageRoot = StoragePath.getSecondaryStorageDirectory().get(0);
            }
        }

        // Reached when neither external nor secondary storage gave a non-empty path, so the root
        // always ends up set.
        if (TextUtils.isEmpty(storageRoot)) {
            storageRoot = StoragePath.getFilesDirectory(MyApplication.instance).getAbsolutePath();
        }
        cacheDir = StoragePath.getCacheDirectory(MyApplication.instance).getAbsolutePath();

        logsDir = StoragePath.getIndividualFilesDirectory(MyApplication.instance, "Logs").getAbsolutePath();

        // The Config and Portrait paths are resolved through StoragePath, but their results are
        // discarded.
        StoragePath.getIndividualFilesDirectory(MyApplication.instance, "Config").getAbsolutePath();
        StoragePath.getIndividualFilesDirectory(MyApplication.instance, "Portrait").getAbsolutePath();

        dcimDir = storageRoot + File.separator + "DCIM";
        cameraDir = dcimDir + File.separator + "Camera";

        // The return values are ignored, so loading the class does not fail when these directories
        // cannot be created or written.
        ensureWritableDir(dcimDir);
        ensureWritableDir(cameraDir);
        ensureWritableDir(storageRoot);
    }

    /**
     * Creates the directory and any missing parents, then reports whether it exists and is
     * writable. A failed mkdirs is seen only through the false result.
     */
    public static boolean ensureWritableDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists() && file.canWrite();
    }
}
