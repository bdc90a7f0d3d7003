package app.dispatch

import app.advertise.AdvertiseTracker

/**
 * Hands the channel found by the download attribution (app.advertise) back to its AppsflyerLogic
 * ([logic]); [kind] is the caller's selector (3: download attribution).
 */
class AppsflyerChannelListener(@JvmField val logic: Any, @JvmField val kind: Int) : AdvertiseTracker.TrackListener
