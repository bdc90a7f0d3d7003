package com.pelnemex.documentscan.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** Base of the app's fragments: initData runs once the fragment's view exists. */
abstract class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    abstract fun initData()

    /** Shows the host screen's loading dialog (when the host is a BaseViewBindingActivity). */
    fun showLoadingDialog(content: String?, isCancelAble: Boolean) {
        (activity as? BaseViewBindingActivity<*>)?.showLoadingDialog(content, isCancelAble)
    }

    fun hideLoadingDialog() {
        (activity as? BaseViewBindingActivity<*>)?.hideLoadingDialog()
    }
}
