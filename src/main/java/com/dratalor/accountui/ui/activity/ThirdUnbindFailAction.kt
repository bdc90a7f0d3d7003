/*
 * A singleton no-argument action that does nothing when invoked.
 */
package com.dratalor.accountui.ui.activity

internal object ThirdUnbindFailAction : () -> Unit {
    override fun invoke() = Unit
}
