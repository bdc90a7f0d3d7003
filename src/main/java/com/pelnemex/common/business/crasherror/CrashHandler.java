package com.pelnemex.common.business.crasherror;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes crash reports as text files into the app's files/crash folder. */
public class CrashHandler {

    private final File crashDir;

    public CrashHandler(Context context) {
        this.crashDir = new File(context.getApplicationContext().getFilesDir(), "crash");
    }

    /** Saves one report as crash-yyyyMMdd-HHmmss-SSS.txt; returns the file, or null on failure. */
    public static File saveCrashInfo(CrashHandler handler, String info) {
        File dir = handler.crashDir;
        if (!dir.exists() && !dir.mkdirs()) return null;
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".txt";
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(info == null ? "" : info);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
