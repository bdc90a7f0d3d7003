/*
 * Click callback that posts the TO_TEXT ordinal to the main view model's toolTypeIndex.
 */
package com.pelnemex.documentscan.main

class MainComposeActivityToolsList1(private val activity: MainComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.mainViewModel.toolTypeIndex.postValue(ToolType.TO_TEXT.ordinal)
    }
}
