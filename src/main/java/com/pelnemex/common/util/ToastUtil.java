package com.pelnemex.common.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.pelnemex.common.HandlerUtil;

/**
 * Toasts from any thread: off the main thread the toast is posted to it. A null context or an
 * empty text shows nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, @StringRes int resId) {
        if (context != null) show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        toast(context, text, false);
    }

    public static void showSafe(Context context, @StringRes int resId) {
        if (context != null) showSafe(context, context.getString(resId));
    }

    public static void showSafe(Context context, String text) {
        try {
            toast(context, text, false);
        } catch (RuntimeException ignored) {
            // a toast that cannot be shown (no window token, finished context) is dropped
        }
    }

    public static void showCenter(Context context, String text) {
        toast(context, text, true);
    }

    private static void toast(Context context, String text, boolean center) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> {
            Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
            if (center) toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HandlerUtil.getMainHandler().post(show);
        }
    }
}
