/*
 * Forwards each observed value to its callback; onChanged never reads the public mode.
 */
package com.pelnemex.documentscan.ui.fragment

import androidx.lifecycle.Observer

class LambdaObserver<T>(
    private val callback: (T) -> Unit,
    val mode: Int
) : Observer<T> {

    override fun onChanged(value: T) = callback(value)

}
