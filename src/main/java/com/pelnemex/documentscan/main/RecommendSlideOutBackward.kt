package com.pelnemex.documentscan.main

/**
 * 向后切换时，旧页面水平滑出的目标偏移量
 */
val RecommendSlideOutBackward = { _: Int -> 1000 }
