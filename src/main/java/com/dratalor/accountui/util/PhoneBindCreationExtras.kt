/*
 * Supplies ViewModel creation extras, taking the producer's result when it gives one and otherwise
 * the activity's default extras.
 */
package com.dratalor.accountui.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PhoneBindCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
