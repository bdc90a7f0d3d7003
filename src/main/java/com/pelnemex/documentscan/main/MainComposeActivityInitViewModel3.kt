/*
 * Handles a gallery tool tap: it tracks the click, then checks image-read permission and camera
 * permission. If any is missing, it shows the storage permission dialog and requests every missing
 * permission in one call. Otherwise it opens the gallery and sends the picked paths to the crop
 * preview screen.
 */
package com.pelnemex.documentscan.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.camera.GalleryLauncher
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import app.tracking.UserBehaviorTracker

class MainComposeActivityInitViewModel3(private val activity: MainComposeActivity) : (Int) -> Unit {
    override fun invoke(it: Int) {
        UserBehaviorTracker.trackEvent(activity.getToolClickEvent(ToolType.values()[it]))

        val lackPermissions: MutableList<String> = ArrayList<String>()
        // S_V2 is API 32, so READ_EXTERNAL_STORAGE is checked up to API 32 and READ_MEDIA_IMAGES
        // from API 33 onward.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                lackPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                Log.e("MainComposeActivity", "add Manifest.permission.WRITE_EXTERNAL_STORAGE")
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED
            ) {
                lackPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                Log.e("MainComposeActivity", "add Manifest.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            lackPermissions.add(Manifest.permission.CAMERA)
            Log.e("MainComposeActivity", "add Manifest.permission.CAMERA")
        }

        if (lackPermissions.size != 0) {
            val permissions = lackPermissions.toTypedArray()
            activity.sdCardPermissionDialog.show(activity.supportFragmentManager, null)
            // Request code 34 marks this combined request in onRequestPermissionsResult; for
            // example, with image access granted but camera denied, the array holds only CAMERA.
            ActivityCompat.requestPermissions(activity, permissions, 34)
        } else {
            // Each picked path becomes a CropSingleModel with no corners and filter index 30, and
            // the whole list is opened in CropPreviewActivity.
            GalleryLauncher.openGallery(activity, 1000) { paths: List<String> ->
                val list = paths.map { path -> CropSingleModel(path, corners = null, filterIndex = 30)
                    }
                CropPreviewActivity.start(activity, list, 0, 0, 0)
            }
        }
    }
}
