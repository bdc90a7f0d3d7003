/*
 * Opens the PictureSelector image picker over an Activity and hands the chosen file paths to
 * onImagePicked. openGallery builds the title, item and bottom bar styles, sets the selection mode
 * from type, and then starts the picker with forResult. The picker calls back on its own schedule
 * into GlideImageEngine for image loading, SandboxCopyEngine for copying picked files on Android Q
 * and later, PermissionRequester for storage and camera access, and MediaSelectionCallback for the
 * result. The context must be an Activity because it is cast directly.
 */
package com.pelnemex.documentscan.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.pelnemex.common.business.premission.PermissionTipsDialogFragment
import com.pelnemex.documentscan.R
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.luck.picture.lib.utils.SdkVersionUtils
import java.lang.ref.SoftReference
import java.util.Objects

object GalleryLauncher {

    @JvmStatic
    fun openGallery(
        context: Context,
        type: Int,
        onImagePicked: (List<String>) -> Unit,
    ) {
        // sd卡特殊权限申请对话框
        val sdCardTipsDialog = lazy { PermissionTipsDialogFragment() }
        // A direct cast, so a non-Activity context such as the application context throws
        // ClassCastException here, before any picker UI appears.
        val mActivity = context as Activity

        val activity = SoftReference(mActivity)

        // The selector's style: title bar, item check numbers and the bottom bar.
        val pictureParams = PictureSelectorStyle()
        val albumStyle = TitleBarStyle()
        albumStyle.setHideCancelButton(true)
        albumStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg)
        albumStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow)
        albumStyle.setTitleLeftBackResource(R.drawable.ps_ic_normal_back)
        pictureParams.titleBarStyle = albumStyle

        val checkNumStyle = SelectMainStyle()
        checkNumStyle.setSelectNumberStyle(true)
        checkNumStyle.setPreviewSelectNumberStyle(false)
        checkNumStyle.setPreviewDisplaySelectGallery(true)
        checkNumStyle.setSelectBackground(R.drawable.lightpdf__picture_selector_num_bg)
        checkNumStyle.setPreviewSelectBackground(R.drawable.lightpdf__convert_checkbox)
        checkNumStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg)
        checkNumStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e))
        checkNumStyle.setSelectNormalText(R.string.ps_send)
        checkNumStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg)
        checkNumStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52f))
        checkNumStyle.setPreviewSelectText(R.string.ps_select)
        checkNumStyle.setPreviewSelectTextSize(14)
        checkNumStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
        checkNumStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6f))
        checkNumStyle.setSelectBackgroundResources(R.drawable.lightpdf__picture_selector_complete_bg)
        checkNumStyle.setSelectText(R.string.ps_send_num)
        checkNumStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
        checkNumStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_black))
        checkNumStyle.setCompleteSelectRelativeTop(true)
        checkNumStyle.setPreviewSelectRelativeBottom(true)
        checkNumStyle.setAdapterItemIncludeEdge(false)
        pictureParams.selectMainStyle = checkNumStyle

        val selectMainStyle = BottomNavBarStyle()
        selectMainStyle.setBottomNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey))
        selectMainStyle.setBottomPreviewNormalText(R.string.ps_preview)
        selectMainStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b))
        selectMainStyle.setBottomPreviewNormalTextSize(16)
        selectMainStyle.setCompleteCountTips(false)
        selectMainStyle.setBottomPreviewSelectText(R.string.ps_preview_num)
        selectMainStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
        pictureParams.bottomBarStyle = selectMainStyle

        // type 1 means single selection returned at once; any other value is the maximum count.
        val isSingle = type == 1
        // For example, type 1 gives single mode with at most 1 image, returned on the first tap,
        // while type 9 gives multiple mode with up to 9 images. In both cases the picker shows
        // images only, with no camera tile and no GIFs.
        val model = PictureSelector.create(mActivity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(pictureParams)
            .setImageEngine(GlideImageEngine)
            .setSelectionMode(if (isSingle) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(if (isSingle) 1 else type)
            .isDirectReturnSingle(isSingle)
            .isDisplayCamera(false)
            .isGif(false)
        // From Android Q on, picked items are copied into the app's sandbox and read from there.
        if (SdkVersionUtils.isQ()) {
            model.setSandboxFileEngine(SandboxCopyEngine)
        }
        // The tips dialog is passed as an unevaluated Lazy, so the fragment is only created if a
        // storage permission is actually requested.
        model.setPermissionsInterceptListener(PermissionRequester(context, sdCardTipsDialog))
        // No cancel callback is given, so backing out of the picker calls nothing.
        val callback = MediaSelectionCallback(onImagePicked, null)
        Objects.requireNonNull(activity.get(), "Activity cannot be null")
        model.forResult(callback)
    }

    /** Loads the selector's thumbnails and previews with Glide. */
    private object GlideImageEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            // Caps the decode at the bounds the picker supplies, so previews do not load large
            // photos at full resolution.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            // asBitmap loads the album cover as a single still bitmap.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            // Grid cells always request 200 by 200 pixels and center-crop to fill the square cell.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        override fun pauseRequests(context: Context) {
            // Pause and resume act on every Glide request tied to this context, not only the
            // picker's.
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    /** Copies a picked item into the app's sandbox so it can be read as a file. */
    private object SandboxCopyEngine : UriToFileTransformEngine {
        override fun onUriToFileAsyncTransform(
            context: Context, srcPath: String, mineType: String, call: OnKeyValueResultCallbackListener?
        ) {
            // Copies on the calling thread and reports the sandbox path keyed by the source path.
            // With a null listener the safe call skips the copy entirely, because Kotlin does not
            // evaluate arguments when the receiver is null.
            call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
        }
    }
}
