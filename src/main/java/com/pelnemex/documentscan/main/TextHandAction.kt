/*
 * Selects the TO_TEXT_HAND tool by posting its ordinal to the activity's view model.
 */
package com.pelnemex.documentscan.main

import ld.Action

class TextHandAction(private val activity: MainComposeActivity) : Action {

    override fun invoke() {
        activity.mainViewModel.toolTypeIndex.postValue(ToolType.TO_TEXT_HAND.ordinal)
    }
}
