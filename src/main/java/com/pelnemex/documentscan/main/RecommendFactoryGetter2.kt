/*
 * Wraps the activity as a function that returns its default ViewModel factory on each call,
 * keeping only the activity reference.
 */
package com.pelnemex.documentscan.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 返回 Activity 默认的 ViewModelProvider.Factory
 */
internal class RecommendFactoryGetter2(private val activity: ComponentActivity) : (() -> ViewModelProvider.Factory) {
    override fun invoke()= activity.defaultViewModelProviderFactory
}
