/*
 * Registers with androidx.startup to give TrackerSdk the application context after
 * CommonInitializer has run, and returns the shared TrackerSdk instance.
 */
package com.pelnemex.tracker

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.pelnemex.common.CommonInitializer
import com.pelnemex.common.logger.Logger
import tracker.TrackerSdk

class TrackerInitializer: Initializer<TrackerSdk> {

    override fun create(context: Context): TrackerSdk {
        val app = context.applicationContext
        // Only an Application context is stored; otherwise the error is logged and the instance is
        // returned without appContext set.
        if (app is Application) {
            TrackerSdk.appContext = app.applicationContext
            Log.d("TrackerApplication", "init over!!")
            return TrackerSdk.instance
        }else {
            Logger.e("TrackerInitializer create error: context as Application error!!")
            return TrackerSdk.instance
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(CommonInitializer::class.java)
    }
}
