/*
 * Value-compared data for one tool. The three-argument constructor sets mainType to "main_tools"
 * and toolDesc to an empty string.
 */
package com.pelnemex.documentscan.main

import androidx.annotation.DrawableRes

data class ToolData(
    @DrawableRes
    val iconResId: Int,
    val toolName: String,
    val toolsType: ToolType,
    val mainType: String,
    val toolDesc: String
) {
    constructor(iconResId: Int, toolName: String, toolsType: ToolType) :
            this(iconResId, toolName, toolsType, "main_tools", "")
}
