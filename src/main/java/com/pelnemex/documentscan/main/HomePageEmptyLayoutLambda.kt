/*
 * Shows the shared empty-state layout on the home page.
 */
package com.pelnemex.documentscan.main

import androidx.compose.runtime.Composable
import com.pelnemex.documentscan.compose.components.EmptyLayout

@Composable
fun HomePageEmptyLayoutLambda() {
    EmptyLayout()
}
