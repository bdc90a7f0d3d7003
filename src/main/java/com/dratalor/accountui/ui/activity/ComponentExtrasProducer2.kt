/*
 * Yields ViewModel creation extras from the given producer if present, falling back to the
 * activity's default creation extras.
 */
package com.dratalor.accountui.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComponentExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
