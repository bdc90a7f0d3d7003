/*
 * Resolves view-model creation extras, preferring the optional producer's result and otherwise
 * falling back to the activity's default extras.
 */
package com.pelnemex.documentscan.camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var result = extrasProducer?.invoke()
        // Covers both an absent producer and one that returns null.
        if (result == null) {
            result = activity.defaultViewModelCreationExtras
        }
        return result
    }
}
