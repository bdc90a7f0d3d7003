package com.pelnemex.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.pelnemex.common.Thread.ThreadManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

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
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(PUBLIC_IP_URL).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                        String line = reader.readLine();
                        ip = line == null ? null : line.trim();
                    }
                }
            } catch (Exception ignored) {
                ip = null;
            } finally {
                if (connection != null) connection.disconnect();
            }
            listener.onIpGet(ip);
        });
    }
}
