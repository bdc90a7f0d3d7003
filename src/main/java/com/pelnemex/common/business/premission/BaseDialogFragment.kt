/*
 * Base for dialog fragments that swallows exceptions from dismissing, starting and showing, so a
 * dialog shown or closed after the host has saved its state does not crash. show removes any
 * earlier instance of itself first, then falls back to a state-loss commit if the normal show
 * throws.
 */
package com.pelnemex.common.business.premission

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment : AppCompatDialogFragment() {


    override fun dismiss() {
        runCatching {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        runCatching {
            super.onStart()
        }
    }
    override fun show(manager: FragmentManager, tag: String?) {
            //每次显示前先移除自身
            runCatching {
                manager.beginTransaction().remove(this).commitAllowingStateLoss()
                manager.executePendingTransactions()
            }

            try {
                super.show(manager, tag)
            } catch (e: Exception) {
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            }
    }
}
