package com.pelnemex.documentscan.ui.fragment

import android.view.View
import util.CameraJump

/** Opens the camera from a shortcut of the XML home: [type] 0 scan, 1 handwriting OCR. */
class HomeClickListener(private val fragment: HomeFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.cameraJump = if (type == 0) CameraJump.FILE_SCANNER else CameraJump.HAND_OCR
        fragment.checkAndRequestPermissions()
    }
}
