package com.pelnemex.common.business.flyer

/** Told the channel (app type) once attribution has found it. */
fun interface FlyerCallback {
    fun onAttributionFinish(channel: String?)
}
