/*
 * Scrolls to the absolute position 100, limited by the maximum scroll value.
 */
package com.pelnemex.documentscan.camera

import androidx.compose.foundation.ScrollState

suspend fun certTipsScrollForward(state: ScrollState){
    state.scrollTo(100)
}
