/*
 * Works as a zero-argument function that returns the activity's default ViewModelProvider.Factory,
 * reading it again on every call instead of holding it.
 */
package com.pelnemex.documentscan.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 返回 Activity 默认的 ViewModelProvider.Factory
 */
internal class RecommendFactoryGetter(private val activity: ComponentActivity) : (() -> ViewModelProvider.Factory) {
    override fun invoke()= activity.defaultViewModelProviderFactory
}
