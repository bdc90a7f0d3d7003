/*
 * Turns each item of the advertise stream into its AdvertiseBean: input that is not an
 * AdvertiseInfo, such as the exception TrackInfoFetcher emits when its request fails, becomes
 * null. When the bean has non-empty track_info, its JSON is stored under "advertise_info", where
 * TrackInfoFetcher looks first on the next run.
 */
package app.advertise;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.common.SpUtils;
import com.pelnemex.tracker.bean.AdvertiseInfo;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

public final class AdvertiseBeanMapper implements Function<Object, AdvertiseInfo.AdvertiseBean> {
    public final Context context;

    public AdvertiseBeanMapper(Context context) {
        this.context = context;
    }

    @Override
    public AdvertiseInfo.AdvertiseBean apply(Object o) throws Exception {
        // A plain instanceof check, so a Throwable or any other object maps to null without a cast
        // failure.
        AdvertiseInfo advertiseInfo = o instanceof AdvertiseInfo ? (AdvertiseInfo) o : null;
        AdvertiseInfo.AdvertiseBean advertiseBean = null;
        if (advertiseInfo != null) {
            advertiseBean = advertiseInfo.data;
            // Caches the advertise info so later launches can skip the request
            if (advertiseBean != null && !TextUtils.isEmpty(advertiseBean.track_info)) {
                // Only the inner bean is stored, not the wrapper, because TrackInfoFetcher parses
                // the cache back as an AdvertiseBean.
                String stringInfo = new Gson().toJson(advertiseInfo.data);
                SpUtils.putString(context, "advertise_info", stringInfo);
            }
            advertiseBean = advertiseInfo.data;
        }
        return advertiseBean;
    }
}
