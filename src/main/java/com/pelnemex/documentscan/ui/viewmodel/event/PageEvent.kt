package com.pelnemex.documentscan.ui.viewmodel.event

/** An event for the page fragments of a pager: what happened (type, e.g. 4 = rotate) and on which page. */
data class PageEvent(val type: Int, val page: Int)
