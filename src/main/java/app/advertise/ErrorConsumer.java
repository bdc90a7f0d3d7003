/*
 * Handles an error in the advertise stream by still passing a channel to AdvertiseTracker, with a
 * null tag, so the AppsFlyer logic runs even without an app type.
 */
package app.advertise;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {
    public final AdvertiseTracker.TrackListener listener;
    public final AdvertiseTracker helper;

    public ErrorConsumer(AdvertiseTracker helper, AdvertiseTracker.TrackListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        AdvertiseTracker.changeAppChannel(helper, listener, null);
    }
}
