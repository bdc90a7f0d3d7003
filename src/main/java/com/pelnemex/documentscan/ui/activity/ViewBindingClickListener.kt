package com.pelnemex.documentscan.ui.activity

import android.view.View
import androidx.viewbinding.ViewBinding
import com.pelnemex.documentscan.ui.activity.camera.ImageCropEffectActivity
import com.pelnemex.documentscan.ui.activity.camera.rotateCurrent

/**
 * Click on a control of a screen known by its binding; kind 3 turns the crop screen's current
 * page to the left.
 */
class ViewBindingClickListener(private val binding: ViewBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val host = binding.root.context
        if (kind == 3 && host is ImageCropEffectActivity) {
            host.rotateCurrent(-90)
        }
    }
}
