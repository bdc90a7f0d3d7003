package com.pelnemex.documentscan.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with

// 根据切换方向选择水平滑动加淡入淡出的过渡，尺寸变化不裁剪
internal val RecommendContentTransform: AnimatedContentScope<Boolean>.() -> ContentTransform = {
    (if (targetState) {
        (slideInHorizontally(initialOffsetX = RecommendSlideInForward) + fadeIn()) with
                (slideOutHorizontally(targetOffsetX = RecommendSlideOutForward) + fadeOut())
    } else {
        (slideInHorizontally(initialOffsetX = RecommendSlideInBackward) + fadeIn()) with
                (slideOutHorizontally(targetOffsetX = RecommendSlideOutBackward) + fadeOut())
    }) using SizeTransform(clip = false)
}
