package com.pelnemex.data.cipher

import android.content.Context
import app.security.signing.SignatureHelper

/** Checks of the app against its gateway: whether the installed package carries its signature. */
object GatewayApi {
    /** True only when the package's signing certificates can be read (a signed install). */
    @JvmStatic
    fun checkSignature(context: Context): Boolean =
        try { SignatureHelper.getSha1Signatures(context).isNotEmpty() } catch (e: RuntimeException) { false }
}
