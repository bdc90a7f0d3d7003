/*
 * Passes request and response bodies through a crypto object that CryptoBridge reaches by
 * reflection. handleRequest encrypts an outgoing body. It then asks the same object to sign url,
 * method and the encrypted text, and stores the result in the signature field, which getHeader
 * copies into an X-Encrypt header. handleResponse decrypts only bodies the server marks as
 * encrypted. A crypto failure is logged, and the text it was working on goes through unchanged.
 */
package app.network

import android.util.Log
import crypto.CryptoBridge
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import com.zhy.http.okhttp.api.BaseApi
import okhttp3.Response

abstract class EncryptedApi : BaseApi() {
    /**
     * Written by handleRequest and read by getHeader, so it carries state between calls on one
     * instance; an empty value means no X-Encrypt header.
     */
    var signature: String = ""

    override fun getHeader(): MutableMap<String, String> {
        val headers = super.getHeader()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        if (signature.isNotEmpty()) {
            headers["X-Encrypt"] = signature
        }
        return headers
    }

    /**
     * Final, so subclasses cannot override it.
     */
    final override fun handleRequest(url: String, method: String, body: String?): String? {
        // Null or empty bodies skip encryption and signing and leave signature untouched.
        if (body.isNullOrEmpty()) return body

        val cryptoInstance = CryptoBridge.instance
        var processedBody: String = body

        // If the bridge is unavailable the plaintext is kept, and the signing step below resets
        // signature to empty.
        if (CryptoBridge.isAvailable()) {
            try {
                // The method is looked up on every call; a missing method, a non-String result or
                // a thrown error all land in the catch and keep the plaintext.
                val encryptMethod = CryptoBridge.cryptoClass!!.getMethod("encrypt", String::class.java)
                val result = AsmPrivacyHookHelper.invoke(encryptMethod, cryptoInstance, body)
                processedBody = result as String
            } catch (e: Exception) {
                Log.e("WXGateway", "encrypt " + e.javaClass.simpleName)
                e.printStackTrace()
            }
        }

        // Signing covers processedBody, which is the ciphertext when encryption succeeded.
        if (processedBody.isNotEmpty()) {
            var sig = ""
            if (CryptoBridge.isAvailable()) {
                try {
                    val sigMethod = CryptoBridge.cryptoClass!!.getMethod("generateSignatureData", String::class.java, String::class.java, String::class.java)
                    val result = AsmPrivacyHookHelper.invoke(sigMethod, cryptoInstance, url, method, processedBody)
                    sig = result as String
                } catch (e: Exception) {
                    Log.e("WXGateway", "generateSignatureData " + e.javaClass.simpleName)
                    e.printStackTrace()
                }
            }
            // Replaces the previous request's value, with an empty string when signing failed.
            signature = sig
        }

        // An empty encryption result falls back to the original body.
        return if (processedBody.isEmpty()) body else processedBody
    }

    final override fun handleResponse(response: Response?, body: String?): String? {
        if (body.isNullOrEmpty()) return body

        val contentMode = response?.header("X-Content-Mode")
        // Only the exact, case-sensitive value "encrypted" triggers decryption; a null response or
        // any other value returns the body as is.
        if (contentMode.isNullOrEmpty() || contentMode != "encrypted") {
            return body
        }

        val cryptoInstance = CryptoBridge.instance
        var decrypted: String = body
        if (CryptoBridge.isAvailable()) {
            try {
                val method = CryptoBridge.cryptoClass!!.getMethod("decrypt", String::class.java)
                val result = AsmPrivacyHookHelper.invoke(method, cryptoInstance, body)
                decrypted = result as String
            } catch (e: Exception) {
                Log.e("WXGateway", "decrypt " + e.javaClass.simpleName)
                e.printStackTrace()
            }
        }
        // An empty decrypt result yields the raw body, as a failed one does.
        return decrypted.ifEmpty { body }
    }
}
