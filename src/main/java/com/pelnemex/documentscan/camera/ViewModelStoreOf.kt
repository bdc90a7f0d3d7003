/*
 * Returns the activity's own view model store through an extension function.
 */
package com.pelnemex.documentscan.camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ComponentActivity.viewModelStoreOf(): ViewModelStore {
    return viewModelStore
}
