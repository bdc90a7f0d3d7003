/*
 * Runs the document camera. It binds a CameraX back-camera preview and capture, saves each shot as
 * a JPEG in the app's "camera" files folder, and collects the paths in pictures. After each shot,
 * onPictureSaved decides whether to return the batch as a result, open the crop preview, or keep
 * shooting. Picked album images take the same two endings. The companion's static handlers take
 * the activity as a parameter and act on its state, so they can be called from outside.
 */
package com.pelnemex.documentscan.camera

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Size
import android.view.GestureDetector
import android.view.View
import androidx.activity.viewModels
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.common.util.concurrent.ListenableFuture
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.DsActivityCameraBinding
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.view.widget.camera.HorizontalPickerView
import com.pelnemex.documentscan.view.widget.camera.ScannerCardShaderView
import java.io.File
import java.util.concurrent.Executors

/**
 * The document camera of the Compose home: shoots one or many pages for a tool (or one page for a
 * screen that asked for a result), or takes them from the album, then opens the crop preview.
 */
class CameraActivity : BaseViewBindingActivity<DsActivityCameraBinding>() {

    /**
     * toolType lives in the view model, so the chosen tool outlives a configuration change while
     * the picker can still change it.
     */
    val viewModel: CameraViewModel by viewModels()

    /**
     * Set by newIntent: finished pictures go back to the caller instead of to the crop preview,
     * and the tool picker is hidden.
     */
    var needResult = false
    /** Only one picture is taken (a page is replaced). */
    var justOne = false
    /**
     * Becomes true only when the shutter sound loads with status 0; a failed load leaves it false.
     */
    var isPrepare = false
    /**
     * Released in onDestroy.
     */
    var soundPool: SoundPool? = null

    private var source = ""
    /**
     * Reads through to the view model, so every check here sees the picker's latest choice.
     */
    private val toolType: ToolType get() = viewModel.toolType
    /**
     * Compose state: assigning it recomposes the ID type row. It starts on the ID card.
     */
    private val idScannerType = mutableStateOf(ComposeCameraUI.IDScannerType.ID_CARD)
    /** Pictures shot in this session, in order. */
    val pictures = ArrayList<String>()
    /**
     * Null until bindCameraUseCases has bound the camera; takePicture does nothing before then.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * The single worker thread that receives capture callbacks; it is shut down in onDestroy.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()
    /**
     * Kept apart from imageCapture so a mode chosen before binding still applies; takePicture
     * copies it into each capture.
     */
    private var flashMode = ImageCapture.FLASH_MODE_AUTO

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // A missing extra reads as ordinal 0 (the first ToolType), and an out-of-range ordinal
        // such as 99 gives null from getOrNull, which falls back to SMART_SCAN.
        viewModel.toolType = ToolType.values().getOrNull(intent.getIntExtra(EXTRA_TOOL_TYPE, 0)) ?: ToolType.SMART_SCAN
        needResult = intent.getBooleanExtra(EXTRA_NEED_RESULT, false)
        justOne = intent.getBooleanExtra(EXTRA_JUST_ONE, false)
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
    }

    override fun initView() {
        with(viewBinding) {
            ivTakepic.setOnClickListener(CameraButtonClickListener(this@CameraActivity, 0))
            ivSwitchModel.setOnClickListener(CameraButtonClickListener(this@CameraActivity, 1))
            close.setOnClickListener(CameraControlClickListener(this@CameraActivity, 0))
            ivAblum.setOnClickListener(CameraControlClickListener(this@CameraActivity, 1))
            ivPicture.setOnClickListener(CameraOptionClickListener(this@CameraActivity, 0))
            ivClear.setOnClickListener(CameraOptionClickListener(this@CameraActivity, 1))
            ivState.setOnClickListener(CameraToolClickListener(this@CameraActivity, 0))
            tvAlways.setOnClickListener(CameraToolClickListener(this@CameraActivity, 1))
            tvOpen.setOnClickListener(CameraViewClickListener(this@CameraActivity, 0))
            tvClose.setOnClickListener(CameraViewClickListener(this@CameraActivity, 1))
            tvAuto.setOnClickListener(ClickRouter(this@CameraActivity, 0))
            llFlashMenu.isVisible = false
            // Touches on the preview go only to the swipe gesture detector.
            val gestures = GestureDetector(this@CameraActivity, SwipeGestureListener(this@CameraActivity))
            cameraView.setOnTouchListener { _, event -> gestures.onTouchEvent(event) }
            // Card types are chosen in the Compose row, shown for ID scanning only.
            composeView.isVisible = toolType == ToolType.SCANNER_ID_CARD
            // When a type is picked, the row updates the state, and refreshShader redraws the card
            // frame for it.
            composeView.setContent {
                ComposeCameraUI.IdTypeRow(idScannerType.value) {
                    idScannerType.value = it
                    refreshShader()
                }
            }
            // Labels follow TOOLS order, so a picker position indexes TOOLS directly in the
            // callback below.
            initHorizontalPicker(this@CameraActivity, TOOLS.map { getString(it.second) })
            hpvFunc.setCallback(object : HorizontalPickerView.SelectionCallback {
                override fun onItemSelected(position: Int, text: String) {
                    // The position maps straight back into TOOLS, and the ID type row shows only
                    // when the new tool is ID scanning.
                    viewModel.toolType = TOOLS[position].first
                    composeView.isVisible = viewModel.toolType == ToolType.SCANNER_ID_CARD
                    refreshShader()
                }
            })
            hpvFunc.isVisible = !needResult
            // Posted to the preview view, so it runs on the main thread after the current layout
            // pass.
            cameraView.post(CameraRunnable(this@CameraActivity, 0))
        }
        // With an empty batch this hides the count, thumbnail and clear button and draws the first
        // card frame.
        refreshCount()
    }

    override fun initData() {
        // A one-stream pool for the shutter sound; loading is asynchronous and reports through the
        // listener.
        soundPool = SoundPool.Builder().setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
            .build().also { pool ->
                pool.setOnLoadCompleteListener { _, _, status -> isPrepare = status == 0 }
                try {
                    pool.load("/system/media/audio/ui/camera_click.ogg", 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    override fun initViewModel() {
        LiveEventBus.get().with("AllCameraFinished").myObserve(this, CallbackRouter(this, 0))
        // LiveData stops delivering to this observer once the activity is destroyed.
        viewModel.dataChanged.observe(this, DispatchingObserver(this, 0))
        LiveEventBus.get().with("ChangeDataList").myObserve(this, com.pelnemex.common.business.flyer.DispatchingObserver(this, 1))
    }

    fun isIdCardOrBankCard(): Boolean {
        val type = idScannerType.value
        // True only for card types shot several times onto one A4 page. For example, takePicCount
        // 2 and a4PageCount 1 end the batch in onPictureSaved after the second shot.
        return toolType == ToolType.SCANNER_ID_CARD && !type.isInfinite && type.a4PageCount == 1 && type.takePicCount > 1
    }

    /**
     * One shot ends the batch when replacing a page or for CERT_IMAGE.
     */
    fun isOnlySinglePic(): Boolean = justOne || toolType == ToolType.CERT_IMAGE

    private fun takePicture() {
        // Before the camera is bound there is no capture, so a tap does nothing.
        val capture = imageCapture ?: return
        val dir = File(filesDir, "camera").apply { mkdirs() }
        // Millisecond timestamps keep shot names distinct within the shared folder.
        val file = File(dir, "shot_${System.currentTimeMillis()}.jpg")
        capture.flashMode = flashMode
        // Both the file write and PhotoSavedCallback run on cameraExecutor, off the main thread.
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            cameraExecutor,
            PhotoSavedCallback(System.currentTimeMillis(), file, this)
        )
    }

    /**
     * Shows the new shot in the thumbnail and shows vAnimation as a flash; a runnable is posted
     * for 300 ms later.
     */
    fun showCaptureThumbnail(bitmap: Bitmap) {
        viewBinding.ivPicture.setImageBitmap(bitmap)
        viewBinding.vAnimation.isVisible = true
        viewBinding.vAnimation.postDelayed(CameraRunnable(this, 1), 300)
    }

    /** A picture was written: hand it back, go on to cropping, or add it to the batch. */
    fun onPictureSaved(file: File) {
        // Added first, so the count checks below include this shot.
        pictures.add(file.absolutePath)
        // For a card with takePicCount 2, the first shot gives size 1, which only refreshes the
        // count; the second gives 2, which is enough.
        val enough = isOnlySinglePic() || (isIdCardOrBankCard() && pictures.size >= idScannerType.value.takePicCount)
        // A result caller gets the paths back; any other caller goes to cropping once the batch is
        // enough.
        if (needResult && (justOne || enough)) {
            finishWithResult(pictures)
        } else if (enough) {
            goCrop(pictures)
        } else {
            refreshCount()
        }
    }

    /** The card frame shows the chosen card type while scanning cards; its head side comes first. */
    private fun refreshShader() {
        val shader = viewBinding.scannerShader
        // Tools other than ID scanning get no frame. Among card types, HOUSEHOLD_REGISTER also
        // gets none, and any type not listed draws the driver-permit frame.
        shader.cardType = if (toolType != ToolType.SCANNER_ID_CARD) ScannerCardShaderView.DrawCardType.NONE
        else when (idScannerType.value) {
            ComposeCameraUI.IDScannerType.ID_CARD -> ScannerCardShaderView.DrawCardType.ID_CARD
            ComposeCameraUI.IDScannerType.BANK_CARD -> ScannerCardShaderView.DrawCardType.BANK_CARD
            ComposeCameraUI.IDScannerType.PASSPORT -> ScannerCardShaderView.DrawCardType.PASSPORT
            ComposeCameraUI.IDScannerType.HOUSEHOLD_REGISTER -> ScannerCardShaderView.DrawCardType.NONE
            else -> ScannerCardShaderView.DrawCardType.DRIVER_PERMIT
        }
        // The head side is framed until the first shot; after that the frame shows the other side.
        shader.drawHead = pictures.isEmpty()
    }

    private fun refreshCount() {
        // Because this redraws the frame, adding or clearing pictures also flips the head side.
        refreshShader()
        viewBinding.tvPicCount.text = pictures.size.toString()
        viewBinding.tvPicCount.isVisible = pictures.isNotEmpty()
        viewBinding.ivPicture.isVisible = pictures.isNotEmpty()
        viewBinding.ivClear.isVisible = pictures.isNotEmpty()
    }

    private fun finishWithResult(paths: List<String>) {
        // Copies the paths into an ArrayList, as putStringArrayListExtra needs; the key matches
        // the one named in newIntent's doc.
        setResult(RESULT_OK, Intent().putStringArrayListExtra("extra_result_path", ArrayList(paths)))
        finish()
    }

    /** Opens the crop preview with [paths] for the chosen tool. */
    private fun goCrop(paths: List<String>) {
        // An empty batch opens nothing.
        if (paths.isEmpty()) return
        // The crop screen takes a numeric mode per tool; any tool not listed gets 0.
        val funcModel = when (toolType) {
            ToolType.TO_TEXT, ToolType.TO_WORD -> 1
            ToolType.SCANNER_ID_CARD -> 2
            ToolType.TO_TEXT_HAND -> 8
            ToolType.TO_EXCEL -> 10
            else -> 0
        }
        // Each path is wrapped in a CropSingleModel, and the card type goes along as its ordinal.
        CropPreviewActivity.start(this, paths.map { CropSingleModel(it) }, funcModel, idScannerType.value.ordinal)
        // The batch empties once the preview opens, so coming back starts fresh unless a
        // "ChangeDataList" event refills it.
        pictures.clear()
        refreshCount()
    }

    private fun openAlbum() {
        // Batch mode allows up to 1000 picks. Picked paths follow the shots already taken: 2 shots
        // plus 3 picks give 5 paths in that order.
        GalleryLauncher.openGallery(this, if (justOne) 1 else 1000) { paths ->
            if (paths.isEmpty()) return@openGallery
            if (needResult) finishWithResult(pictures + paths) else goCrop(pictures + paths)
        }
    }

    /**
     * Stores the mode for later captures, applies it now if the camera is bound, and closes the
     * menu.
     */
    private fun setFlash(mode: Int) {
        flashMode = mode
        imageCapture?.flashMode = mode
        viewBinding.llFlashMenu.isVisible = false
        // The label copies the chosen item's text; any mode other than on or off shows the auto
        // text.
        viewBinding.tvSelectedFunc.text = when (mode) {
            ImageCapture.FLASH_MODE_ON -> viewBinding.tvOpen.text
            ImageCapture.FLASH_MODE_OFF -> viewBinding.tvClose.text
            else -> viewBinding.tvAuto.text
        }
    }

    private fun startCamera() {
        // Reads the preview view's size in pixels as the target resolution, so it depends on the
        // view having been laid out.
        val size = Size(viewBinding.cameraView.width, viewBinding.cameraView.height)
        val future = ProcessCameraProvider.getInstance(this)
        // The provider future completes asynchronously, and its listener runs on the main
        // executor.
        future.addListener(TaskRunnable(size, this, future, 0), ContextCompat.getMainExecutor(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets pending capture callbacks finish but accepts no new work.
        cameraExecutor.shutdown()
        soundPool?.release()
    }

    companion object {
        /**
         * Intent extra keys. The tool travels as its enum ordinal and is read back in
         * initVariables.
         */
        private const val EXTRA_TOOL_TYPE = "extra_tool_type"
        private const val EXTRA_NEED_RESULT = "extra_need_result"
        private const val EXTRA_JUST_ONE = "extra_just_one"
        private const val EXTRA_SOURCE = "extra_source"

        /** The tools the function picker switches between, with their labels. */
        private val TOOLS = listOf(
            ToolType.SMART_SCAN to R.string.camera_tool_smart_scan,
            ToolType.SCANNER_ID_CARD to R.string.lightpdf__id_card,
            ToolType.TO_TEXT to R.string.camera_tool_to_text,
            ToolType.TO_EXCEL to R.string.lightpdf__ocr_to_excel
        )

        @JvmStatic
        fun start(context: Context, toolType: ToolType) {
            // This camera crops its pictures rather than returning them, since EXTRA_NEED_RESULT
            // is not set.
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra(EXTRA_TOOL_TYPE, toolType.ordinal)
            context.safeStartActivity(intent)
        }

        /**
         * A camera that returns its pictures (ArrayList "extra_result_path"); with [replace] it
         * takes one picture only.
         */
        @JvmStatic
        fun newIntent(context: Context, source: String, replace: Boolean): Intent =
            Intent(context, CameraActivity::class.java)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_NEED_RESULT, true)
                .putExtra(EXTRA_JUST_ONE, replace)

        @JvmStatic
        fun bindCameraUseCases(size: Size, activity: CameraActivity, future: ListenableFuture<ProcessCameraProvider>) {
            // A closing activity is skipped, so nothing is bound to a lifecycle that is ending.
            if (activity.isFinishing) return
            // get() throws if the provider lookup failed.
            val provider = future.get()
            val preview = Preview.Builder().setTargetResolution(size).build()
            preview.setSurfaceProvider(activity.viewBinding.cameraView.surfaceProvider)
            val capture = ImageCapture.Builder().setTargetResolution(size).build()
            // Clears any earlier bindings, so a repeated call replaces the use cases rather than
            // adding to them.
            provider.unbindAll()
            provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            // Set last: until this point takePicture returns early.
            activity.imageCapture = capture
        }

        @JvmStatic
        fun initHorizontalPicker(activity: CameraActivity, labels: List<Any?>) {
            // A tool not in TOOLS, such as TO_WORD, gives -1, which is clamped to the first item,
            // 0.
            val index = TOOLS.indexOfFirst { it.first == activity.toolType }.coerceAtLeast(0)
            activity.viewBinding.hpvFunc.initData(labels.map { it.toString() }, index)
        }

        /** The whole capture flow is done: close the camera. */
        @JvmStatic
        fun onAllCameraFinished(activity: CameraActivity, value: Any?) {
            // true, null or any non-Boolean value closes the camera; only an explicit false keeps
            // it open.
            if (value != false) activity.finish()
        }

        /** The pages were given up elsewhere: start the batch again. */
        @JvmStatic
        fun onResetFlagChanged(activity: CameraActivity, value: Boolean) {
            // false leaves the batch as it is.
            if (value) {
                activity.pictures.clear()
                activity.refreshCount()
            }
        }

        @JvmStatic
        fun onCameraButtonClick(activity: CameraActivity, view: View) {
            activity.takePicture()
        }

        /** Shows or hides the flash menu. */
        @JvmStatic
        fun onCameraButtonAltClick(activity: CameraActivity, view: View) {
            // Each call toggles the menu.
            activity.viewBinding.llFlashMenu.isVisible = !activity.viewBinding.llFlashMenu.isVisible
        }

        @JvmStatic
        fun onCameraControlClick(activity: CameraActivity, view: View) = activity.finish()

        @JvmStatic
        fun onCameraControlAltClick(activity: CameraActivity, view: View) = activity.openAlbum()

        /** Ends the batch and crops its pictures (or hands them back). */
        @JvmStatic
        fun onCameraOptionClick(activity: CameraActivity, view: View) {
            // With no pictures goCrop does nothing, but a result caller still finishes with an
            // empty list.
            if (activity.needResult) activity.finishWithResult(activity.pictures) else activity.goCrop(activity.pictures)
        }

        /** Drops the pictures of the batch; DataChangeCallback lets other screens hear of it too. */
        @JvmStatic
        fun onCameraOptionAltClick(activity: CameraActivity, view: View) =
            DataChangeCallback(activity).onConfirm()

        /**
         * The same as onCameraButtonAltClick: it toggles the flash menu.
         */
        @JvmStatic
        fun onCameraToolClick(activity: CameraActivity, view: View) = onCameraButtonAltClick(activity, view)

        @JvmStatic
        fun onCameraToolAltClick(activity: CameraActivity, view: View) = activity.setFlash(ImageCapture.FLASH_MODE_ON)

        @JvmStatic
        fun onCameraViewClick(activity: CameraActivity, view: View) = activity.setFlash(ImageCapture.FLASH_MODE_ON)

        @JvmStatic
        fun onCameraViewAltClick(activity: CameraActivity, view: View) = activity.setFlash(ImageCapture.FLASH_MODE_OFF)

        @JvmStatic
        fun onFlashAutoClick(activity: CameraActivity, view: View) = activity.setFlash(ImageCapture.FLASH_MODE_AUTO)

        /**
         * The crop screen's page list changed ("ChangeDataList": its pages, or null when they were
         * given up): the batch takes those pages.
         */
        @JvmStatic
        fun onCropListChanged(activity: CameraActivity, value: Any?) {
            // Clearing first makes a null value an empty batch. Items that are neither
            // CropSingleModel nor String are skipped, and a non-null value that is not a List
            // throws ClassCastException.
            activity.pictures.clear()
            (value as List<*>?)?.forEach { page ->
                when (page) {
                    is CropSingleModel -> activity.pictures.add(page.path)
                    is String -> activity.pictures.add(page)
                }
            }
            // Updates the count, thumbnail and card side for the new batch.
            activity.refreshCount()
        }

        // Observer helpers of the shared routers: each hands the value on to the screen's callback.
        @JvmStatic fun forwardObserver18(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun forwardObserver19(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun forwardObserver20(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun forwardObserver21(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun forwardObserver22(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun forwardObserver23(callback: (Any?) -> Unit, value: Any?) = callback(value)
        @JvmStatic fun forwardObserver24(callback: (Any?) -> Unit, value: Any?) = callback(value)

        /** Binds the camera once the preview has its size. */
        @JvmStatic
        fun runCameraTask(activity: CameraActivity) = activity.startCamera()

        /** Ends the capture flash. */
        @JvmStatic
        fun runCameraAltTask(activity: CameraActivity) {
            activity.viewBinding.vAnimation.isVisible = false
        }
    }
}
