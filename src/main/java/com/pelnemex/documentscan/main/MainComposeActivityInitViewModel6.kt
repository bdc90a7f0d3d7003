/*
 * Callback that enables selection exactly when the given document list is non-empty; an empty list
 * disables it.
 */
package com.pelnemex.documentscan.main

import com.pelnemex.documentscan.bean.MyDocumentBean

class MainComposeActivityInitViewModel6(private val activity: MainComposeActivity) : (List<MyDocumentBean>) -> Unit {
    override fun invoke(it: List<MyDocumentBean>) {
        activity.selectionEnabled.value = it.isNotEmpty()
    }
}
