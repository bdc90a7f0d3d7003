/*
 * Exposes the activity's default view-model factory as a no-argument function, reading it from the
 * activity on every call.
 */
package com.pelnemex.documentscan.camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
