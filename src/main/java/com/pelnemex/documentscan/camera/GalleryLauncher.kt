package com.pelnemex.documentscan.camera

import a5.x_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.camera.core.v_2
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelnemex.common.business.premission.PermissionTipsDialogFragment
import com.pelnemex.documentscan.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import java.lang.ref.SoftReference
import java.util.LinkedList
import java.util.Objects

object GalleryLauncher {

    @JvmStatic
    fun openGallery(
        context: Context,
        type: Int,
        onImagePicked: (List<String>) -> Unit,
    ) {
        // 相机特殊权限申请对话框
        val cameraTipsDialog = lazy { PermissionTipsDialogFragment() }
        // sd卡特殊权限申请对话框
        val sdCardTipsDialog = lazy { PermissionTipsDialogFragment() }
        // context must be an Activity or this cast throws. type 1 means single selection, any
        // other value means multiple.
        val mActivity = context as Activity

        val activity = SoftReference(mActivity)
        val fragment = SoftReference<Fragment?>(null)

        // This config is added to the shared list first, and the fields set below change that same
        // object.
        val config = ab.a_2()
        (ab.b_2.b().a as LinkedList<ab.a_2>).add(config)
        config.a = 1
        config.j = config.j
        config.g = 1
        config.Z = x_2()
        config.a0 = d1.b_2.a_2.a
        val isSingle = type == 1
        if (isSingle) {
            config.U = false
        }
        val isSingleDirectReturn = config.h == 1 && isSingle
        config.b = isSingleDirectReturn
        val selectionMode = if (type == 1) 1 else 2
        config.h = selectionMode
        // Single selection always caps i_2 at 1.
        config.i_2 = if (selectionMode == 1) 1 else config.i_2
        val isMultiple = type != 1
        config.U = if (isSingleDirectReturn) false else isMultiple
        config.L = true

        //样式控制相关
        val pictureParams = x_2()
        val albumStyle = nb.c()
        albumStyle.d = true
        albumStyle.b = R.drawable.ps_album_bg
        albumStyle.c = R.drawable.ps_ic_grey_arrow
        albumStyle.a = R.drawable.ps_ic_normal_back
        pictureParams.b = albumStyle

        val checkNumStyle = nb.b_2()
        checkNumStyle.j = true
        checkNumStyle.k = false
        checkNumStyle.c = true
        checkNumStyle.h = R.drawable.lightpdf__picture_selector_num_bg
        checkNumStyle.i = R.drawable.lightpdf__convert_checkbox
        checkNumStyle.o =
            R.drawable.ps_select_complete_normal_bg
        checkNumStyle.n = ContextCompat.getColor(
            context,
            R.color.ps_color_53575e
        )
        checkNumStyle.m = R.string.ps_send
        checkNumStyle.t =
            R.drawable.ps_preview_gallery_bg
        checkNumStyle.u = ob.c.a(context, 52f)
        checkNumStyle.e = R.string.ps_select
        checkNumStyle.f = 14
        checkNumStyle.g = ContextCompat.getColor(
            context,
            R.color.ps_color_white
        )
        checkNumStyle.d = ob.c.a(context, 6f)
        checkNumStyle.r = R.drawable.lightpdf__picture_selector_complete_bg
        checkNumStyle.p = R.string.ps_send_num
        checkNumStyle.q =
            ContextCompat.getColor(context, R.color.ps_color_white)
        checkNumStyle.l =
            ContextCompat.getColor(context, R.color.ps_color_black)
        checkNumStyle.a = true
        checkNumStyle.b = true
        checkNumStyle.s = false
        pictureParams.c_3 = checkNumStyle

        val selectMainStyle = nb.a_2()
        selectMainStyle.a = ContextCompat.getColor(context, R.color.ps_color_half_grey)
        selectMainStyle.b = R.string.ps_preview
        selectMainStyle.d = ContextCompat.getColor(context, R.color.ps_color_9b)
        selectMainStyle.c = 16
        selectMainStyle.g = false
        selectMainStyle.e = R.string.ps_preview_num
        selectMainStyle.f = ContextCompat.getColor(context, R.color.ps_color_white)
        pictureParams.d = selectMainStyle

        // Replaces the style object set earlier; it must be in place before launch because
        // config.Z.d() is read after startActivity.
        config.Z = pictureParams
        // Example: type 3 in multiple mode sets i_2 to 3.
        config.i_2 = if (config.h == 1) 1 else type

        val engine = v_2.g
        // The engine is only assigned when ob.i.a() is true, and S records which branch was taken.
        if (ob.i.a()) {
            config.b0 = engine
            config.S = true
        } else {
            config.S = false
        }

        config.e0 = PermissionRequester(context, sdCardTipsDialog)
        // No cancel callback is given, so closing the picker without choosing does nothing.
        val callback = MediaSelectionCallback(onImagePicked, null)

        // When l0.a_2.w() is true nothing is launched and onImagePicked is never called.
        if (!l0.a_2.w()) {
            // Throws if the activity has been reclaimed.
            val currentActivity: Activity = Objects.requireNonNull(activity.get(), "Activity cannot be null")
            com.pelnemex.documentscan.R = true
            config.d0 = callback
            // config.a was set to 1 above, so a0 must be non-null here or this throws.
            if (config.a0 == null && config.a != 3) {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }
            currentActivity.startActivity(Intent(currentActivity, PictureSelectorSupporterActivity::class.java))
            Objects.requireNonNull(config.Z.d())
            currentActivity
                .overridePendingTransition(R.anim.ps_anim_enter, R.anim.ps_anim_fade_in)
        }
    }
}
