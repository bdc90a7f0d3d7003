/*
 * Returns the activity's ViewModelStore on each call, reading the property when invoked rather
 * than capturing it early.
 */
package com.pelnemex.documentscan.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 返回 Activity 的 ViewModelStore
 */
internal class RecommendStoreGetter2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
