/*
 * Function object that ignores its argument and always returns 1000.
 */
package com.pelnemex.documentscan.main

object Offset1000 : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return 1000
    }

}
