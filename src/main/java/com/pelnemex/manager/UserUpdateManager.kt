/*
 * Upgrades a stored v1 login token to a v2 token in the background. The token is sent to the
 * server, and the stored user record is rewritten in the v2 layout with the new token. The new
 * token is then pushed into the shared clients in ApiRegistry. upgradeV1Token blocks on the
 * network, so startUpdate runs it on TaskExecutor.
 */
package com.pelnemex.manager

import android.content.Context
import app.account.api.SessionHeaderApi
import com.pelnemex.common.logger.Logger
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import executor.TaskExecutor
import http.RequestFactory
import java.io.File
import okhttp3.FormBody

object UserUpdateManager {

    /**
     * The upgrade runs only when the saved token splits on commas into at least two parts and the
     * first part is "v1". For example, "v1,abc" becomes ["v1","abc"] and is upgraded, while "abc"
     * is skipped. The full token, prefix included, is passed on.
     */
    fun startUpdate(context: Context) {
        TaskExecutor.execute {
            val bean = LoginDataManager.instance.currentData
            if (bean != null) {
                val token = bean.api_token
                if (token != null) {
                    val ts = token.split(",")
                    if (ts.size > 1) {
                        if ("v1" == ts[0]) {
                            // Network, parsing and storage errors are logged here, so they do not
                            // escape the executor task.
                            try {
                                upgradeV1Token(bean.api_token)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Logger.e(e,"UserUpdateManager startUpdate")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 升级v1 token
     * @param token 用户令牌
     */
    fun upgradeV1Token(token: String) {
        val api = SessionHeaderApi()
        api.token = token
        val url = api.hostUrl + "/v2/tokens"
        val request = RequestFactory.put()
        request.url = url
        request.headers = api.header
        // Each key and value is cast to String, so any other type throws, and startUpdate catches
        // that.
        val params = api.combineParams(null)
        val builder = FormBody.Builder()
        for ((key, value) in params) {
            builder.add(key as String, value as String)
        }
        request.body = builder.build()
        val callBase =
            request.call()
        // This is a synchronous call that waits for the response on the current thread.
        val output = callBase.execute()
        val v2Token = BaseApi.a(output, BaseUserInfo::class.java, api::handleResponse).api_token
        // With no new token, the method returns before it touches storage or any client.
        if(v2Token.isNullOrEmpty()) return
        //更新存储信息
        val dataManager = LoginDataManager.instance
        val bossStorage = dataManager.storage
        val context = dataManager.getContext()
        val key = dataManager.storageKey
        // The record is read from a file in filesDir named by storageKey, together with the
        // SharedPreferences string stored under the same key. A missing entry is passed as "", and
        // any exception gives null, which leaves storage and clients unchanged.
        val data = try {
            val spName = "wx_sp_db"
            val spString = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
                .getString(key, "")
            val path = File(
                context.filesDir , key
            ).absolutePath
            bossStorage.read(path, spString?:"")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (data != null) {
            Logger.d("UserUpdateManager", "user v1 data read")
            // The nested "user" object is flattened into the top level. For example,
            // {"api_token":t,"user":{"id":5}} becomes {"api_token":t,"id":5}. A key found in both
            // places keeps the user value, because add replaces it.
            val jo = JsonParser.parseString(data).asJsonObject
            val user = jo.remove("user").asJsonObject
            for ((eKey, value) in user.entrySet()) {
                jo.add(eKey,value)
            }
            Logger.d("UserUpdateManager", "user v2 data converted")
            val gson = Gson()
            val v2Bean = gson.fromJson(jo, BaseUserInfo::class.java)
            // The old token copied from the stored record is replaced with the v2 token before
            // saving.
            v2Bean.api_token = v2Token
            Logger.d("UserUpdateManager", "user v2 bean created")
            LoginDataManager.instance.saveData(v2Bean)
            ApiRegistry.validateApi.token = v2Token
            ApiRegistry.bindApi.token = v2Token
            ApiRegistry.tokenApi.token = v2Token
            ApiRegistry.sessionApi.token = v2Token
            ApiRegistry.accountApi.token = v2Token
            // The VIP client takes the token as a bearer token, not through a token field.
            ApiRegistry.vipApi.bearerToken = v2Token
            ApiRegistry.cloudApi.token = v2Token
        }
    }
}
