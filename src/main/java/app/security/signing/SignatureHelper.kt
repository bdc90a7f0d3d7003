/*
 * Returns the app's signing certificates as SHA-1 digests, each Base64-encoded and joined with
 * colons. If the package lookup or the digest algorithm fails, it returns an empty string.
 */
package app.security.signing

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {
    fun getSha1Signatures(context: Context): String {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures: Array<Signature> = packageInfo.signatures!!
            val stringBuilder = StringBuilder()
            val messageDigest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                messageDigest.update(signature.toByteArray())
                // digest() resets the MessageDigest, so each signature is hashed on its own rather
                // than cumulatively.
                stringBuilder.append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
                stringBuilder.append(":")
            }
            // Drops the trailing colon, so two signatures give "A:B" instead of "A:B:". With no
            // signatures the builder stays empty and this step is skipped.
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.setLength(stringBuilder.length - 1)
            }
            return stringBuilder.toString()
        } catch (_: PackageManager.NameNotFoundException) {
            return ""
        } catch (_: NoSuchAlgorithmException) {
            return ""
        }
    }
}
