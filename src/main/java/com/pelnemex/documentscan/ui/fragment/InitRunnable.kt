/*
 * Runs setup work for a fragment chosen by mode: 0 calls saveAndNotify for a PreviewTxtFragment,
 * and any other value loads a thumbnail of an EffectSingleFragment's path.
 */
package com.pelnemex.documentscan.ui.fragment

import androidx.fragment.app.Fragment
import com.pelnemex.common.bitmap.BitmapUtil

class InitRunnable(private val fragment: Fragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> PreviewTxtFragmentInitViewModel2.saveAndNotify(
                fragment as PreviewTxtFragment
            )
            else -> {
                val effectFragment = fragment as EffectSingleFragment
                val thumbnail = BitmapUtil.getThumbnail(
                    effectFragment.path,
                    1280,
                    1280
                )
                // postValue rather than setValue lets this run on a worker thread and still
                // deliver the thumbnail on the main thread.
                effectFragment.viewModel.originBitmap.postValue(thumbnail)
            }
        }
    }
}
