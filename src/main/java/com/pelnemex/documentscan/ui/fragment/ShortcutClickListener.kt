package com.pelnemex.documentscan.ui.fragment

import android.view.View
import util.CameraJump

/** Opens the camera from a shortcut of the XML home: [type] 0 text (Word) OCR, 1 ID card. */
class ShortcutClickListener(private val fragment: HomeFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.cameraJump = if (type == 0) CameraJump.WORD_OCR else CameraJump.ID_SCANNER
        fragment.checkAndRequestPermissions()
    }
}
