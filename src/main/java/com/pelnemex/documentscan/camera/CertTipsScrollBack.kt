/*
 * Scrolls to the very start, since the position never goes below zero.
 */
package com.pelnemex.documentscan.camera

import androidx.compose.foundation.ScrollState

suspend fun certTipsScrollBack(state: ScrollState){
    state.scrollTo(-100)
}
