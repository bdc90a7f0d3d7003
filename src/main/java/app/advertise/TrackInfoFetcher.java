/*
 * Source of the advertise stream. On subscribe it reads the bean that AdvertiseBeanMapper cached,
 * and if that bean has track info it passes its apptype straight to AdvertiseTracker and completes
 * without emitting anything. Otherwise it queries the client-info endpoint with OS, time, locale,
 * screen, process and CPU parameters. It then emits either the parsed AdvertiseInfo or the caught
 * exception as an ordinary item, without calling onError, and AdvertiseBeanMapper maps any item
 * that is not an AdvertiseInfo to null.
 */
package app.advertise;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LocalEnvUtil;
import com.pelnemex.common.SpUtils;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.bean.AdvertiseInfo;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TrackInfoFetcher implements ObservableOnSubscribe<Object> {
    public final AdvertiseTracker.TrackListener listener;
    public final Context context;
    public final AdvertiseTracker helper;

    public TrackInfoFetcher(AdvertiseTracker helper, Context context, AdvertiseTracker.TrackListener listener) {
        this.helper = helper;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        String stringInfo = SpUtils.getString(context, "advertise_info");
        // Gson returns null for a null or empty string, so a missing cache entry leads to the
        // request branch.
        AdvertiseInfo.AdvertiseBean advertiseBean =
                new Gson().fromJson(stringInfo, AdvertiseInfo.AdvertiseBean.class);
        if (advertiseBean == null || TextUtils.isEmpty(advertiseBean.track_info)) {
            // No cached track info: request it from the server; a failure is emitted as the exception itself
            Object result;
            try {
                mc.a_2 request = new mc.a_2();
                request.a = "https://download.cdn-host.example/api/client/info";
                request.a("ot", "3");
                request.a("ov", Build.VERSION.RELEASE);
                // mt and ct come from two separate clock reads, so they can differ by a
                // millisecond.
                request.a("mt", String.valueOf(System.currentTimeMillis()));
                request.a("ct", String.valueOf(System.currentTimeMillis()));
                request.a("cl", LocalEnvUtil.getLocalLanguageCountry());
                request.a("tz", LocalEnvUtil.getTimeZone());
                request.a("sw", String.valueOf(DeviceUtil.getWindowWidth(context)));
                request.a("sh", String.valueOf(DeviceUtil.getWindowHeight(context)));
                request.a("pn", DeviceUtil.getAppProcessName(context));
                request.a("cc", String.valueOf(Runtime.getRuntime().availableProcessors()));
                ResponseBody body = request.b().b().body();
                Logger.d("AdvertiseTrackHelper", "getTrackInfo requestData = " + request.c);
                String responseData = body.string();
                Logger.d("AdvertiseTrackHelper", "getTrackInfo responseData = " + responseData);
                result = new Gson().fromJson(responseData, AdvertiseInfo.class);
            } catch (Exception e) {
                // The exception itself becomes the emitted item rather than an error signal.
                result = e;
                e.printStackTrace();
            }
            emitter.onNext(result);
        } else {
            // Cache hit: no request is made and no item is emitted; only the channel call and
            // completion happen.
            AdvertiseTracker.changeAppChannel(helper, listener, advertiseBean.apptype);
            emitter.onComplete();
        }
    }
}
