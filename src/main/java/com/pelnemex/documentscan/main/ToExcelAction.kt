/*
 * Selects the TO_EXCEL tool by posting its ordinal as the activity's current tool index.
 */
package com.pelnemex.documentscan.main

import ld.Action

class ToExcelAction(private val activity: MainComposeActivity) : Action {
    override fun invoke() {
        activity.mainViewModel.toolTypeIndex.postValue(ToolType.TO_EXCEL.ordinal)
    }
}
