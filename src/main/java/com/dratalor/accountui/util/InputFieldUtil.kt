/*
 * Extension helpers for account input fields. They toggle password visibility by swapping
 * transformation methods and detect a Google keyboard from the secure default-input-method
 * setting. They also mask emails and phone numbers and attach an editor-done callback.
 */
package com.dratalor.accountui.util

import android.content.Context
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper

fun EditText.hidePassword() {
    transformationMethod = PasswordTransformationMethod.getInstance()
    // Places the cursor at the end of the text after the transformation method is swapped.
    setSelection(text.length)
}

/**
 * 判断当前默认输入法是否为 Google 输入法
 */
fun Context.isGoogleInputMethod(): Boolean {
    var result = false
    // An absent setting becomes an empty string, which fails the prefix check, so the result is
    // false.
    val inputMethod: String = AsmPrivacyHookHelper.getSecureString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD).orEmpty()
    try {
        result = inputMethod.startsWith("com.google.android.inputmethod.")
    } catch (e: Exception) {
    }
    return result
}

fun EditText.isPasswordShown() : Boolean {
    val transformationMethod = transformationMethod
    // Only HideReturnsTransformationMethod counts as shown; any other method, or none, counts as
    // hidden.
    return transformationMethod != null && transformationMethod is HideReturnsTransformationMethod
}

fun EditText.showPassword() {
    transformationMethod = HideReturnsTransformationMethod.getInstance()
    setSelection(text.length)
}

fun maskEmail(email: String): String {
    var newEmail = email
    val prefixList = email.split("@")
    val prefix = prefixList[0]
    if (prefix.length > 4) {
        val start = (prefix.length - 4) / 2
        newEmail = email.replaceRange(start, start + 4, "****")
    }
    return newEmail
}

fun maskPhone(phone: String): String {
    return if (phone.length < 11) {
        phone
    } else {
        // Masks the 4 characters at indices 3 to 6. For example, "13812345678" becomes
        // "138****5678". Inputs shorter than 11 characters are returned unchanged.
        phone.replaceRange(3, 7, "****")
    }
}

fun EditText.setOnEditorDoneListener(invoker: () -> Unit) {
    setOnEditorActionListener(EditorActionListener(invoker))
}
