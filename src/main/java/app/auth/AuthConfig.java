/*
 * Sends a device authorization request and keeps the reply. requestAuthorization builds a JSON
 * body from deviceId, the package name and two signature values, and posts it with postJson. It
 * then caches the raw reply in prefs and hands it to parseAuthJson, which sets appKey and the
 * shared static errorCode. deviceId and prefs must be set before the request is made; when prefs
 * is null, nothing is cached.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelrofen.scanner.ScannerEngine;
import com.pelrofen.scanner.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthConfig {

    /**
     * Static, so every instance, subclasses included, reads and overwrites one shared value; 203
     * is also what parseAuthJson stores when a reply has no error field.
     */
    public static int errorCode = 203;

    public SharedPreferences prefs;
    public String appKey = "";
    public String authDescription;
    public String deviceId = "";

    /**
     * Returns the response body with its line breaks removed, since readLine strips them. On any
     * exception, such as a failed connect or an error status that makes getInputStream throw, the
     * error is only logged and whatever was read so far is returned, often an empty string.
     */
    public final String postJson(String url, String json) {
        LogUtils.log(url, json);
        OutputStreamWriter out = null;
        BufferedReader buffer = null;
        StringBuilder reply = new StringBuilder();

        try {
            HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("connection", "keep-alive");
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();

            out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(json);
            out.flush();

            buffer = new BufferedReader(
                    new InputStreamReader(urlConnection.getInputStream()));
            String line;
            while ((line = buffer.readLine()) != null) {
                reply.append(new String(line.getBytes(), "UTF_8"));
            }
            buffer.close();
            urlConnection.disconnect();
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            // This close runs on the exception path too; on success the reader was already closed,
            // and closing a BufferedReader a second time does nothing.
            try {
                if (out != null) {
                    out.close();
                }
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException ie) {
                LogUtils.log(ie.getMessage());
            }
        }
        LogUtils.log(reply.toString());
        return reply.toString();
    }

    /**
     * Only appKey and errorCode are written back. A reply without appkey resets appKey to an empty
     * string, and one without error resets errorCode to 203, so each call replaces the previous
     * outcome; malformed JSON is logged and leaves both fields as they were.
     */
    public final void parseAuthJson(String json) {
        try {
            JSONObject authJo = new JSONObject(json);
            long deadline;
            int credit;
            String msg;
            String secretId;
            String packageId;
            String secondAppKey;
            if (authJo.has("deadLine")) deadline = authJo.getLong("deadLine");
            if (authJo.has("credit")) credit = authJo.getInt("credit");
            if (authJo.has("msg")) msg = authJo.getString("msg");
            if (authJo.has("secret_id")) secretId = authJo.getString("secret_id");
            if (authJo.has("package_id")) packageId = authJo.getString("package_id");
            if (authJo.has("appkey")) appKey = authJo.getString("appkey");
            else appKey = "";
            if (authJo.has("error")) errorCode = authJo.getInt("error");
            else errorCode = 203;
            if (authJo.has("appkey_second")) secondAppKey = authJo.getString("appkey_second");

        } catch (JSONException e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Returns the raw reply, or an empty string if building or posting fails before a reply
     * arrives. getSignatureMd5 may return null, and toLowerCase on null then throws, which the
     * generic catch logs.
     */
    public final String requestAuthorization(Context context) {
        String json = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("deviceid", deviceId);
            jo.put("online_key", "YOUR_ONLINE_KEY");
            jo.put("package_id", context.getPackageName());
            jo.put("secret_id", DeviceInfo.getSignatureMd5(context, context.getPackageName()).toLowerCase());
            jo.put("signature_md5", ScannerEngine.GenerateSignature(context, deviceId, "YOUR_ONLINE_KEY"));

            byte[] byteAES = Base64.decode("aHR0cHM6Ly9hcGkudGV4dGluLmNvbS9ib3NzL3Nkay9hdXRob3JpemF0aW9uL2FwcGx5".getBytes(), Base64.DEFAULT);
            String authUrl = new String(byteAES);

            json = postJson(authUrl, jo.toString());
            LogUtils.log(json);
            if (prefs != null) {
                // Expiry is in seconds, e.g. a current time of 1,000,000 gives 1,000,000 +
                // 2,592,000 = 3,592,000.
                long currentTime = System.currentTimeMillis()/1000;
                long expiredTime = currentTime + 2592000; // 30 days
                prefs.edit().putLong("sp_app_key_cache_time", expiredTime).apply();
                // The reply is cached even when it is empty, so a failed request overwrites an
                // earlier stored description.
                prefs.edit().putString("sp_authorizationDes", json).apply();
            }
            parseAuthJson(json);
        } catch (UnsatisfiedLinkError e) {
            LogUtils.log(e.getMessage());
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return json;
    }
}
