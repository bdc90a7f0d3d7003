/*
 * Callback that writes the given value into the activity's bottomState.
 */
package com.pelnemex.documentscan.main

class MainComposeActivityInitViewModel5(private val activity: MainComposeActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        activity.bottomState.value = it
    }
}
