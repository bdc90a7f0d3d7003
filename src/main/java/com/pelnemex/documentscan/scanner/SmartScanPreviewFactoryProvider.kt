/*
 * Returns the activity's default ViewModel factory, read each time it is invoked, for use as a
 * lazy factory supplier.
 */
package com.pelnemex.documentscan.scanner

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class SmartScanPreviewFactoryProvider(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
