/*
 * Handles a tool tap by index: it logs a tracking event, then opens the camera screen for that
 * ToolType if camera permission is granted. Otherwise it shows the camera permission dialog and
 * asks for the permission, without opening the camera.
 */
package com.pelnemex.documentscan.main

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.pelnemex.documentscan.camera.CameraActivity
import app.tracking.UserBehaviorTracker

class MainComposeActivityInitViewModel2(private val activity: MainComposeActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // The index must be a valid ToolType ordinal, or values()[it] throws
        // ArrayIndexOutOfBoundsException.
        UserBehaviorTracker.trackEvent(activity.getToolClickEvent(ToolType.values()[it]))

        val toolType = ToolType.values()[it]
        val lackPermissions: MutableList<String> = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.CAMERA)
            Log.e("MainComposeActivity", "add Manifest.permission.CAMERA")
        }

        if (lackPermissions.size != 0) {
            val permissions = lackPermissions.toTypedArray()
            activity.cameraPermissionDialog.show(
                activity.supportFragmentManager, "PermissionTipsDialogFragment"
            )
            // Request code 33 identifies this request in the activity's onRequestPermissionsResult
            // callback.
            ActivityCompat.requestPermissions(activity, permissions, 33)
        } else {
            CameraActivity.start(activity, toolType)
        }
    }
}
