/*
 * Lets the picture selector check and request the permissions it needs, and shows a storage
 * explanation dialog next to the system prompt. hasPermissions ignores the array it receives and
 * checks a fixed set: the storage read permission that suits the OS level, plus CAMERA.
 * requestPermission asks for exactly the array it receives and reports one granted or denied
 * answer for the whole array to the listener.
 */
package com.pelnemex.documentscan.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.permissions.PermissionResultCallback
import com.pelnemex.common.business.premission.PermissionTipsDialogFragment

class PermissionRequester(
    private val context: Context,
    private val tipsDialog: Lazy<PermissionTipsDialogFragment>,
) : OnPermissionsInterceptListener {
    override fun hasPermissions(fragment: Fragment?, permissionArray: Array<String>?): Boolean {
        Log.d("utils", "hasPermissions permissionArray:$permissionArray")
        val permissionNeedRequest: MutableList<String> = ArrayList()
        // S_V2 is API 32. From API 33 on, reading images needs READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the check switches at that level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            // sd卡权限
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionNeedRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        } else {
            // sd卡权限
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionNeedRequest.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }
        // 相机权限
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // A missing camera grant alone also makes the answer false.
            permissionNeedRequest.add(Manifest.permission.CAMERA)
        }
        // True only when nothing needs requesting; the list is built just to count the missing
        // grants.
        return permissionNeedRequest.size == 0
    }

    override fun requestPermission(
        fragment: Fragment?, permissionArray: Array<String>?, call: OnRequestPermissionListener?
    ) {
        Log.d("utils", "requestPermission permissionArray:$permissionArray")
        // A null or empty array returns without requesting and without calling call, so the
        // selector gets no answer.
        val firstPermission = permissionArray?.getOrNull(0) ?: return
        // The same silent return happens when the context is not an AppCompatActivity, since the
        // dialog needs its supportFragmentManager.
        val activity = context as? AppCompatActivity ?: return
        if (Manifest.permission.READ_EXTERNAL_STORAGE == firstPermission ||
            Manifest.permission.READ_MEDIA_IMAGES == firstPermission
        ) {
            // The first access creates the dialog; later requests from the same openGallery call
            // reuse this one instance.
            val tipsDialog = tipsDialog.value
            // The dialog is shown next to the system prompt, not instead of it, and nothing in
            // this class dismisses it.
            tipsDialog.show(activity.supportFragmentManager, "tipsSDCardDialogFragment")
        }
        Log.d("utils", "requestPermission firstPermission:$firstPermission")
        // All permissions go out in one request through the picker's fragment, and its answer is
        // handed back to call.
        PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, object : PermissionResultCallback {
            override fun onGranted() {
                call?.onCall(permissionArray, true)
            }

            override fun onDenied() {
                call?.onCall(permissionArray, false)
            }
        })
    }
}
