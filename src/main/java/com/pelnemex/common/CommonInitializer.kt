/*
 * Androidx Startup initializer that sets up the shared application object from the app context and
 * returns it; it lists no dependencies, so it does not wait on other initializers.
 */
package com.pelnemex.common

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.pelnemex.common.logger.Logger

class CommonInitializer : Initializer<CommonApplication> {

    override fun create(context: Context): CommonApplication {
        val application: Application? = context.applicationContext as? Application
        // If the application context is not an Application, an error is logged and the singleton
        // is returned without setup.
        return if (application != null) {
            CommonApplication.getInstance().applicationOnCreate(application).init()
        } else {
            Logger.e("CommonInitializer create error: context as Application error!!")
            CommonApplication.getInstance()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
