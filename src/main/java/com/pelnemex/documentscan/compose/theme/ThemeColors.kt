/*
 * Holds the app's fixed colours as ARGB constants in one object. It adds role names that point at
 * those entries, plus two top-level aliases, so that screens share one value for each colour.
 */
package com.pelnemex.documentscan.compose.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val purpleLight: Color = Color(0xFFBB86FC)
    val purple: Color = Color(0xFF6200EE)
    val purpleDark: Color = Color(0xFF3700B3)
    val teal: Color = Color(0xFF03DAC5)
    val black: Color = Color.Black
    val secondary: Color = Color(0xFF2D2D33)
    /**
     * The alpha byte 0xCC makes this about 80% opaque.
     */
    val slateTranslucent: Color = Color(0xCC748BB4)
    val white: Color = Color.White
    val background: Color = Color(0xFFF5F5F5)
    val paleGray: Color = Color(0xFFF1F1F1)
    val primary: Color = Color(0xFF0270FE)
    val gray: Color = Color(0xFF9C9C9C)
    val darkText: Color = Color(0xFF222A41)
    val iceGray: Color = Color(0xFFF2F5F6)
    /**
     * The alpha byte 0x80 gives black at about 50% opacity.
     */
    val shadow: Color = Color(0x80000000)
    val lightGray: Color = Color(0xFFEEEEEE)
    val silver: Color = Color(0xFFCDCDCD)
    val charcoal: Color = Color(0xFF292929)
    val mistGray: Color = Color(0xFFF0F2F5)
    val lightBackground: Color = Color(0xFFF2F2F2)

    // The names the home screens read, each one of the colours above.
    val accent: Color = primary
    val tabSelected: Color = primary
    val tabUnselected: Color = gray
    val divider: Color = lightGray
    val textPrimary: Color = darkText
    val textSecondary: Color = gray
}

/** The recommend page reads these two as top-level names. */
val TextPrimary: Color = ThemeColors.textPrimary
/**
 * This reads primary directly, so it would not follow accent if accent were pointed at another
 * colour.
 */
val ButtonBackground: Color = ThemeColors.primary
