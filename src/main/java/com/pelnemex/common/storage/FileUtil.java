package com.pelnemex.common.storage;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /** The last path segment: "/a/b/c.txt" gives "c.txt". */
    public static String getNameFromFilepath(String filePath) {
        if (filePath == null) return "";
        return new File(filePath).getName();
    }

    /** The file name without its extension: "c.tar.gz" gives "c.tar". */
    public static String getNameFromFilename(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** The extension without its dot: "c.tar.gz" gives "gz"; "" without one. */
    public static String getExtFromFilename(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }
}
