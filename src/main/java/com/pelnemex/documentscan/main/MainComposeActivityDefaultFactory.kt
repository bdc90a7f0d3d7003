/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it from the activity each
 * time it is invoked.
 */
package com.pelnemex.documentscan.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainComposeActivityDefaultFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

}
