/*
 * Hosts a CameraX preview and capture screen that feeds either the document crop flow or the ID
 * card flow, and also accepts images picked from the gallery. Each saved capture is handed to
 * TakePictureToScanTask on a plain thread. That task calls back into startImageCrop for documents,
 * or into cropBitmapToIdCard and deliverResult for ID cards, and gallery results reach the same
 * methods from onActivityResult. For ID cards, deliverResult pairs two crops through firstPath and
 * merges them before opening IdScannerActivity, while processSinglePath merges one crop with a
 * blank image. Collected paths live in selectedPaths and the view model, and needResult makes
 * startImageCrop, deliverResult and the single-pick branch return the path through setResult and
 * finish.
 */
package com.pelnemex.documentscan.ui.activity.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivityCameraBinding
import com.pelnemex.documentscan.ui.activity.scan.IdScannerActivity
import com.pelnemex.documentscan.ui.viewmodel.CameraViewModel
import com.pelnemex.documentscan.ui.viewmodel.ScanProcessor
import com.pelnemex.documentscan.utils.EventTracker
import com.pelnemex.documentscan.utils.FileUtil
import com.pelrofen.scanner.ScannerEngine
import com.pelrofen.view.UriPathResolver
import com.zhy.http.okhttp.model.State
import okio.buffer
import okio.sink
import util.CameraJump
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.concurrent.thread

class CameraActivity : BaseViewBindingActivity<ActivityCameraBinding>(){
    /**
     * The delegate creates the view model lazily on first access, and viewModel re-exposes it.
     */
    private val viewModelDelegate: CameraViewModel by viewModels<CameraViewModel>()

    val viewModel: CameraViewModel
        get() = viewModelDelegate

    /**
     * Read from extra_need_result. When true, a chosen or captured image goes back to the caller
     * through setResult instead of opening a following screen, and the gallery picker is limited
     * to one item.
     */
    private var needResult = false

    /**
     * Chosen by index from the jumpFrom extra in initVariables. idScanner switches on the ID card
     * overlay and crop flow, and jumpTo is checked in initData.
     */
    var jumpSource: CameraJump = CameraJump.FILE_SCANNER

    /**
     * Holds the first processed side of an ID card until deliverResult receives the second side to
     * merge with. Null or empty means no side is waiting.
     */
    private var firstPath: String? = null

    /**
     * Source paths passed along to the next screen. ID flows clear and refill it for each card,
     * while document flows append to it.
     */
    val selectedPaths = ArrayList<String>()

    /**
     * Copied into idShader.drawHead in initView. processSinglePath and the two-image pick branch
     * read that flag to choose between merging here and delivering one crop.
     */
    private var headEnabled = true

    /**
     * Set when a ChangeDataList event arrives. onBackPressed then reopens the crop screen with
     * lastList once instead of closing.
     */
    var backToLastList = false
    var lastList: ArrayList<String>? = null


    /**
     * Runs the ImageCapture save callbacks and is shut down in onDestroy.
     */
    private val cameraExecutor : ScheduledExecutorService = Executors.newScheduledThreadPool(5)

    /**
     * Rebuilt on every startCamera bind. takePictureToScan does nothing while it is still null.
     */
    private var imageCapture: ImageCapture? = null
    private var previewSize: Size? = null
    private var soundPool: SoundPool? = null

    /**
     * Loads a shutter click from a system sound path and falls back to a second system file when
     * opening or loading throws. Failures are only printed, and the later play and release calls
     * on soundPool are null-safe.
     */
    override fun initData() {
        try {
            val uri = Uri.parse("file:///system/media/audio/ui/camera_click.ogg")
            val afd = contentResolver.openAssetFileDescriptor(uri, "r")
            val builder = SoundPool.Builder()
            builder.setMaxStreams(1)
            val attrBuilder = AudioAttributes.Builder()
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
            builder.setAudioAttributes(attrBuilder.build())
            soundPool = builder.build()

            soundPool?.load(afd, 1)
            afd?.close()
            soundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
                Logger.t("CameraActivity").d("SoundPool onLoadComplete:sampleId:$sampleId status:$status")
            }
        }catch (e:Exception){
            e.printStackTrace()
            try {
                val audioUri = Uri.parse("file:///system_ext/media/audio/ui/cover.mp3")
                val afd = contentResolver.openAssetFileDescriptor(audioUri, "r")
                val builder = SoundPool.Builder()
                builder.setMaxStreams(1)
                val attrBuilder = AudioAttributes.Builder()
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                builder.setAudioAttributes(attrBuilder.build())
                soundPool = builder.build()

                soundPool?.load(afd, 1)
                afd?.close()
                soundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
                    Logger.t("CameraActivity").d("SoundPool onLoadComplete:sampleId:$sampleId status:$status")
                }
            }catch (e1:Exception){
                e1.printStackTrace()
            }
        }


        /** 隐藏状态栏 **/
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // For ID card sources, posts event 3 to the view model's event stream.
        if (jumpSource.idScanner) {
            viewModel.event.postValue(3)
        }

        if (jumpSource.jumpTo == 5) {
            viewModel.state = 10
        }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // sourcePath lives in the companion, so it is shared by every CameraActivity instance.
        sourcePath = intent.getStringExtra("sourcePath")
        needResult = intent.getBooleanExtra("extra_need_result", false)
        // jumpFrom is used as an ordinal into CameraJump.values(). A missing extra defaults to
        // ordinal 0, and an index outside the enum throws ArrayIndexOutOfBoundsException.
        jumpSource = CameraJump.values()[intent.getIntExtra("jumpFrom", 0)]
        // Defaults to true, so the overlay head is drawn unless the caller turns it off.
        headEnabled = intent.getBooleanExtra("extra_head", true)
    }

    private var initialized = true

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {

        val preview = viewBinding.cameraView
        // The camera starts only after the preview view is laid out, because startCamera uses the
        // view's width and height as the target resolution. The listener removes itself, so this
        // happens once.
        preview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                startCamera()
            }
        })

        // The shutter and single buttons both capture, the switch and close buttons enter and
        // leave multi-picture mode, and the more button forwards the collected pictures.
        viewBinding.run {
            ivSwitchModel.setOnClickListener {
                switchMorePicModel(true)
            }
            ivTakepic.setOnClickListener {
                takePictureToScan()
            }
            close.setOnClickListener {
                switchMorePicModel(false)
            }
            clAlbumLayout.setOnClickListener {
                pickPicture()
            }
            llSingle.setOnClickListener {
                takePictureToScan()
            }
            llMore.setOnClickListener {
                finishScanPic()
            }

            // The ID card overlay is shown only for ID card sources. Its rectangle is later used
            // to crop captures.
            idShader.visibility =
                if (jumpSource.idScanner) View.VISIBLE else View.GONE
            idShader.drawHead = headEnabled
        }
    }

    /**
     * Does nothing while the view model holds no paths. Otherwise it leaves multi-picture mode and
     * opens ImageCropEffectActivity with every collected path and its crop labels.
     */
    private fun finishScanPic() {
        Log.d("CameraActivity", "finishScanPic:")
        if (viewModel.pathsCount == 0) {
            return
        }
        viewBinding.ivPicture.setImageResource(R.drawable.ic_switch_model_close)
        switchMorePicModel(false)
        ImageCropEffectActivity.start3(this,viewModel.picturePaths,viewModel.cropLabelsList,jumpSource)
    }

    /**
     * Saves a capture to a new camera file. The save callback runs on cameraExecutor, so both the
     * error toast and the follow-up switch to the UI thread. From there, TakePictureToScanTask
     * starts on its own thread so that decoding and cropping stay off the main thread.
     */
    private fun takePictureToScan() {
        imageCapture?.let { imageCapture ->
            val photoFile = FileUtil.createCameraFile()
            val fileOption = ImageCapture.OutputFileOptions.Builder(photoFile!!).build()

            imageCapture.takePicture(
                fileOption,
                cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                        runOnUiThread {
                            Toast.makeText(this@CameraActivity,"takePicture onError:$exc",Toast.LENGTH_SHORT).show()
                        }
                        Logger.e(exc,"takePicture error!")
                    }

                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        runOnUiThread {
                            thread(
                                block = TakePictureToScanTask(
                                    photoFile.absolutePath,
                                    this@CameraActivity
                                )
                            )

                            // Plays the loaded click at half volume on both channels, without
                            // looping, at normal rate, after the file is saved.
                            soundPool?.play(1, 0.5f, 0.5f, 0, 0, 1.0f)
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds the gallery request: GET_CONTENT with an openable-image filter on KitKat and below,
     * and ACTION_PICK on newer releases. Multiple selection is allowed only when no result is
     * expected, and request code 0 is the one onActivityResult checks.
     */
    private fun pickPicture() {
        val intent: Intent
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/*",  "image/jpeg"))
        }else{
            intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
        }

        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !needResult)
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0)
    }

    override fun initViewModel() {
        // A true AllCameraFinished event closes this screen, and false is ignored.
        LiveEventBus.get().with("AllCameraFinished").myObserve(this, Observer { obj ->
            val backAll = obj as Boolean
            if (backAll) {
                finish()
            }
        })

        // Remembers the list sent with ChangeDataList so the next back press reopens it. A null
        // payload makes that back press finish instead.
        LiveEventBus.get().with("ChangeDataList").myObserve(this, Observer { obj ->
            lastList = obj as ArrayList<String>?
            backToLastList = true
        })

        viewModel.progress.observe(this, { })

        // Event 2 means new paths were added while collecting several pictures.
        viewModel.event.observe(this, { integer ->
            when (integer) {
                2 -> {
                    viewBinding.ivPicture.setImageResource(R.drawable.ic_multiple_choices)

                    viewBinding.tvPicCount.text = viewModel.pathsCount.toString()

                    // Dims the stack thumbnail to 0.6 over one second, then snaps it back to full
                    // opacity as a visual cue.
                    viewBinding.ivPicture.animate().translationX(0.0f).alpha(0.6f).setDuration(1000)
                        .withEndAction {
                            viewBinding.ivPicture.alpha = 1.0f
                        }.start()

                    // The hint toast is shown only when selectedDocCount is exactly 1.
                    if (viewModel.selectedDocCount == 1) {
                        Logger.t("CameraActivity").d("收到一条数据，吐司")
                        Toast.makeText(
                            this,
                            getString(R.string.tv_pic_text),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })

        viewModel.loadState.observe(this, { })
    }

    /**
     * Stores the mode in the view model, where startImageCrop and onActivityResult read it. It
     * also swaps the album entry for the thumbnail stack and counter, so the two groups are never
     * visible together.
     */
    private fun switchMorePicModel(isMoreModel: Boolean) {
        Log.d("CameraActivity", "switchMorePicModel more:$isMoreModel")
        viewModel.selectMode = isMoreModel

        viewBinding.run {
            // 切换样式
            ivAblum.isVisible = !isMoreModel
            tvAlbumTitle.isVisible = !isMoreModel

            // 显示文件列表
            ivPicture.isVisible = isMoreModel
            ivArrow.isVisible = isMoreModel
            tvPicCount.isVisible = isMoreModel
        }
    }


    /**
     * Runs on a worker thread started from onActivityResult. Without the head overlay, the crop
     * goes through deliverResult's pairing or result logic. With it, the single crop is merged
     * with a blank white 158x100 JPEG as the second half, and IdScannerActivity opens with that
     * merged image and only this source path.
     */
    fun processSinglePath(path:String){
        if(!viewBinding.idShader.drawHead){
            selectedPaths.add(path)
            val startParams = detectAndCropImage(path)
            deliverResult(startParams)
            return
        }
        // 只有一张时，拼接一张空白图
        selectedPaths.clear()
        selectedPaths.add(path)
        val mergeBitmap = Bitmap.createBitmap(158, 100, Bitmap.Config.RGB_565)
        val canvas = Canvas(mergeBitmap)
        canvas.drawColor(Color.WHITE)
        val mergeImgFile = FileUtil.createCameraFile() ?: throw Exception("create camera file error")
        val stream = ByteArrayOutputStream()
        mergeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val array2 = stream.toByteArray()
        // The use block closes the okio sink even when the write throws.
        mergeImgFile.sink().buffer().use { it.write(array2) }

        val firstCropParams = detectAndCropImage(path)
        val secondCropParams = mergeImgFile.absolutePath

        // 把去边框后的图片拼成一张图
        val mergeItem = EventTracker.mergeImages(firstCropParams,secondCropParams)

        // The next screen is started on the UI thread because this method runs on a worker.
        runOnUiThread {
            IdScannerActivity.start(this, arrayListOf(mergeItem!!),selectedPaths)
        }
    }


    /**
     * Crops the document region out of an image with the native scanner, using a per-thread
     * context that is destroyed on both the failure path and the success path. It then stores a
     * portrait JPEG in a new camera file and returns that file's path. It throws when the overlay
     * has no size yet, when decoding returns image id 0, or when a camera file cannot be created.
     */
    @WorkerThread
    fun detectAndCropImage(srcFilePath:String):String{
        val cardWidth = viewBinding.idShader.idCardWidth
        val cardHeight = viewBinding.idShader.idCardHeight

        // This check requires the overlay to be laid out first, so a call before layout throws.
        if(cardWidth == 0 || cardHeight == 0)
            throw Exception("card view width or height equal zero!")

        // 在工作线程进行吧
        val threadContext = ScannerEngine.initThreadContext()

        val cropPath = viewModel.run {
            val imageId = scanner!!.decodeImage(srcFilePath)
            if (imageId == 0) {
                ScannerEngine.destroyThreadContext(threadContext)
                return@run null
            }
            // Applies the rotation read from the file before detecting the border.
            val angle = BitmapUtil.readPictureAngle(srcFilePath)
            if (angle != 0) {
                scanner!!.rotateImage(imageId, angle)
            }

            // 计算相对位置
            val rect = ScanProcessor.getImageRect(srcFilePath)
            // The detected border is mapped against the image rectangle into the bound that
            // trimImage cuts to.
            val bound = ScanProcessor.computeBound(rect,scanner!!.detectBorder(threadContext, imageId))
            Log.d("CameraViewModel", "bound:${Arrays.toString(bound)}")
            // 取边框
            scanner!!.trimImage(threadContext, imageId, bound, 0)
            scanner!!.rotateImage(imageId, 0)

            val showPath = ScanProcessor.createCropPath(context)
            // Encoded at quality 100 to a fresh crop path, after which the native image is
            // released.
            scanner!!.encodeImageS(imageId, showPath, 100, false)
            scanner!!.releaseImageS(imageId)

            ScannerEngine.destroyThreadContext(threadContext)
            return@run showPath
        }

        if(cropPath == null)
            throw Exception("detect and crop image error!")

        var cropBmp = BitmapFactory.decodeFile(cropPath)

        // Landscape results are turned 90 degrees so the output is portrait; for example, a
        // 1600x1000 crop becomes 1000x1600. Square crops stay as they are.
        if(cropBmp.height < cropBmp.width){

            var realCropBmp = BitmapUtil.rotateBitmap(cropBmp, 90, true)
            cropBmp = realCropBmp
        }

        // The crop is re-encoded into a separate camera file, leaving the scanner output at
        // cropPath unchanged.
        val croppedFile = FileUtil.createCameraFile() ?: throw Exception("create camera file error")
        val stream = ByteArrayOutputStream()
        cropBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val array2 = stream.toByteArray()
        croppedFile.sink().buffer().use { it.write(array2) }

        return croppedFile.absolutePath
    }

    /**
     * Checks only the suffix, and the check is case-sensitive: a.jpg and a.png pass, while a.JPG
     * and a.jpeg do not. Null or empty gives false.
     */
    fun isImageFile(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && (path!!.endsWith("png") || path.endsWith("jpg"))
    }

    /**
     * Returns the path at once when needResult is set. Otherwise it pairs ID card sides: the first
     * call stores the path and turns off the overlay head for the second side. The next call
     * merges both sides and clears firstPath so a new pair can start. It then opens
     * IdScannerActivity with a copy of selectedPaths taken before the list is cleared.
     */
    @WorkerThread
    fun deliverResult(startParams: String){
        if (needResult) {
            val data = Intent()
            data.putExtra("extra_result_path", startParams)
            setResult(RESULT_OK, data)
            Log.d("CameraActivity", "scanPicture needResult!")
            finish()
            return
        }
        // 第一张先保存，第二张到来后再拼接
        if (firstPath.isNullOrEmpty()) {
            firstPath = startParams
            viewBinding.idShader.drawHead = false
            return
        }
        val first = firstPath ?: throw Exception("firstPath is Null mix error!")
        val mergeItem = EventTracker.mergeImages(first, startParams)
        firstPath = null
        val paths = ArrayList(selectedPaths)
        selectedPaths.clear()
        runOnUiThread {
            IdScannerActivity.start(this@CameraActivity, arrayListOf(mergeItem!!), paths)
        }
    }

    /**
     * With needResult, the path goes back to the caller. Otherwise, multi-picture mode adds the
     * path to the view model and posts event 2 to refresh the stack, and single mode opens the
     * crop screen with just this path.
     */
    @MainThread
    fun startImageCrop(path: String){
        if (needResult) {
            val data = Intent()
            data.putExtra("extra_result_path", path)
            setResult(RESULT_OK, data)
            Log.d("CameraActivity", "scanPicture needResult!")
            finish()
            return
        }

        if(viewModel.selectMode){
            viewModel.addPath(path)
            viewModel.event.postValue(2)
        }else{
            selectedPaths.add(path)
            ImageCropEffectActivity.start3(this@CameraActivity,arrayListOf(path),selectedPaths,jumpSource)
        }
    }



    /**
     * Only a successful result for request code 0 that carries data is handled. Document sources
     * accept one image when needResult is set, or any number of images otherwise. ID card sources
     * with needResult return one checked image, and without it they process one or two images on a
     * worker thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            if(!jumpSource.idScanner){
                if(needResult){
                    // 单张数据
                    val uri = data.data
                    if (uri != null) {
                        val path = UriPathResolver().getPath(this@CameraActivity, uri)
                        if (isImageFile(path)) {
                            val data = Intent()
                            data.putExtra("extra_result_path", path)
                            setResult(RESULT_OK, data)
                            Log.d("CameraActivity", "临时拍照完毕！")
                            finish()
                        } else {
                            Toast.makeText(
                                this@CameraActivity,
                                R.string.a_msg_illegal,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }else{
                    // 多张数据
                    val clipData = data.clipData
                    // More than one item always goes into the view model, whatever the current
                    // mode, and the stack is refreshed once after the loop.
                    if (clipData != null && clipData.itemCount > 1) {

                        for (i in 0 until clipData.itemCount) {
                            val uri = clipData.getItemAt(i).uri
                            val pathFromGallery = UriPathResolver().getPath(this@CameraActivity, uri)
                            viewModel.addPath(pathFromGallery)
                        }
                        viewModel.event.postValue(2)

                    } else {
                        // Some pickers return one item in clipData and others only in data. Both
                        // cases reduce to a single uri and a count of 0 or 1.
                        var singlePath: Uri? = null
                        var count = 0
                        if (clipData != null) {
                            if (clipData.itemCount > 0) {
                                count = clipData.itemCount
                                singlePath = clipData.getItemAt(0).uri
                            }
                        } else {
                            count = if (data.data != null) 1 else 0
                            singlePath = data.data
                        }

                        // Anything other than exactly one usable item falls through to the
                        // illegal-file toast.
                        if (count == 1) {
                            val path = UriPathResolver().getPath(this, singlePath!!)
                            // 仅对 data 返回的路径校验格式
                            if (clipData != null || isImageFile(path)) {
                                if (viewModel.selectMode) {
                                    viewModel.addPath(path)
                                    viewModel.event.postValue(2)
                                } else {
                                    startImageCrop(path)
                                }
                                return
                            }
                        }
                        Toast.makeText(
                            this@CameraActivity,
                            R.string.a_msg_illegal,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }else if (needResult) {
                // 身份证扫描
                val uri = data.data
                if (uri != null) {
                    val path = UriPathResolver().getPath(this@CameraActivity, uri)
                    if (isImageFile(path)) {
                        // Recorded before startImageCrop, which, with needResult set, returns the
                        // path to the caller and finishes.
                        selectedPaths.add(path)
                        startImageCrop(path)
                    } else {
                        Toast.makeText(
                            this@CameraActivity,
                            R.string.a_msg_illegal,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                val clipData = data.clipData
                // Only the first two picked items are used, as front and back. The work runs on a
                // plain thread between the loading and success states. A failure is only logged,
                // and success is still posted, which ends the loading state.
                if (clipData != null && clipData.itemCount > 1) {
                    // 如果多选
                    thread {
                        viewModel.loadState.postValue(State.loading())
                        try {
                            val uri1 = clipData.getItemAt(0).uri
                            val uri2 = clipData.getItemAt(1).uri

                            val pathFromGallery1 = UriPathResolver().getPath(this@CameraActivity, uri1)
                            val pathFromGallery2 = UriPathResolver().getPath(this@CameraActivity, uri2)


                            selectedPaths.clear()
                            selectedPaths.add(pathFromGallery1)
                            selectedPaths.add(pathFromGallery2)

                            // With the head overlay, both sides are cropped and merged here.
                            // Without it, only the first image is cropped and passed through
                            // deliverResult, and the second is only recorded in selectedPaths.
                            if(viewBinding.idShader.drawHead){
                                // front
                                val frontParams = detectAndCropImage(pathFromGallery1)
                                // back
                                val backParams = detectAndCropImage(pathFromGallery2)

                                // 把去边框后的图片拼成一张图
                                val mergeItem = EventTracker.mergeImages(frontParams, backParams)

                                runOnUiThread {
                                    IdScannerActivity.start(
                                        this@CameraActivity,
                                        arrayListOf(mergeItem!!),
                                        selectedPaths
                                    )
                                }
                            }else{
                                val startParams = detectAndCropImage(pathFromGallery1)
                                deliverResult(startParams)
                            }

                        } catch (e: Exception) {
                            Logger.e(e, "CameraActivity crop id card error!")
                        }
                        viewModel.loadState.postValue(State.success())
                    }
                } else {
                    // A single picked image is processed by processSinglePath on a worker thread,
                    // with the same loading and error handling as the two-image case.
                    var uri: Uri? = null
                    var count = 0
                    if (clipData != null) {
                        if (clipData.itemCount > 0) {
                            count = clipData.itemCount
                            uri = clipData.getItemAt(0).uri
                        }
                    } else {
                        count = if (data.data != null) 1 else 0
                        uri = data.data
                    }

                    // 如果单选
                    if (count == 1) {
                        val path = UriPathResolver().getPath(this, uri!!)
                        // 仅对 data 返回的路径校验格式
                        if (clipData != null || isImageFile(path)) {
                            thread {
                                viewModel.loadState.postValue(State.loading())
                                try {
                                    processSinglePath(path)
                                } catch (e: Exception) {
                                    Logger.e(e, "CameraActivity crop id card error!")
                                }
                                viewModel.loadState.postValue(State.success())
                            }
                            return
                        }
                    }
                    Toast.makeText(
                        this@CameraActivity,
                        R.string.a_msg_illegal,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Consumes one back press to reopen the crop screen with the list from ChangeDataList,
     * replacing selectedPaths with it. The flag is reset, so the following press closes the screen
     * as usual.
     */
    override fun onBackPressed() {

        if (backToLastList) {
            if (lastList == null) {
                finish()
                return
            }

            Log.d("CameraActivity", "bbbb lastlist:" + lastList!!.size)
            selectedPaths.clear()

            selectedPaths.addAll(lastList!!)
            ImageCropEffectActivity.start3(this, lastList!!,selectedPaths,jumpSource)

            backToLastList = false
        } else {
            finish()
        }
    }

    /**
     * Lets onResume rebind the camera only after a pause, since the first start comes from the
     * layout listener in initView.
     */
    private var wasPaused = false
    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        if(wasPaused){
            startCamera()
        }
    }

    /**
     * Releases the sound pool and shuts down the capture executor so it accepts no new callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPool?.release()
        soundPool = null
        cameraExecutor.shutdown()
    }

    /**
     * Binds a preview and an ImageCapture to this activity's lifecycle on the back camera, both
     * targeting the preview view's current size. The listener runs on the main executor once the
     * provider is ready. unbindAll clears earlier bindings so calls from onResume can bind again,
     * and a binding failure is only logged.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private
    fun startCamera(){
        // 绑定生命周期
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        val resolution = Size(viewBinding.cameraView.width,viewBinding.cameraView.height)
        Log.d("CameraActivity", "startCamera size-w:${resolution.width} h:${resolution.height}")
        previewSize = resolution

        cameraProviderFuture.addListener(
            {
                // Used to bind the lifecycle of cameras to the lifecycle owner
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

                // Preview
                val preview = Preview.Builder()
                    .setTargetResolution(resolution)
                    .build()
                    .also {
                        it.setSurfaceProvider(viewBinding.cameraView.surfaceProvider)
                    }

                // Select back camera as a default
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                try {
                    // Unbind use cases before rebinding
                    cameraProvider.unbindAll()

                    // Bind use cases to camera
                    imageCapture = ImageCapture.Builder()
                        .apply {
                            setTargetResolution(resolution)
                        }
                        .build()

                    cameraProvider.bindToLifecycle(
                        this, cameraSelector, preview,
                        imageCapture!!
                    )
                } catch (exc: Exception) {
                    Logger.t("CameraActivity").e(exc, "Use case binding failed")
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }


    companion object{
        /**
         * Static, so it is shared by all instances and kept until overwritten.
         */
        var sourcePath: String? = null

        /**
         * jumpFrom must be a CameraJump ordinal because initVariables indexes values() with it.
         */
        fun start(context: Context,jumpFrom:Int) {
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra("jumpFrom", jumpFrom)
            context.safeStartActivity(intent)
        }

        /**
         * Maps the overlay card rectangle from view coordinates to bitmap pixels using integer
         * math. When the aspect ratios differ, the bitmap is first center-cropped to the view's
         * ratio. Example: a 3000x4000 photo in a 1080x1920 view has a ratio of 0.75, above 0.5625,
         * so the width is cut to 4000*1080/1920 = 2250, starting at x 375. A card left edge of 100
         * and width of 880 then map to x 208 and width 1833.
         */
        fun CameraActivity.cropBitmapToIdCard(bitmap: Bitmap) : Bitmap{
            val w = bitmap.width
            val h = bitmap.height

            val dw = viewBinding.idShader.idCardWidth
            val dh = viewBinding.idShader.idCardHeight

            val totalW = viewBinding.cameraView.width
            val totalH = viewBinding.cameraView.height

            val clipW = w * viewBinding.idShader.idCardLeft / totalW
            val clipY = h * viewBinding.idShader.idCardTop / totalH

            val cbw = w * dw / totalW
            val cbh = h * dh / totalH

            // Only an exact float match of the two ratios takes the direct mapping; any other
            // ratio goes through the center crop.
            val targetBitmap = if(w*1.0f / h == totalW*1.0f / totalH){
                // 两者尺寸比例相同
                Bitmap.createBitmap(bitmap, clipW, clipY, cbw, cbh)
            }else {
                // 两者尺寸比例不同
                val tempBitmap = if(w*1.0f / h > totalW*1.0f / totalH){
                    // 左右剪裁
                    val reW = h * totalW / totalH
                    Bitmap.createBitmap(bitmap, (w - reW)/2, 0, reW, h)
                }else{
                    // 上下剪
                    val reH = w * totalH / totalW
                    Bitmap.createBitmap(bitmap, 0, (h - reH)/2, w, reH)
                }

                val clipW2 = tempBitmap.width * viewBinding.idShader.idCardLeft / totalW
                val clipY2 = tempBitmap.height * viewBinding.idShader.idCardTop / totalH

                val cbw2 = tempBitmap.width * dw / totalW
                val cbh2 = tempBitmap.height * dh / totalH
                Bitmap.createBitmap(tempBitmap, clipW2, clipY2, cbw2, cbh2)
            }

            return targetBitmap
        }
    }
}
