package com.google.android.gms.internal.auth

/**
 * The maker's holder of third-party app ids (R8 placed it in this package), filled by MyApplication
 * from the manifest meta-data: b WeChat, c_3 DingTalk, d QQ, e Google server client, f Facebook.
 */
object u_2 {
    @JvmField var b: String? = null
    @JvmField var c_3: String? = null
    @JvmField var d: String? = null
    @JvmField var e: String? = null
    @JvmField var f: String? = null
}
