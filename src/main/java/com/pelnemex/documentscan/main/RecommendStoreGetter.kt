/*
 * Works as a zero-argument function that returns the activity's ViewModelStore, so ViewModels
 * created through it are kept in that store.
 */
package com.pelnemex.documentscan.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 返回 Activity 的 ViewModelStore
 */
internal class RecommendStoreGetter(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
