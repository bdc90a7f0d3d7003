/*
 * Callback that stores the given tab index in the activity's selectedTab.
 */
package com.pelnemex.documentscan.main

class MainComposeActivityInitViewModel1(private val activity: MainComposeActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        activity.selectedTab.value = it
    }
}
