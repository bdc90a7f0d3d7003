/*
 * LiveData observer that hands every changed value, unchanged, to its callback lambda.
 */
package com.pelnemex.documentscan.ui.fragment

import androidx.lifecycle.Observer

class EffectObserver<T>(
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) = callback(value)

}
