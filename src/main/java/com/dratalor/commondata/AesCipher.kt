/*
 * Encrypts and decrypts strings with AES in CBC mode, passing ciphertext around as Base64 text.
 * encrypt and decrypt both call cipher, which builds a new Cipher on each call from the key
 * string's bytes. Because those bytes also serve as the IV, the key must encode to exactly 16
 * bytes.
 */
package com.dratalor.commondata

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {

    // 密钥同时用作IV
    @Throws(Exception::class)
    fun cipher(mode: Int, input: ByteArray?, key: String): ByteArray {
        // Only the setup runs under the object lock. The Cipher is local to this call, so doFinal
        // runs outside the lock.
        val cipher = synchronized(this) {
            val bytes = key.toByteArray()
            val secretSpec = SecretKeySpec(bytes, "AES")
            val ivSpec = IvParameterSpec(bytes)
            val cbcCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cbcCipher.init(mode, secretSpec, ivSpec)
            cbcCipher
        }
        return cipher.doFinal(input)
    }

    // 加密，返回去掉换行的Base64字符串
    fun encrypt(clearText: String, key: String): String {
        // Empty input is returned unchanged, without encrypting.
        return if (!TextUtils.isEmpty(clearText)) {
            try {
                // Mode 1 is Cipher.ENCRYPT_MODE. Base64 flag 0 is DEFAULT, which inserts line
                // breaks, so they are stripped below.
                val result = cipher(1, clearText.toByteArray(), key)
                return String(Base64.encode(result, 0)).replace("\n", "")
            } catch (e: Exception) {
                Log.e("", "AES encrypt failed")
                ""
            }
        } else {
            clearText
        }
    }

    // 解密Base64编码的密文
    fun decrypt(encrypted: String, key: String): String {
        return if (!TextUtils.isEmpty(encrypted)) {
            try {
                // Mode 2 is Cipher.DECRYPT_MODE. Bad Base64, a wrong key or bad padding throws,
                // and the result is then an empty string.
                val result = cipher(2, Base64.decode(encrypted, Base64.DEFAULT), key)
                String(result)
            } catch (e: Exception) {
                Log.e("", "AES decrypt encryptedText: $encrypted")
                ""
            }
        } else {
            encrypted
        }
    }
}
