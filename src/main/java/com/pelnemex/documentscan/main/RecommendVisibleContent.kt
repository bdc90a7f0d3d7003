/*
 * Extension property that gives AnimatedVisibility content, ignores its Boolean argument and
 * always renders FreeTryView.
 */
package com.pelnemex.documentscan.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal val RecommendActivity.RecommendVisibleContent: @Composable (AnimatedVisibilityScope.(Boolean) -> Unit)
    get() = {
        FreeTryView()
    }
