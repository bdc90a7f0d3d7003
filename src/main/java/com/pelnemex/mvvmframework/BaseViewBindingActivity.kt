/*
 * Activity base class that inflates its ViewBinding by reflection from the class's own generic
 * argument. onCreate works in a fixed order: intent variables from the parent, then the status
 * bar, then inflation and setContentView, then initViewModel, initView and initData. If inflation
 * fails, the activity finishes before any of these hooks run.
 */
package com.pelnemex.mvvmframework

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import statusbar.StatusBarUtil

abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity() {
    lateinit var viewBinding: T
    abstract fun initViewModel()
    abstract fun initView()
    abstract fun initData()
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()

        // walk up the class hierarchy until the generic ViewBinding superclass is found
        var superclass: Any? = javaClass.genericSuperclass
        var parameterizedType = superclass as? ParameterizedType
        while (parameterizedType == null) {
            val type =
                (superclass as java.lang.Class<*>).genericSuperclass
            if (type is ParameterizedType) {
                parameterizedType = type
                break
            } else {
                superclass = type
            }
        }
        val aClass: java.lang.Class<T>? =
            parameterizedType!!.actualTypeArguments.getOrNull(0) as java.lang.Class<T>?
        try {
            val declaredMethod =
                aClass?.getDeclaredMethod("inflate", LayoutInflater::class.java)
            val invoke: T = declaredMethod?.let {
                // The static inflate(LayoutInflater) method of the binding class is called with a
                // null receiver.
                AsmPrivacyHookHelper.invoke(it, null, layoutInflater)
            } as T
            viewBinding = invoke
            setContentView(viewBinding.root)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            finish()
            return
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            finish()
            return
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            finish()
            return
        }

        initViewModel()
        initView()
        initData()

    }

    /**
     * A new intent re-runs initView and initData after initVariables, but not initViewModel.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initView()
        initData()
    }

    open fun isFitSystem(): Boolean {
        return false
    }

    open fun isStatusBarTranslucent(): Boolean {
        return false
    }

    open fun isStatusBarDark(): Boolean {
        return true
    }

    /**
     * Applies fit-system, optional translucency and dark mode in that order, then calls the
     * initStatusBar hook.
     */
    open fun setStatusBar() {
        //if transparency is needed,
        // set fitSystem false to viewBinding by overriding isFitSystem()
        StatusBarUtil.setFitSystem(this, isFitSystem())
        if (isStatusBarTranslucent()) {
           StatusBarUtil.setTranslucent(this)
        }
        StatusBarUtil.setDark(this, isStatusBarDark())

        initStatusBar()
    }

    open fun initStatusBar(){

    }
}
