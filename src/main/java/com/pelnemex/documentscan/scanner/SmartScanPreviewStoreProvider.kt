/*
 * Returns the activity's ViewModelStore when invoked, so the store is fetched lazily.
 */
package com.pelnemex.documentscan.scanner

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class SmartScanPreviewStoreProvider(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
