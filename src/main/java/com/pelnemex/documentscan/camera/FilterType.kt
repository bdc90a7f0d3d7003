/*
 * Lists the image filters, each with a fixed event string that is the constant's name in
 * lowercase.
 */
package com.pelnemex.documentscan.camera

enum class FilterType(val event: String) {
    FILTER_AUTO("filter_auto"),
    FILTER_ENHANCE("filter_enhance"),
    FILTER_NONE("filter_none"),
    FILTER_GRAY("filter_gray"),
    FILTER_BLACK_WHITE("filter_black_white"),
    FILTER_CLEAN_SHADOW("filter_clean_shadow"),
    FILTER_LIGHTLY("filter_lightly"),
    FILTER_SAVING("filter_saving"),
    FILTER_AI("filter_ai")
}
