/*
 * Checks whether a package is installed and sends the user to an app's store page, trying a
 * market: link first and the web page second. Neither step lets ActivityNotFoundException escape,
 * so a device that can open neither link simply does nothing.
 */
package com.pelnemex.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GooglePlayUtil {

    /**
     * Package of the Play store app; pinning the intent to it means other market apps are not
     * offered.
     */
    private static final String PLAY_STORE = "com.android.vending";

    private GooglePlayUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        try {
            // Only whether the lookup succeeds matters; flags 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's store page: in Google Play when installed, otherwise in any market app or the browser. */
    public static void jumpToAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (isAppInstalled(context, PLAY_STORE)) intent.setPackage(PLAY_STORE);
        // Needed because context may be the application context, which can only start activities
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when nothing handles the market: link, such as on a device without a store
            // app; the https page opens in a browser.
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // no app can open the page
            }
        }
    }
}
