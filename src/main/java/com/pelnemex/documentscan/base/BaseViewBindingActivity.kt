/*
 * Base activity that builds its view binding by reflection from the first generic type argument of
 * the subclass's declared superclass. It then runs a fixed setup order: intent variables,
 * super.onCreate, status bar styling, content view, initViewModel, initView and initData. A new
 * intent reruns initVariables, initView and initData but not initViewModel. It also holds one
 * lazily created loading dialog, whose cancel callback routes to onCancelDialog. Soft-keyboard
 * helpers are included as well.
 */
package com.pelnemex.documentscan.base

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.pelnemex.documentscan.ui.dialog.LoadingDialog
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import util.StatusBarUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingActivity<T: ViewBinding> : AppCompatActivity() {

    var loadingDialog: LoadingDialog? = null

    lateinit var viewBinding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and before the binding exists, so initVariables
        // overrides must not touch views or viewBinding.
        intent?.let {
            initVariables(it)
        }
        super.onCreate(savedInstanceState)
        // Status bar styling is applied before setContentView.
        setStatusBar()
        // inflate the binding through the static inflate(LayoutInflater) of the generic type argument
        val type = javaClass.genericSuperclass as ParameterizedType?
        val typeClass = type?.actualTypeArguments?.getOrNull(0) as Class<*>?

        try {
            // On any of the three caught exceptions the trace is printed and viewBinding stays
            // unassigned, so the first later read of it throws.
            val method = typeClass?.getDeclaredMethod(
                "inflate", LayoutInflater::class.java
            )
            // inflate is static, so the receiver passed is null and the activity's layoutInflater
            // is the only argument.
            viewBinding = method?.let { AsmPrivacyHookHelper.invoke(it, null, layoutInflater) } as T
            val rootView = viewBinding.root
            setContentView(rootView)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        initViewModel()
        initView()
        initData()
    }

    /**
     * super.onNewIntent does not replace getIntent, so the new intent is handed to initVariables
     * directly.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            initVariables(it)
        }
        // initView and initData run again on every new intent, so they must tolerate repeated
        // calls.
        initView()
        initData()
    }


    open fun initVariables(intent: Intent) {}

    /**
     * 初始化ViewModel
     */
    abstract fun initViewModel()

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()


    /**
     * 设置状态栏,是否有私有的设置状态栏，可重写此方法
     */
    open fun setStatusBar() {
        // The order is the fits-system flag, then optional translucency, then the dark-icon
        // setting, then the subclass hook.
        StatusBarUtil.setRootViewFitsSystemWindows(this, isFitSystem())
        if (isStatusBarTranslucent()) {
            StatusBarUtil.setTranslucentStatus(this)
        }
        StatusBarUtil.setStatusBarDarkTheme(this, isStatusBarDark())
        initStatusBar()
    }


    open fun initStatusBar() {

    }

    /**
     * /设置是否适配系统状态栏，默认false
     */
    open fun isFitSystem(): Boolean {
        return false
    }

    /**
     * 状态栏是否透明，默认true
     */
    open fun isStatusBarTranslucent(): Boolean {
        return true
    }

    /**
     * 状态栏是否为深色模式，默认false
     */
    open fun isStatusBarDark(): Boolean {
        return false
    }

    /**
     * 显示loading
     */
    fun showLoadingDialog(
        content: String?, isCancelAble: Boolean,
        isShowProgress: Boolean = false
    ) {
        // Returns early once the activity is finishing or destroyed, so no dialog is shown on a
        // closing window.
        if (isFinishing || isDestroyed) {
            return
        }
        // The dialog is built once and reused, while cancelability and content are reapplied on
        // each call.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this).apply {
                callback = LoadingDialog.LoadingDialogCallback { this@BaseViewBindingActivity.onCancelDialog() }
            }
        }
        loadingDialog?.setCancelable(isCancelAble)
        loadingDialog?.showLoading(content, isShowProgress)
    }

    /**
     * 隐藏loading
     */
    fun hideLoadingDialog() {
        // Hiding is skipped on a finishing or destroyed activity as well, and it does nothing if
        // no dialog was ever shown.
        if (isFinishing || isDestroyed) {
            return
        }
        loadingDialog?.dismiss()
    }

    open fun onCancelDialog() {

    }

    fun closeKeyBord(mEditText: EditText, mContext: Context) {
        val imm =
            mContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    fun openKeyBord(mEditText: EditText, mContext: Context) {
        val imm =
            mContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is requested twice: once by showSoftInput for the field, and once by a
        // forced toggle.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
        imm.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

    public override fun getResources(): Resources {
        val res: Resources = super.getResources()
        return res
    }

    /**
     * 进度
     */
    fun changeLoadingDialogProgress(progress: Float) {
        loadingDialog?.apply {
            // Progress is truncated, so 42.9 shows as "42%". Updates are dropped while the dialog
            // is not showing.
            val progressInt = progress.toInt()
            if (isShowing) {
                binding.tvContent.setVisibility(View.VISIBLE)
                binding.tvContent.setText("$progressInt%")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
