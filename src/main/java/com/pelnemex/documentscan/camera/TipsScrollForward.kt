/*
 * Scrolls to the absolute position 100, limited by the maximum scroll value.
 */
package com.pelnemex.documentscan.camera

import androidx.compose.foundation.ScrollState

suspend fun tipsScrollForward(state: ScrollState){
    state.scrollTo(100)
}
