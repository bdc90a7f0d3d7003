/*
 * Click callback that posts the SMART_SCAN ordinal to the main view model's toolTypeIndex.
 */
package com.pelnemex.documentscan.main

class MainComposeActivityToolsList2(private val activity: MainComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.mainViewModel.toolTypeIndex.postValue(ToolType.SMART_SCAN.ordinal)
    }
}
