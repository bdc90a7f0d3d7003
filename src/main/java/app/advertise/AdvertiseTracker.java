/*
 * Holds the one static hook that the fetcher, the track-info consumer and the error consumer all
 * call to hand an app-type tag, or null, to the AppsFlyer logic.
 */
package app.advertise;

import com.pelnemex.common.business.flyer.AppsflyerLogic;
import com.pelnemex.common.logger.Logger;

import app.dispatch.AppsflyerChannelListener;

public final class AdvertiseTracker {
    public static AdvertiseTracker instance;

    // Passes the advertised app type on to the AppsFlyer logic behind the listener
    public static void changeAppChannel(AdvertiseTracker helper, TrackListener listener, String channelTag) {
        Logger.d("AdvertiseTrackHelper", "changeAppChannel appType: " + channelTag);
        if (listener != null) {
            // The listener must be an AppsflyerChannelListener whose logic is an AppsflyerLogic,
            // or the casts throw ClassCastException.
            AppsflyerLogic.invokeDownloadAttribution((AppsflyerLogic) ((AppsflyerChannelListener) listener).logic, channelTag);
        }
    }

    public interface TrackListener { }
}
