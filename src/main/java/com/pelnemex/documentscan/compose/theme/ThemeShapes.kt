/*
 * Supplies the Material shape set that the app theme passes to MaterialTheme: 4 dp rounded corners
 * for small and medium, and square corners for large.
 */
package com.pelnemex.documentscan.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

internal object ThemeShapes {
    val shapes: Shapes = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(4.dp),
        large = RoundedCornerShape(0.dp)
    )
}
