/*
 * Runs one deferred action chosen by kind, casting target and argument to the types that branch
 * expects. Kinds 0 to 7 each have a branch, and any other value falls to the job-finishing branch.
 * A mismatched pair fails with ClassCastException only when run executes. Branch 3 does the
 * heaviest work: it re-encodes a captured bitmap, has ScannerEngine detect corner points and trim
 * it, and hands the result, or an unprocessed copy, to CameraActivity. Other branches store a
 * preference, log an analytics event, run a queued task and release it, or finish a scheduled job.
 */
package app.task2

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.analytics.AnalyticsLogger
import app.events.EventLogger
import app.events.PreferenceStore
import app.facebook.ActivityState
import app.facebook.AppContext
import app.facebook.CallbackHolder
import app.guard.ErrorGuard
import app.queue.TaskQueue
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.pelrofen.scanner.ScannerEngine
import com.pelrofen.scanner.utils.LogUtils
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref

class TaskRunnable(
    val target: Any,
    val argument: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> FragmentStrictMode.b(this.target as String, this.argument as Violation)
            1 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                this.target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                this.argument as WindowLayoutInfo
            )
            2 -> {
                val listener = this.target as CameraActivity
                CameraActivity.initHorizontalPicker(listener, this.argument as List<Any?>)
            }
            3 -> {
                val activity = this.target as CameraActivity
                // The bitmap comes in an ObjectRef, so element is read when the task runs, not
                // when it was created.
                val bitmapRef = this.argument as Ref.ObjectRef<Bitmap>
                
                // The branch is skipped once the activity is finishing or destroyed, so no
                // animation starts on a closed screen.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    val srcBitmap = bitmapRef.element
                    // Work is done on a mutable copy, which leaves the captured bitmap unchanged
                    // and is also the fallback shown if processing fails.
                    val resultBitmap: Bitmap = srcBitmap.copy(srcBitmap.getConfig(), true)
                    var processedBitmap: Bitmap? = null
                    
                    // If an exception occurs before the engine returns real handles, finally
                    // passes these initial values, 0 and -1, to the release calls.
                    var imageStruct = 0
                    var threadContext = -1
                    var bounds: IntArray
                    
                    Log.d("CommonUtils", "upload json: cropImagePlane")
                    try {
                        val baos = ByteArrayOutputStream()
                        // The engine receives the bitmap as JPEG bytes at quality 100.
                        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        imageStruct = ScannerEngine.decodeImageData(baos.toByteArray(), 1024)
                        LogUtils.b("decodeImageS", "code=$imageStruct")
                        
                        // small negative codes are treated as a failed decode
                        if (imageStruct <= 0 && imageStruct > -5) {
                            // Codes -4 through 0 become 0 and are rejected; e.g. -3 fails, while
                            // -5 or lower goes on as an image handle.
                            imageStruct = 0
                        }
                        
                        if (imageStruct == 0) {
                            // Throwing jumps to the catch, so the unprocessed copy is shown.
                            throw Exception("imageStruct is zero")
                        }

                        threadContext = ScannerEngine.initThreadContext()
                        val cornerPoints = IntArray(8)
                        val detectResult = ScannerEngine.detectImageS(threadContext, imageStruct, cornerPoints, 0)
                        
                        var finalPoints: IntArray? = null
                        // A negative detect result discards the corners, so null goes to
                        // toTrimBounds along with the bitmap's width and height.
                        if (detectResult >= 0) {
                            finalPoints = cornerPoints
                        }
                        
                        val bboxArray = intArrayOf(resultBitmap.width, resultBitmap.height)
                        bounds = CropEffectViewModel.bounds.toTrimBounds(bboxArray, finalPoints)
                        
                        ScannerEngine.trimImageS(
                            threadContext, imageStruct, bounds, 0, 0
                        )
                        
                        val outputBytes = ScannerEngine.encodeImageToMemory(
                            imageStruct, 100, true
                        )
                        
                        // A null encode result leaves processedBitmap null, so the copy is used.
                        if (outputBytes != null) {
                            processedBitmap = BitmapFactory.decodeByteArray(outputBytes, 0, outputBytes.size)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs on success and failure alike, releasing the image handle before the
                        // thread context.
                        ScannerEngine.releaseImageS(imageStruct)
                        ScannerEngine.destroyThreadContext(threadContext)
                    }
                    
                    val finalBitmap = processedBitmap ?: resultBitmap
                    activity.doTakePicAnimation(finalBitmap)
                }
            }
            4 -> {
                val callback = this.target as CallbackHolder.ResultCallback
                val state = this.argument as ActivityState
                (callback as CallbackHolder.SuccessCallback).onSuccess()
            }
            5 -> {
                val key = this.target as String
                val value = this.argument as String
                // While ErrorGuard has PreferenceStore disabled, the write is dropped without
                // notice.
                if (!ErrorGuard.isDisabled(PreferenceStore::class.java)) {
                    try {
                        // The store is initialized on first use, before the write.
                        if (!PreferenceStore.initialized.get()) {
                            PreferenceStore.initialize()
                        }
                        PreferenceStore.sharedPreferences.edit().putString(key, value).apply()
                    } catch (e: Throwable) {
                        // Any Throwable is reported here instead of thrown, so this branch does
                        // not fail run.
                        ErrorGuard.report(e, PreferenceStore::class.java)
                    }
                }
            }
            6 -> {
                val eventName = this.target as String
                val parameters = this.argument as Bundle
                if (!ErrorGuard.isDisabled(AnalyticsLogger::class.java)) {
                    try {
                        val context = AppContext.getContext()
                        // A new EventLogger is built for each event from the app context and a
                        // null second argument.
                        EventLogger(context, null).logEvent(eventName, parameters)
                    } catch (e: Throwable) {
                        ErrorGuard.report(e, AnalyticsLogger::class.java)
                    }
                }
            }
            7 -> {
                val node = this.target as TaskQueue.TaskNode
                val queue = this.argument as TaskQueue
                try {
                    // finish sits in finally, so the queue releases the node even when the task
                    // throws; the exception still leaves run.
                    node.task.run()
                } finally {
                    queue.finish(node)
                }
            }
            else -> {
                // Every kind without its own branch ends here, not just 8; false tells the
                // scheduler not to reschedule the job.
                val jobService = this.target as JobInfoSchedulerService
                val jobParameters = this.argument as JobParameters
                jobService.jobFinished(jobParameters, false)
            }
        }
    }
}
