/*
 * Opens a saved document in the smart-scan preview once images can be read. READ_EXTERNAL_STORAGE
 * is checked up to API 32 and READ_MEDIA_IMAGES from API 33. When that permission is missing, it
 * shows the album permission dialog and requests the permission instead, so this call does not
 * open the document.
 */
package com.pelnemex.documentscan.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity

class MainComposeActivityInitViewModel4(private val activity: MainComposeActivity) : (MyDocumentBean) -> Unit {
    override fun invoke(it: MyDocumentBean) {
        val lackPermissions: MutableList<String> = ArrayList<String>()
        // Only one permission is checked here, unlike the gallery path, which also requires
        // CAMERA.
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
        if (lackPermissions.size != 0) {
            val permissions = lackPermissions.toTypedArray()
            activity.albumPermissionDialog.show(activity.supportFragmentManager, null)
            // Request code 35 distinguishes this request in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, 35)
        } else {
            SmartScanPreviewActivity.start(activity, it)
        }
    }
}
