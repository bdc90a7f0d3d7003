/*
 * Observer that forwards each value to its callback and carries an integer mode that onChanged
 * ignores.
 */
package com.pelnemex.documentscan.ui.fragment

import androidx.lifecycle.Observer

class TaggedLambdaObserver<T>(
    private val callback: (T) -> Unit,
    val mode: Int
) : Observer<T> {

    override fun onChanged(value: T) {
        callback(value)
    }

}
