/*
 * Pairs a filter type with a bitmap as one immutable value.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import com.pelnemex.documentscan.camera.FilterType

data class FilterData(val filterType: FilterType, val bitmap: Bitmap)
