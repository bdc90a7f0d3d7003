package com.pelnemex.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.pelnemex.common.Thread.ThreadManager;


public final class NetWorkUtil {

    private static final String PUBLIC_IP_URL = "https://api.ipify.org";

    public interface IpGetListener {
        void onIpGet(String ip);
    }

    private NetWorkUtil() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    /** True when the active network has internet access. */
    public static boolean isConnectNet(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetConnect(Context context) {
        return isConnectNet(context);
    }

    /** "wifi", "mobile", "ethernet", "other" or "none". */
    public static String getNetWorkState(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) return "none";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "mobile";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
        return "other";
    }

    /**
     * Asks an address echo service for this device's public address on a worker thread; the
     * listener gets null without network or on any failure.
     */
    public static void getPublicIpAddress(Context context, IpGetListener listener) {
        if (!isConnectNet(context)) {
            listener.onIpGet(null);
            return;
        }
        ThreadManager.getLongPool().execute(() -> {
            String ip = null;
            // Through the app's one HTTP client, so the app.server setting applies here too.
            okhttp3.Request request = new okhttp3.Request.Builder().url(PUBLIC_IP_URL).build();
            try (okhttp3.Response response = network.RequestFactory.getClient().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) ip = response.body().string().trim();
            } catch (Exception ignored) {
                ip = null;
            }
            listener.onIpGet(ip);
        });
    }
}
