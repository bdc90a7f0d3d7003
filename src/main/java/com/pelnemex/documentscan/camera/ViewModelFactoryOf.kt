/*
 * Returns the activity's default view model provider factory through an extension function.
 */
package com.pelnemex.documentscan.camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun ComponentActivity.viewModelFactoryOf(): ViewModelProvider.Factory {
    return defaultViewModelProviderFactory
}
