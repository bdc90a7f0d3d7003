/*
 * Works like the other extras producer: uses the given producer when present, otherwise the
 * activity's default creation extras.
 */
package com.pelnemex.documentscan.scanner

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SmartScanPreviewExtrasProducerAlt(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
