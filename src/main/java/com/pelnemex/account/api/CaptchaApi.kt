/*
 * Captcha request API whose default params always carry a scene value taken from mScene.
 */
package com.pelnemex.account.api

import app.account.api.QueryBuildingApi

class CaptchaApi : QueryBuildingApi() {
    /**
     * 获取验证码的场景
     */
    enum class CaptchaScene(val scene: String) {
        SCENE_REGISTER("register"), SCENE_LOGIN("login"), SCENE_BIND("bind"), SCENE_REBIND(
            "rebind"
        ),
        SCENE_UNBIND("unbind"), SCENE_RESET_PWD("resetpwd"), SCENE_FORCE_BIND("forcebind");
    }

    @JvmField
    var mScene: CaptchaScene? = null

    /**
     * Throws when mScene is null, so set it before any request that reads the defaults;
     * SCENE_LOGIN, for example, gives scene=login.
     */
    override fun getDefaultParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> =
            super.getDefaultParams()
        val scene = mScene
        if (scene != null) {
            params["scene"] = scene.scene
        } else {
            throw Exception("场景未设置")
        }
        return params
    }


}
