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
import androidx.window.embedding.ExtensionEmbeddingBackend
import app.facebook.AppContext
import attribution.AttributionInfo
import background.IntentHandler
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
import logging.EventBatch
import logging.EventQueue
import logging.EventStore
import org.json.JSONException
import org.json.JSONObject
import safety.ErrorGuard
import views.TextInputObserver
import java.io.File

/**
 * Same caseIndex dispatch as k_2. Casts to the wrong type throw ClassCastException.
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
                val splitListenerWrapper :ExtensionEmbeddingBackend.SplitListenerWrapper = first as ExtensionEmbeddingBackend.SplitListenerWrapper
                val mCallbackExecutor :List<*> = second as List<*>
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(splitListenerWrapper,mCallbackExecutor)
            }

            4 -> {
                var cameraActivity = first as CameraActivity
                var str = second as String
                CameraActivity.scanIdPictureSafely(cameraActivity, str)
            }

            5 -> {
                val dialog = first as ExcelExportDialog
                val btnShare = second as View
                val imagePaths = dialog.imagePaths
                // An empty outputPath is the failure signal passed to the main-thread callback.
                var outputPath = ""
                try {
                    // The output name is the current time in milliseconds, for example
                    // "1700000000000.jpg" in the root folder.
                    outputPath = File(FileUtil.instance.getRootFolderPath(), "${System.currentTimeMillis()}.jpg").absolutePath
                    val bitmap = dialog.createBigBitmap(imagePaths)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE)

                    var itemTop = 0f
                    var maxItemWidth = 0

                    //计算绘图位置
                    for (imagePath in imagePaths) {
                        // 获取原始图片的宽度与高度等信息
                        val options = BitmapFactory.Options()
                        // This pass reads only image sizes, without allocating pixels, to find the
                        // widest image.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(imagePath, options)
                        val tempIw = options.outWidth
                        if (tempIw > maxItemWidth) {
                            maxItemWidth = tempIw
                        }
                    }

                    //绘制单个图片到最终图片上
                    for (imagePath in imagePaths) {
                        // If an image cannot be decoded, decodeFile returns null and childBm.width
                        // throws. The Exception branch then reports failure.
                        val childBm = BitmapFactory.decodeFile(imagePath)
                        // Each image is centred horizontally. For a widest width of 1000 and an
                        // image 600 wide, x = (1000 - 600) / 2 = 200. Images are stacked top to
                        // bottom.
                        canvas.drawBitmap(childBm, (maxItemWidth - childBm.width) * 1f / 2, itemTop, null)
                        itemTop += childBm.height
                        // Each child's pixels are freed right after drawing to limit peak memory.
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
                // The result, including an empty path on failure, is always handed back on the
                // main thread.
                HandlerUtil.getMainHandler().post(f(dialog, btnShare, outputPath, 3))
            }

            6 -> {
                val dialog = first as PdfExportDialog
                val outputPath = second as String
                // The loading dialog closes before the share sheet opens, and the export dialog
                // closes after sharing starts.
                dialog.dismissLoadingDialog()
                FileShareUtils.shareFile(dialog.context, outputPath)
                dialog.dismiss()
            }

            7 -> {
                var viewModel = first as ScannerViewModel
                var mContext = second as Context
                val code = viewModel.scanner.initSdk(mContext)
                Logger.d("CameraViewModel", "initSDK code = $code")
                viewModel.countLiveData.postValue(code)
            }

            8 -> {
                var activity = first as Context
                var applicationId = second as String
                // Returns early when ErrorGuard already flags this object as crashing.
                if (ErrorGuard.isObjectCrashing(AppContext)) return
                try {
                    val attributionIdentifiers = AttributionInfo.fromContext(activity)
                    val preferences = activity.getSharedPreferences("com.facebook.sdk.attributionTracking",Context.MODE_PRIVATE)
                    val pingKey = applicationId + "ping"
                    val lastPing = preferences.getLong(pingKey, 0)
                    val attributionPublishParameters: JSONObject = try {
                        AppEventsLoggerUtility.a(
                            AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                            attributionIdentifiers,
                            AppEventsLogger.a.a(activity),
                            AppContext.getLimitEventAndDataUsage(activity), activity)
                    } catch (je: JSONException) {
                        // This FacebookException is caught by the Exception branch below and
                        // dropped without a report.
                        throw FacebookException(
                            "An error occurred while publishing install.", je)
                    }
                    // For example, an applicationId of "123" gives "123/activities".
                    val publishUrl = String.format("%s/activities", applicationId)
                    val publishRequest = GraphRequest.j.i(null,publishUrl, attributionPublishParameters, null)
                    // The install event is sent only while no ping time is stored for this
                    // applicationId.
                    if (0L == lastPing) {
                        val graphResponse = publishRequest.c()
                        val error = graphResponse.c
                        // The time is stored only when the response has no error, so a failed
                        // publish is tried again on a later run.
                        if (null == error) { // if success, save 'ping' == now
                            val editor = preferences.edit()
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                        }
                    }
                } catch (e: java.lang.Exception) {
                } catch (throwable: Throwable) {
                    // Exceptions are swallowed silently. Other Throwables are passed to
                    // ErrorGuard.
                    ErrorGuard.handleThrowable(throwable, AppContext)
                }
            }

            9 -> {
                var accessTokenAppId = first as AccessTokenAppIdPair
                var appEvents = second as EventBatch
                // Persisting is skipped once EventQueue is flagged as crashing. Any Throwable is
                // reported to ErrorGuard rather than thrown.
                if (ErrorGuard.isObjectCrashing(EventQueue::class.java)) return
                try {
                    EventStore.persistEvents(accessTokenAppId, appEvents)
                } catch (th: Throwable) {
                    ErrorGuard.handleThrowable(
                        th, EventQueue::class.java)
                }
            }

            10 -> {
                val view:View = first as View
                var observer:TextInputObserver = second as TextInputObserver
                if (ErrorGuard.isObjectCrashing(TextInputObserver::class.java)) {
                    return
                }
                try {
                    // Only EditText views are processed. Other views are ignored.
                    if (view is EditText) {
                        observer.processEditText(view)
                    }
                } catch (th: Throwable) {
                    ErrorGuard.handleThrowable(th,
                        TextInputObserver::class.java)
                }
            }

            else -> {
                var handler:IntentHandler = first as IntentHandler
                var intent:Intent = second as Intent
                handler.handleIntent(intent)
            }
        }
    }
}
