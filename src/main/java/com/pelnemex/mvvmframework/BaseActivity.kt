/*
 * Base activity that passes each launch or new Intent to an initVariables hook. It builds
 * ViewModels through the application's AndroidViewModelFactory and manages a single loading
 * dialog, which is created lazily and released on hide or destroy. It also shows and hides the
 * soft keyboard.
 */
package com.pelnemex.mvvmframework

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dialog.ConfirmDialog
import app.ui.StateListener
import app.ui.TitledStateListener
import viewmodel.AppViewModel

abstract class BaseActivity : AppCompatActivity() {
    @Suppress("UNCHECKED_CAST")
    private var loadingDialog: TitledStateListener? = null

    /**
     * initVariables runs before super.onCreate, so subclasses have their intent values ready
     * before any view or ViewModel setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.let { initVariables(it) }
        super.onCreate(savedInstanceState)
    }

    open fun onCancelDialog() {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let { initVariables(it) }
    }

    //子类重写这个方法
    open fun initVariables(intent: Intent) {
    }

    /**
     * Returns null until MVVMApplication.instance is set. ViewModelProvider reuses the ViewModel
     * already stored in the owner for the same class.
     */
    fun <T : AppViewModel> vm(owner: ViewModelStoreOwner, vmClass: Class<T>): T? {
        val factory = vmFactory() ?: return null
        val provider =
            ViewModelProvider(owner, factory)
        return provider[vmClass]
    }

    fun vmFactory(): ViewModelProvider.Factory? {
        val app = MVVMApplication.instance?.let {
            ViewModelProvider.AndroidViewModelFactory.getInstance(it)
        }
        return app
    }

    /**
     * Does nothing when no dialog exists.
     */
    fun changeLoadingDialogProgress(progress: String) {
        loadingDialog?.setTitle(progress)
    }

    open fun showLoadingDialog(
        msg: String?,
        cancelable: Boolean,
        cancelView: Boolean = false
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        // A dialog that already reports isReady is left alone, so repeated calls do not restart
        // it.
        if (loadingDialog?.isReady() == true) {
            return
        }

        // The dialog is built only once. Later calls keep the first msg and cancelView but reapply
        // cancelable through setEnabled.
        if (loadingDialog == null) {
            loadingDialog = initLoadingDialog(msg, cancelable , cancelView)
        }
        loadingDialog?.setEnabled(cancelable)
        loadingDialog?.start()
    }

    open fun initLoadingDialog(msg: String?, cancelable: Boolean, cancelView: Boolean): TitledStateListener {
        val dialog = ConfirmDialog(this).apply {
            binding.tv.visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE
            binding.tv.text = msg?:""
            binding.progressBar.visibility = View.VISIBLE
            binding.tvCancel.visibility = if(!cancelView) View.GONE else View.VISIBLE
            binding.tvContent.visibility = View.GONE
            // Cancelling the dialog is routed to the overridable onCancelDialog hook.
            cancelListener = object : StateListener.CancelListener{
                override fun onCancel() {
                    onCancelDialog()
                }
            }
        }
        return dialog
    }

    open fun hideLoadingDialog() {
        if (!isFinishing && !isDestroyed) {
            loadingDialog?.stop()
            // Clearing the field makes the next show build a new dialog with the new message.
            loadingDialog = null
        }
    }

    /**
     * The dialog is stopped and cleared before super.onDestroy. The later hideLoadingDialog finds
     * null, and once destroyed its guard skips it anyway.
     */
    override fun onDestroy() {
        loadingDialog?.stop()
        loadingDialog = null
        super.onDestroy()
        hideLoadingDialog()
    }
    //隐藏键盘
    fun closeKeyBord() {
        Log.d("TAG","closeKeyBord")
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's window token, or the decor view's token when nothing has focus.
        val focusV = currentFocus?.let {
            currentFocus?.windowToken
        }?:window.decorView.windowToken
        imm.hideSoftInputFromWindow(focusV, 0)
    }
    //显示键盘
    fun openKeyBord(mEditText: EditText) {
        Log.d("TAG","openKeyBord")
        val imm = mEditText.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, 0)
    }
}
