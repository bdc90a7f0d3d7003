/*
 * Lazily creates one Handler on the main looper, shared by the whole process, for posting work to
 * the UI thread from any thread.
 */
package com.pelnemex.common;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtil {

    /**
     * volatile lets the double-checked creation hand other threads a fully built Handler.
     */
    private static volatile Handler mainHandler;

    private HandlerUtil() {
    }

    /** One shared Handler on the main looper. */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
