package callback

/** The listener of the download attribution (app.dispatch.AppsflyerChannelListener). */
typealias AttributionCallback = app.dispatch.AppsflyerChannelListener
