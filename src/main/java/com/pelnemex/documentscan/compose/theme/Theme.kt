/*
 * Wraps the given content in a Material theme with the app's shapes and default typography. It
 * then replaces the local density so that dp sizes scale with the screen's pixel width, while
 * keeping the user's font scale.
 */
package com.pelnemex.documentscan.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

@Composable
internal fun LightPDFComposeTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    val fontScale: Float = LocalDensity.current.fontScale
    // For example, a screen 1080 pixels wide gives a density of 1080 / 375 = 2.88 pixels per dp.
    val screenWidth: Int = LocalContext.current.resources.displayMetrics.widthPixels
    MaterialTheme(
        shapes = ThemeShapes.shapes,
        typography = Typography(),
        content = {
            // Scale the density so that the screen width spans 375 dp
            CompositionLocalProvider(LocalDensity provides Density(screenWidth / 375f, fontScale)) {
                content()
            }
        }
    )
}
