package com.pelnemex.documentscan.main

import androidx.compose.ui.graphics.Color

//工具数据类
data class ToolItem(
    val data: ToolData,
    val isBigType: Boolean,
    val bgColor: Color,
    val onClick: () -> Unit
)
