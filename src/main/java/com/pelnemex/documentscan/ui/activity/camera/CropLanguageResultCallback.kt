package com.pelnemex.documentscan.ui.activity.camera

import androidx.activity.result.ActivityResultCallback
import com.pelnemex.documentscan.bean.LanguageSelectBean

/**
 * The crop screen's result callback for the language picker; kind 5: the languages picked for the
 * crop screen become its selection.
 */
class CropLanguageResultCallback(private val activity: ImageCropEffectActivity, private val kind: Int) :
    ActivityResultCallback<List<LanguageSelectBean>> {
    override fun onActivityResult(result: List<LanguageSelectBean>) {
        activity.choiceLanguageViewModel.updateSelectedList(result)
    }
}
