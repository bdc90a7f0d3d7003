package downloadflyer

/*
 * The download attribution under the names AppsflyerLogic uses; the pipeline is app.advertise:
 * fetch the track info (cached, or from the download CDN), map it to its bean, report its channel.
 */
typealias DownloadFlyerHelper = app.advertise.AdvertiseTracker
typealias AttributionOnSubscribe = app.advertise.TrackInfoFetcher
typealias DataRetryWithDelay = app.advertise.AdvertiseBeanMapper
typealias ActionStoreObserver = app.advertise.TrackInfoConsumer
typealias FirebaseCrashRxErrorConsumer = app.advertise.ErrorConsumer
