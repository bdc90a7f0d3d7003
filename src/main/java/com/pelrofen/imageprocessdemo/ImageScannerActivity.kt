package com.pelrofen.imageprocessdemo

/**
 * Intent keys of the scanner SDK's image screen that the result screens share: the list of the
 * original pictures. H0 is the same key under its shrunk name.
 */
object ImageScannerActivity {
    const val EXTRA_SOURCE_LIST = "extra_source_list"
    const val H0 = EXTRA_SOURCE_LIST
}
