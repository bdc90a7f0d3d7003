/*
 * A private function object that, on each call, fetches the app's private shared-preferences file
 * through the application context.
 */
package com.pelnemex.documentscan.utils

import android.content.Context
import android.content.SharedPreferences

import com.pelnemex.documentscan.MyApplication

private object PreferenceCompanionPrefs : () -> SharedPreferences {
    override fun invoke() = MyApplication.contextHolder.getContext().getSharedPreferences(
        "kotlin_mvp_file", Context.MODE_PRIVATE
    )

}
