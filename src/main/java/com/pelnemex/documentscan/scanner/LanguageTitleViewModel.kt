/*
 * Stores the chosen languages and publishes a title built from their short names.
 */
package com.pelnemex.documentscan.scanner

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel
import com.pelnemex.documentscan.bean.LanguageSelectBean

class LanguageTitleViewModel(application: Application) : AppViewModel(application) {
    val titleLiveData = MutableLiveData<String>()
    @Volatile var selectedList = emptyList<LanguageSelectBean>()

    fun updateSelectedList(list: List<LanguageSelectBean>) {
        selectedList = list
        val title = selectedList.run {
            // More than two names show the first two plus "...", so [A, B, C] gives "A, B..."; an
            // empty list gives an empty title.
            if (size > 2) {
                subList(0, 2).joinToString(", ") { it.shortName } + "..."
            } else {
                joinToString(", ") { it.shortName }
            }
        }
        titleLiveData.postValue(title)
    }
}
