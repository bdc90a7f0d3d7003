/*
 * Composable extension whose only content is the activity's bottom bar.
 */
package com.pelnemex.documentscan.main

import androidx.compose.runtime.Composable

@Composable
fun MainComposeActivity.PreviewMainAllView() {
    bottomBar()
}
