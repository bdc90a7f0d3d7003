/*
 * Passes each value delivered to this lifecycle Observer, null included, unchanged to the
 * callback; both branches of kind behave the same.
 */
package com.pelnemex.documentscan.main

import androidx.lifecycle.Observer

/**
 * 通用观察者类，将收到的变化值转交给回调
 */
internal class CallbackObserver(private val callback: (Any?) -> Unit, private val kind:Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind){
            0->{
                callback(value)
            }
            else->{
                callback(value)
            }
        }
    }
}
