/*
 * Supplies the activity's default ViewModel factory on demand, as a function object for code
 * expecting a factory producer.
 */
package com.dratalor.accountui.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PhoneBindViewModelFactory(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
