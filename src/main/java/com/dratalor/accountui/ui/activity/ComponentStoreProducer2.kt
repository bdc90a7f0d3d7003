/*
 * Gives the activity's own ViewModelStore, tying created ViewModels to that activity's store.
 */
package com.dratalor.accountui.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentStoreProducer2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
