/*
 * Publishes the running Application as a process-wide instance in attachBaseContext, so
 * BaseActivity.vmFactory can build its factory. The instance is null before that callback.
 */
package com.pelnemex.mvvmframework

import android.app.Application
import android.content.Context
import androidx.annotation.CallSuper

class MVVMApplication : Application() {
    @CallSuper
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }

    companion object {
        var instance: MVVMApplication? = null
            private set
    }
}
