/*
 * Starts the account login flow from a ComponentActivity. start records the caller, connects the
 * activity's LoginViewModel to load-state and region observers, and then picks the login route. In
 * test mode, or when a cached region is still fresh, it goes straight to jumpLogin with the stored
 * mainland flag; otherwise it asks the ViewModel to request the region. jumpLogin shows loading,
 * tries one-key login by reflection for mainland users, and opens AccountLoginActivity when that
 * fails or for other regions. All state lives in this singleton, so each start call replaces what
 * the previous one set.
 */
package com.pelnemex.auth.util

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.ui.activity.AccountLoginActivity
import lib.core.account.RegionStore
import lib.core.account.callback.LoginCallback
import lib.core.account.config.AccountConfig
import lib.core.account.viewmodel.LoginViewModel
import lib.core.base.state.LoadState
import lib.core.login.observer.LoadStateObserver
import lib.core.login.observer.RegionResultObserver
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object AccountStartUtil {
    private var activityRef: WeakReference<ComponentActivity>? = null

    private var callback: LoginCallback? = null

    private var loginViewModel: LoginViewModel? = null
    private var fromSource = ""
    private var autoJump = false

    /** The object itself, for callers that reach it through `instance`. */
    val instance: AccountStartUtil get() = this

    fun startLogin(act: ComponentActivity, from: String) = start(act, from)

    fun start(act: ComponentActivity, from: String, callback: LoginCallback? = null, goHome: Boolean = false) {
        fromSource = from
        autoJump = goHome
        //不持有activity引用，避免退出app时无法释放内存
        activityRef = WeakReference(act)
        this.callback = callback
        // ViewModelProvider gives the same LoginViewModel for the same activity. Removing the old
        // observers first keeps repeated start calls on one activity from stacking duplicate
        // observers.
        activityRef?.get()?.let {
            val model = ViewModelProvider(it).get(LoginViewModel::class.java)
            loginViewModel = model
            model.loadState?.removeObservers(it)
            model.regionResult?.removeObservers(it)
            model.loadState?.observe(it, LoadStateObserver(it))
            model.regionResult?.observe(it, RegionResultObserver(it))
        }
        activityRef?.get()?.apply {
            if (!AccountConfig.isTestMode) {
                val info = RegionStore.getLocalRegionInfo(this)
                //地区缓存有效期为12小时
                val hasCmm =
                    info != null && System.currentTimeMillis() - info.cacheTime <= 43200000L
                if (!hasCmm) {
                    loginViewModel?.requestRegion()
                } else {
                    jumpLogin(RegionStore.isMainland(this))
                }
            } else {
                jumpLogin(RegionStore.isMainland(this))//指定是否是国内
            }
        }
    }

    /**
     * Posts loading first; every route then posts loaded, through doSuc or doFail on the one-key
     * path, or directly for other regions. The plain login page opens with two empty strings.
     */
    fun jumpLogin(isMainLand: Boolean) {
        activityRef?.get()?.apply {
            loginViewModel?.let {
                it.loadState?.postValue(LoadState.loading())
            }
            if (isMainLand) {
                //中国
                if (!tryOneKeyLogin(
                        this,
                        {
                            loginViewModel?.loadState?.postValue(LoadState.loaded())
                        }, {
                            loginViewModel?.loadState?.postValue(LoadState.loaded())
                        }
                    )
                ) {
                    // Reached only when tryOneKeyLogin returns false, after its doFail has already
                    // posted loaded.
                    AccountLoginActivity.start(this, "", "")
                }
            } else {
                //其他地区,直接跳登录页
                loginViewModel?.loadState?.postValue(LoadState.loaded())
                AccountLoginActivity.start(this, "", "")
            }
        }
    }

    /**
     * Loads OneKeyUtil by name at run time, so this code builds and runs without that class
     * present. A true result means the one-key page was started. A false result follows one of
     * the caught reflection failures, or a number that is not prepared, after doFail has run.
     */
    fun tryOneKeyLogin(context: Activity, doSuc: () -> Unit, doFail: () -> Unit): Boolean {
        try {
            val onekeyObj: Class<*> =
                Class.forName("com.pelnemex.onekeyjni.onekeysdk.OneKeyUtil")//这里加载这个类用的是地址
            val methods: Array<Method> = onekeyObj.methods//得到这个类的方法
            // This needs a public no-argument constructor; without one, the exception is caught
            // below.
            val obj = onekeyObj.newInstance()
            var method: Method? = null
            // If several public methods are named startLogin, the last one in the array wins. It is
            // invoked with (context, isChecked, isOnlyPhoneLogin, doSuc, doFail, actionListener),
            // and calls doSuc or doFail before it returns.
            for (i in methods.indices) {
                if (methods[i].name == "startLogin") {
                    method = methods[i]
                }
            }
            // Wrapping doFail in a flag lets the return value show whether the failure callback
            // ran during invoke.
            var failed = false
            val onFail: () -> Unit = { failed = true; doFail() }
            // The action listener ignores both of its int arguments.
            val onAction: (Int, Int) -> Unit = { _, _ -> }
            // If no public method is named startLogin, method stays null and nothing is invoked.
            method?.invoke(obj, context, false, false, doSuc, onFail, onAction)//反射调用上层的api，用的类和对象是封装的类和对象
            Log.e("AccountStartUtil", "oneKeyLoginTry invoke over!")
            return !failed
        } catch (e: ClassNotFoundException) {
            Log.e("AccountStartUtil", "oneKeyLoginTry ClassNotFoundException")
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            Log.e("AccountStartUtil", "oneKeyLoginTry IllegalAccessException")
            e.printStackTrace()
        } catch (e: InstantiationException) {
            Log.e("AccountStartUtil", "oneKeyLoginTry InstantiationException")
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            Log.e("AccountStartUtil", "oneKeyLoginTry NoSuchMethodException")
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            Log.e("AccountStartUtil", "oneKeyLoginTry InvocationTargetException")
            e.printStackTrace()
        }
        // Every caught failure falls through to here, so the caller always gets doFail before
        // false.
        doFail()
        return false
    }

}
