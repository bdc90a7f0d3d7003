package com.pelnemex.documentscan.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.camera.core.ImageCapture
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.ImageCropActivity
import com.pelnemex.documentscan.ui.activity.camera.idleUntil
import com.pelnemex.documentscan.ui.activity.camera.pageImage
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeCameraTest {
    private fun nextStarted(activity: Activity): Intent {
        var started: Intent? = null
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    private fun pages(intent: Intent): List<CropSingleModel> {
        assertEquals(CropPreviewActivity::class.java.name, intent.component!!.className)
        return intent.getParcelableArrayListExtra<CropSingleModel>("extra_source_list")!!
    }

    @After
    fun clearScene() {
        System.clearProperty(ImageCapture.SCENE_PROPERTY)
    }

    /** Shooting more for the crop preview: pages shot, then more picked from the album, all go back. */
    @Test
    fun shotAndAlbumPagesAreAllReturnedToTheCropPreview() {
        System.setProperty(ImageCapture.SCENE_PROPERTY, pageImage().path)
        // CropPreviewActivity's "shoot more": CameraActivity.newIntent(context, source, false)
        val intent = CameraActivity.newIntent(RuntimeEnvironment.getApplication(), "", false)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        camera.viewBinding.ivTakepic.performClick()
        idleUntil { camera.pictures.size == 1 }
        val shot = camera.pictures.single()

        // PictureSelector's static double-click guard would still hold the other test's click time.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        camera.viewBinding.ivAblum.performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, nextStarted(camera).component!!.className)
        val picked = pageImage("c.png").path
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked }))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(listOf(shot, picked), shadowOf(camera).resultIntent.getStringArrayListExtra("extra_result_path"))
    }

    @Test
    fun captureAndGalleryImportReachCropPreviewAndCropDoneReturnsThePages() {
        System.setProperty(ImageCapture.SCENE_PROPERTY, pageImage().path)
        // MainComposeActivity's start: CameraActivity.start(this, toolType)
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
            .putExtra("extra_tool_type", ToolType.SMART_SCAN.ordinal)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        camera.viewBinding.ivTakepic.performClick()
        idleUntil { camera.pictures.size == 1 }
        camera.viewBinding.ivPicture.performClick()
        val shot = BitmapFactory.decodeFile(pages(nextStarted(camera)).single().path)
        assertEquals(listOf(300, 400), listOf(shot.width, shot.height))

        // The album: PictureSelector (which ignores calls within 600 ms of the clock's start) hands
        // the picked media to the listener GalleryLauncher gave it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        camera.viewBinding.ivAblum.performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, nextStarted(camera).component!!.className)
        val picked = listOf(pageImage("a.png").path, pageImage("b.png").path)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(picked.map { LocalMedia().apply { realPath = it } }))
        val preview = Robolectric.buildActivity(CropPreviewActivity::class.java, nextStarted(camera)).setup().get()
        assertEquals(picked, pages(preview.intent).map { it.path })

        // Crop: the preview opens ImageCropActivity; its Done hands the pages with their corners back.
        preview.viewBinding.llCrop.performClick()
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, nextStarted(preview)).setup().get()
        idleUntil { crop.viewModel.boundsMap.isNotEmpty() }
        crop.viewBinding.flDone.performClick()
        val back = pages(nextStarted(crop))
        assertEquals(picked, back.map { it.path })
        // The page's corners as the crop screen found them on the 300x400 picture.
        assertEquals(listOf(60, 60, 239, 60, 239, 339, 60, 339), back[0].corners!!.toList())
    }

    /** Card scan, crop screen, Replace: the photo the camera returns takes the page's place. */
    @Test
    fun replacedPageReachesTheCropPreview() {
        val (front, back) = listOf(pageImage("front.png").path, pageImage("back.png").path)
        // CameraActivity's start of the crop preview after the two sides of an ID card
        CropPreviewActivity.start(RuntimeEnvironment.getApplication(), listOf(CropSingleModel(front), CropSingleModel(back)),
            2, ComposeCameraUI.IDScannerType.ID_CARD.ordinal)
        val preview = Robolectric.buildActivity(CropPreviewActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        preview.viewBinding.llCrop.performClick()
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, nextStarted(preview)).setup().get()
        idleUntil { crop.viewModel.boundsMap.isNotEmpty() }

        crop.viewBinding.llReplace.performClick()
        val cameraIntent = nextStarted(crop)
        assertEquals(CameraActivity::class.java.name, cameraIntent.component!!.className)
        val retaken = pageImage("retaken.png").path
        shadowOf(crop).receiveResult(cameraIntent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("extra_result_path", arrayListOf(retaken)))
        idleUntil { crop.viewModel.boundsMap.containsKey(retaken) }
        crop.viewBinding.flDone.performClick()

        assertEquals(listOf(retaken, back), pages(nextStarted(crop)).map { it.path })
    }

    /** The album asks for its permissions through GalleryLauncher's requester, whose answer goes back to the picker. */
    @Test
    fun albumPermissionAnswerGoesBackToThePicker() {
        val app = RuntimeEnvironment.getApplication()
        val camera = Robolectric.buildActivity(CameraActivity::class.java, CameraActivity.newIntent(app, "", false)).setup().get()
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        camera.viewBinding.ivAblum.performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, nextStarted(camera).component!!.className)

        // the picker's page, as PictureSelector puts it up, asks once the user has granted access
        val picker = AlbumPage()
        camera.supportFragmentManager.beginTransaction().add(picker, null).commitNow()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val answers = mutableListOf<Boolean>()
        SelectorProviders.getInstance().selectorConfig.onPermissionsEventListener
            .requestPermission(picker, arrayOf(Manifest.permission.READ_MEDIA_IMAGES)) { _, granted -> answers.add(granted) }
        assertEquals(listOf(true), answers)
    }

    /** A page of the picker, as the fragment manager needs it: a public class of its own. */
    class AlbumPage : PictureCommonFragment()
}
