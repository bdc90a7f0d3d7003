/*
 * Uses the producer's extras if one is given, otherwise the activity's default creation extras.
 */
package com.pelnemex.documentscan.camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun ComponentActivity.creationExtrasOf(
    extrasProducer: (() -> CreationExtras)? = null,
): CreationExtras = extrasProducer?.invoke()
    ?: defaultViewModelCreationExtras
