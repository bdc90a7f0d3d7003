/*
 * Forwards each LiveData value it observes straight to a Kotlin lambda.
 */
package com.pelnemex.documentscan.ui.fragment

import androidx.lifecycle.Observer

class CropSingleObserver<T>(
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) = callback(value)

}
