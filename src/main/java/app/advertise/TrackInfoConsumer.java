/*
 * Handles each advertise bean from the stream in two steps: it passes the bean's apptype to
 * AdvertiseTracker, or null when there is no bean, and then reports an install. For the report,
 * the Base64 track_info is decoded to JSON and parsed into a map, fields for topic, action, app
 * name, device id and OS version are added, and the map is sent to the conversion log endpoint.
 * Any failure in decoding, parsing or sending is printed and swallowed, so no error leaves this
 * consumer.
 */
package app.advertise;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.tracker.bean.AdvertiseInfo;
import com.google.gson.Gson;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public final class TrackInfoConsumer implements Consumer<AdvertiseInfo.AdvertiseBean> {
    public final AdvertiseTracker.TrackListener listener;
    public final AdvertiseTracker helper;
    public final Context context;

    public TrackInfoConsumer(AdvertiseTracker helper, AdvertiseTracker.TrackListener listener, Context context) {
        this.helper = helper;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void accept(AdvertiseInfo.AdvertiseBean trackInfo) throws Exception {
        HashMap map = null;
        if (trackInfo == null) {
            AdvertiseTracker.changeAppChannel(helper, listener, null);
        } else {
            // The channel is passed on before the report, so a failure in the report cannot skip
            // it.
            AdvertiseTracker.changeAppChannel(helper, listener, trackInfo.apptype);
            // Decodes the Base64 track info and reports the install to the analytics log store
            try {
                if (!TextUtils.isEmpty(trackInfo.track_info)) {
                    // Base64.decode throws IllegalArgumentException on bad input, and the catch
                    // below handles it; the bytes become a String in the platform default charset.
                    String decoded = new String(Base64.decode(trackInfo.track_info, Base64.DEFAULT));
                    // The result is a raw HashMap. JSON that is not an object throws, while a JSON
                    // null gives a null map and no report.
                    map = new Gson().fromJson(decoded, HashMap.class);
                }
                if (map != null) {
                    mc.a_2 request = new mc.a_2();
                    request.a = "https://analytics-log.example/logstores/conversion/track_ua.gif?APIVersion=0.6.0";
                    // These keys replace any entries of the same name that came from the decoded
                    // track info.
                    map.put("__topic__", "android");
                    map.put("action", "install");
                    map.put("app_name", DeviceUtil.getAppProcessName(context));
                    map.put("device_id", DeviceUtil.getDeviceSerial(context));
                    map.put("os_version", Build.VERSION.RELEASE);
                    request.c = map;
                    // The body text is read and thrown away; only a failure here has any effect,
                    // and that is caught.
                    request.b().b().body().string();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
