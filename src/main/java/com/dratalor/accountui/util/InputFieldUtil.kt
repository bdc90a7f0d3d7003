package com.dratalor.accountui.util

import android.content.Context
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper

fun hidePassword(text: EditText) {
    text.transformationMethod = PasswordTransformationMethod.getInstance()
    // Places the cursor at the end of the text after the switch.
    text.setSelection(text.text.length)
}

/**
 * 判断当前默认输入法是否为 Google 输入法
 */
fun isGoogleInputMethod(context: Context): Boolean {
    var result = false
    // The default input method is read through the privacy hook helper instead of calling
    // Settings.Secure directly.
    val inputMethod: String = AsmPrivacyHookHelper.getSecureString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
    try {
        result = inputMethod.startsWith("com.google.android.inputmethod.")
    } catch (e: Exception) {
    }
    return result
}

fun isPasswordShown(text: EditText) : Boolean {
    val transformationMethod = text.transformationMethod
    return transformationMethod != null && transformationMethod is HideReturnsTransformationMethod
}

fun showPassword(text: EditText) {
    text.transformationMethod = HideReturnsTransformationMethod.getInstance()
    text.setSelection(text.text.length)
}

fun maskEmail(email: String): String {
    var newEmail = email
    val prefixList = email.split("@")
    val prefix = prefixList[0]
    if (prefix.length > 4) {
        val start = (prefix.length - 4) / 2
        newEmail = email.removeRange(start, start + 4)
    }
    return newEmail
}

fun maskPhone(phone: String): String {
    return if (phone.length < 11) {
        phone
    } else {
        // Removes the 4 characters at indices 3 to 6. For example, "13812345678" becomes
        // "1385678". Inputs shorter than 11 characters are returned unchanged.
        phone.removeRange(3, 7)
    }
}

fun setOnEditorDoneListener(text: EditText, invoker: () -> Unit) {
    text.setOnEditorActionListener(EditorActionListener(invoker))
}
