/*
 * Routes log calls to android.util.Log under a default or given tag. A static flag, true until
 * setDebuggable changes it, gates debug and info output; error calls ignore it. Messages go
 * through String.valueOf, so a null message logs as "null".
 */
package com.pelnemex.common.logger;

import android.util.Log;

/**
 * Log facade over android.util.Log. Debug and info lines are written only for debuggable builds
 * (see CommonApplication.init); errors are always written.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";
    /**
     * Volatile so a change made on one thread is seen by logging threads.
     */
    private static volatile boolean debuggable = true;

    private Logger() {
    }

    public static void setDebuggable(boolean value) {
        debuggable = value;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debuggable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debuggable) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        // The throwable's string form becomes the message and its stack trace is attached.
        Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static void e(Throwable throwable, String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg), throwable);
    }

    /** A printer that writes the following line under the given tag. */
    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            Logger.d(tag, msg);
        }

        public void e(String msg) {
            Logger.e(tag, msg);
        }

        public void e(Throwable throwable, String msg) {
            // Calls Log directly, as the other error methods do, so the debuggable flag does not
            // apply.
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }
}
