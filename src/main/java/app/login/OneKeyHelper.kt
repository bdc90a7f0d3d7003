/*
 * Wraps an optional one-key login class that is loaded by name through reflection, so the app runs
 * whether or not that class exists. The class is loaded and its single instance is created once,
 * when this object initializes. Each method then checks isAvailable, looks up a method by name and
 * calls it on that instance through AsmPrivacyHookHelper.invoke. Reflective failures are caught
 * and logged, and the methods that return a Boolean report false.
 */
package app.login

import android.app.Activity
import android.util.Log

import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper

import java.lang.reflect.Method

object OneKeyHelper {
    /**
     * Assigned from inside the oneKeyClass initializer, so it must stay declared above it.
     * Property initializers run in order, so a later null initializer would overwrite the
     * instance.
     */
    var oneKeyUtil: Any? = null
        private set
    val oneKeyClass: Class<*>? = try {
        val clazz = Class.forName("com.pelnemex.onekeyjni.onekeysdk.OneKeyUtil")
        // 如果成功加载了类，创建实例
        oneKeyUtil = clazz.newInstance()
        clazz
    } catch (e: Exception) {
        null
    }

    fun isAvailable(): Boolean = oneKeyClass != null

    fun isPrepared(): Boolean {
        if (!isAvailable()) return false
        return try {
            val method = oneKeyClass!!.getMethod("isPrepared")
            AsmPrivacyHookHelper.invoke(method, oneKeyUtil).let {
                Log.d("OneKeyUtil", "isPrepared invoke over!")
                // A null or non-Boolean return makes this cast throw, and the catch turns that
                // into false.
                it as Boolean
            }
        } catch (e: Exception) {
            Log.e("OneKeyUtil", "isPrepared ${e.javaClass.simpleName}")
            false // 处理方法获取或调用失败的情况
        }
    }

    fun hideLoading() {
        if (!isAvailable()) return
        try {
            val method = oneKeyClass!!.getMethod("setLoadingVisibility", Boolean::class.java)
            AsmPrivacyHookHelper.invoke(method, oneKeyUtil, false)
            Log.d("OneKeyUtil", "setLoadingVisibility over!")
        } catch (e: Exception) {
            // 捕获并打印反射相关的异常
            Log.e("OneKeyUtil", "setLoadingVisibility ${e.javaClass.simpleName}")
            e.printStackTrace()
        }
    }

    @Suppress("SameParameterValue")
    fun oneKeyLogin(
        activity: Activity,
        isPassAuth: Boolean,
        isLoginChina: Boolean,
        onClickBlankAction: () -> Unit,
        onClickChangePhoneAction: () -> Unit,
        actionListener: (Int, Int) -> Unit
    ): Boolean {
        if (!isAvailable()) return false
        return try {
            var method: Method? = null
            // Matches by name only. If several methods are named startLogin, the last one in the
            // array is used.
            oneKeyClass!!.methods.forEach {
                if (it.name == "startLogin") {
                    method = it
                }
            }
            method?.let {
                AsmPrivacyHookHelper.invoke(it, oneKeyUtil, activity, isPassAuth, isLoginChina, onClickBlankAction, onClickChangePhoneAction, actionListener)
            }
            Log.e("OneKeyUtil", "oneKeyLoginTry invoke over!")
            // Reports true even when no startLogin method was found and nothing was called.
            true
        } catch (e: Exception) {
            Log.e("OneKeyUtil", "oneKeyLoginTry ${e.javaClass.simpleName}")
            e.printStackTrace()
            false
        }
    }

    fun finishActivity() {
        if (!isAvailable()) return
        try {
            val method = oneKeyClass!!.getMethod("finishActivity")
            AsmPrivacyHookHelper.invoke(method, oneKeyUtil).let {
                Log.d("OneKeyUtil", "finishActivity invoke over!")
            }
        } catch (e: Exception) {
            Log.e("OneKeyUtil", "finishActivity ${e.javaClass.simpleName}")
            e.printStackTrace()
        }
    }
}
