package androidx.activity.result

import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.ui.activity.camera.ImageCropEffectActivity

/**
 * The app's result callback that R8 placed in this package; kind 5: the languages picked for the
 * crop screen become its selection.
 */
class a_2(private val activity: ImageCropEffectActivity, private val kind: Int) :
    ActivityResultCallback<List<LanguageSelectBean>> {
    override fun onActivityResult(result: List<LanguageSelectBean>) {
        activity.choiceLanguageViewModel.updateSelectedList(result)
    }
}
