/*
 * Like its sibling dispatcher, this is a Runnable that casts two untyped arguments according to a
 * case index and performs one action with them. The cases include reporting a capture failure,
 * handing a surface request to a processor, switching camera selection, calling private steps of
 * androidx.window and the Facebook SDK, passing a saved photo to the camera screen, and
 * initializing the scanner SDK. For the export dialogs, case 5 stitches the dialog's images into
 * one tall JPEG on whatever thread runs it and then posts its result to the main handler. Case 6
 * closes the PDF dialog's loading state and shares the file. Any index not listed delivers an
 * intent to a messaging service.
 */
package androidx.camera.core.imagecapture

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.SurfaceProcessorWithExecutor
import androidx.camera.core.processing.f
import androidx.camera.view.CameraController
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.ui.dialog.ExcelExportDialog
import com.pelnemex.documentscan.ui.dialog.PdfExportDialog
import com.pelnemex.documentscan.ui.viewmodel.ScannerViewModel
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.utils.FileUtil
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.internal.AppEventsLoggerUtility
import org.json.JSONException
import com.facebook.FacebookSdk
import com.google.firebase.messaging.EnhancedIntentService
import org.json.JSONObject
import java.io.File

/**
 * The arguments are cast only inside run(), per case, so a wrong type or a null for a non-null
 * cast surfaces there as an exception.
 */
class l_2(
    val first: Any?,
    val second: Any?,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when(caseIndex){
            0 -> {
                var takePictureRequest: TakePictureRequest = first as TakePictureRequest
                var imageCaptureException: ImageCaptureException = second as ImageCaptureException
                TakePictureRequest.a(takePictureRequest, imageCaptureException)
            }

            1 -> {
                var processor:SurfaceProcessorWithExecutor = first as SurfaceProcessorWithExecutor
                var request:SurfaceRequest = second as SurfaceRequest
                SurfaceProcessorWithExecutor.a(processor,request)
            }

            2 -> {
                CameraController.d(first as CameraController, second as CameraSelector)
            }

            3 -> {
                // androidx.window's split listener wrapper (internal to the library) hands the split
                // list to its callback: its own step is called.
                Class.forName("androidx.window.embedding.ExtensionEmbeddingBackend\$SplitListenerWrapper").let {
                    // The method is static and takes the wrapper instance as an explicit first
                    // parameter, which is why invoke() gets a null receiver followed by the
                    // wrapper.
                    it.getDeclaredMethod("accept\$lambda\$1", it, List::class.java)
                }.apply { isAccessible = true }.invoke(null, first, second as List<*>)
            }

            4 -> {
                var cameraActivity = first as CameraActivity
                var str = second as String
                cameraActivity.onPictureSaved(File(str))
            }

            5 -> {
                val dialog = first as ExcelExportDialog
                val btnShare = second as View
                val imagePaths = dialog.imagePaths
                // If any step below throws, the path is reset to an empty string, and whatever
                // value results is passed on to the main-thread runnable.
                var outputPath = ""
                try {
                    // The file name is the current time in milliseconds, so two exports started in
                    // the same millisecond would write to the same path.
                    outputPath = File(FileUtil.instance.rootFolderPath, "${System.currentTimeMillis()}.jpg").absolutePath
                    val bitmap = dialog.createBigBitmap(imagePaths)
                    val canvas = Canvas(bitmap)
                    // The white fill shows wherever no image is drawn, such as the side margins
                    // beside images narrower than the widest one.
                    canvas.drawColor(Color.WHITE)

                    var itemTop = 0f
                    var maxItemWidth = 0

                    //计算绘图位置
                    for (imagePath in imagePaths) {
                        // 获取原始图片的宽度与高度等信息
                        val options = BitmapFactory.Options()
                        // A bounds-only decode reads the dimensions without allocating pixels. An
                        // unreadable file reports an outWidth of -1, which never raises the
                        // maximum.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(imagePath, options)
                        val tempIw = options.outWidth
                        if (tempIw > maxItemWidth) {
                            maxItemWidth = tempIw
                        }
                    }

                    //绘制单个图片到最终图片上
                    for (imagePath in imagePaths) {
                        // decodeFile returns null for a file it cannot decode; the width access on
                        // the next line then throws, and the Exception handler turns the whole
                        // export into an empty path.
                        val childBm = BitmapFactory.decodeFile(imagePath)
                        // Images are stacked top to bottom and centered horizontally. For example,
                        // with a widest image of 1200 and a child of 800, x = (1200 - 800) / 2 =
                        // 200. With heights of 1600 and 900, the second image starts at y = 1600.
                        canvas.drawBitmap(childBm, (maxItemWidth - childBm.width) * 1f / 2, itemTop, null)
                        itemTop += childBm.height
                        // Each decoded child is recycled right after drawing, so apart from the
                        // large bitmap only one image is held in memory at a time.
                        childBm.recycle()
                    }

                    BitmapUtil.saveBitmap(bitmap, outputPath, 80, Bitmap.CompressFormat.JPEG)
                } catch (e: Error) {
                    e.printStackTrace()
                    outputPath = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    outputPath = ""
                }
                // The post happens whether or not the export succeeded; the path carries the
                // outcome.
                HandlerUtil.getMainHandler().post(f(dialog, btnShare, outputPath, 3))
            }

            6 -> {
                val dialog = first as PdfExportDialog
                val outputPath = second as String
                dialog.dismissLoadingDialog()
                // The share uses the dialog's context before dismiss() is called.
                FileShareUtils.shareFile(dialog.context, outputPath)
                dialog.dismiss()
            }

            7 -> {
                var viewModel = first as ScannerViewModel
                var mContext = second as Context
                val code = viewModel.scanner.initSdk(mContext)
                Logger.d("CameraViewModel", "initSDK code = $code")
                // postValue lets this case run off the main thread; observers receive the SDK's
                // return code as it is.
                viewModel.countLiveData.postValue(code)
            }

            // 8 to 10 run Facebook SDK steps that are private to the SDK (each under the SDK's
            // crash shield): they are called on the SDK's classes.
            // 8: publish the install event for the app id once (FacebookSdk).
            8 -> FacebookSdk::class.java.getDeclaredMethod("publishInstallAsync\$lambda-15", Context::class.java, String::class.java)
                .apply { isAccessible = true }.invoke(null, first as Context, second as String)
            // 9: persist one session's app events to disk (AppEventStore).
            9 -> Class.forName("com.facebook.appevents.AppEventStore").getMethod("persistEvents",
                AccessTokenAppIdPair::class.java, Class.forName("com.facebook.appevents.SessionEventsState"))
                .invoke(null, first as AccessTokenAppIdPair, second)
            // 10: read an EditText's metadata for automatic matching (MetadataViewObserver).
            10 -> Class.forName("com.facebook.appevents.aam.MetadataViewObserver").let {
                // As with the split listener, the step is static: the view comes first and the
                // observer instance second, with a null receiver.
                it.getDeclaredMethod("process\$lambda-0", View::class.java, it)
            }.apply { isAccessible = true }.invoke(null, first as View, second)

            else -> {
                var handler = first as EnhancedIntentService
                var intent:Intent = second as Intent
                // Every index outside 0..10 ends here, so an unexpected index is treated as an
                // intent delivery and fails on the casts if the arguments do not match.
                handler.handleIntent(intent)
            }
        }
    }
}
