/*
 * Click callback that posts the SCANNER_ID_CARD ordinal to the main view model's toolTypeIndex.
 */
package com.pelnemex.documentscan.main

class MainComposeActivityToolsList3(private val activity: MainComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.mainViewModel.toolTypeIndex.postValue(ToolType.SCANNER_ID_CARD.ordinal)
    }
}
