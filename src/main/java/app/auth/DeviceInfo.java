/*
 * Derives identity strings for the authorization request: the upper-case MD5 hex of the package's
 * first signing certificate, and a device id hashed with SHA-256 into lower-case hex. It also
 * resets the default HTTPS socket factory. getDeviceId passes whichever fallback value it finds to
 * sha256Hex, so returned ids share one hashed form unless hashing fails.
 */
package app.auth;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper;
import com.pelrofen.scanner.utils.LogUtils;

import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Device and package identity helpers.
 */
public final class DeviceInfo {

    /**
     * MD5 of the package's first signing certificate, as upper-case hex; used as secret_id.
     * @param pkgName String
     * @param mContext Context
     * @return String
     */
    public static String getSignatureMd5(Context mContext,String pkgName) {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Any lookup failure, empty signature list or digest error gives null rather than an
            // exception.
            if (signatures.length <= 0) {
                return null;
            }
            Signature signature = signatures[0];
            byte[] signByteArr = signature.toByteArray();
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(signByteArr);
                byte[] messageDigest = md.digest();
                char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
                        '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
                StringBuilder hexString = new StringBuilder();
                for (byte aMessageDigest : messageDigest) {
                    // Each byte becomes two hex digits, e.g. byte -85 (0xAB) >> 4 is -6, and
                    // masking with 0xf gives 10, 'A'; the low nibble 11 gives 'B'.
                    hexString.append(hexDigits[aMessageDigest >> 4 & 0xf]).append(hexDigits[aMessageDigest & 0xf]);
                }
                return hexString.toString();
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId(Context mContext) {
        String deviceId = "";
        // deviceId starts empty, so the check below is true and the serial property is always read
        // through reflection first.
        char[] serial = deviceId.toCharArray();
        int zeroNum = 0;
        for (char ch : serial
        ) {
            if (ch == '0') {
                zeroNum++;
            }
        }
        if (zeroNum > 10 || TextUtils.isEmpty(deviceId)) {
            try {
                Class<?> causeFor = Class.forName("android.os.SystemProperties");
                Method method = causeFor.getMethod("get", String.class);
                deviceId = (String) AsmPrivacyHookHelper.invoke(method, causeFor, new Object[] {"ro.serialno"});
            } catch (Exception e) {
                LogUtils.log("ro.serialno", "ro.serialno error");
            }
        }

        // The fallback order is serial, then the secure ANDROID_ID setting, then a random UUID; in
        // the UUID case a different id results on every call.
        if (TextUtils.isEmpty(deviceId)) {
            ContentResolver cr = mContext.getContentResolver();
            String androidId = AsmPrivacyHookHelper.getSecureString(cr, android.provider.Settings.Secure.ANDROID_ID);
            deviceId = androidId;
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }

        try {
            deviceId = sha256Hex(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * https requests use the platform's default certificate validation
     */
    public static void trustAllHttps() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc;
        sc = SSLContext.getInstance("SSL");
        // Null key and trust managers make the context use the platform defaults; installing its
        // factory affects every HttpsURLConnection created afterwards in the process.
        sc.init(null, null, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }


    /**
     * Pads each byte to two lower-case hex digits, e.g. 0x0A gives "0a" rather than "a", so a
     * non-null result has 64 characters. getBytes uses the platform default charset, and null
     * comes back only when SHA-256 is unavailable.
     */
    public static String sha256Hex(String src) {
        MessageDigest md = null;
        byte[] input = src.getBytes();
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(input);
            byte[] values = md.digest();
            String result = "";
            for (int i = 0; i < values.length; i++) {
                int value = values[i] & 0xFF;
                if (Integer.toHexString(value).length() == 1) {
                    result += "0";
                }

                result += Integer.toHexString(value);
            }
            return result;
        } catch (NoSuchAlgorithmException nsae) {
            return null;
        }

    }

}
