/*
 * Returns the activity's ViewModelStore whenever invoked, keeping the view models it holds tied to
 * that activity.
 */
package com.pelnemex.documentscan.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainComposeActivityViewModelStore2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
