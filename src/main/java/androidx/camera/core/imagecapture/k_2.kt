/*
 * A Runnable that holds two untyped arguments and a case index, and on run() casts the arguments
 * to the types that case expects and performs one action with them. The cases cover camera capture
 * results, surface and observable callbacks, calls into library internals, crash logging, passing
 * saved photos to a CameraActivity, rebuilding scan-preview state, a bind-card check and event
 * dispatch. Any other index runs a value producer and reports the outcome to a callback. Argument
 * order differs between cases, so the creator must pass first and second in the order the chosen
 * index expects. A mismatch, or null where a non-null cast is made, throws at run time rather than
 * at construction.
 */
package androidx.camera.core.imagecapture

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.profileinstaller.ProfileInstallerInitializer
import background.ValueProducer
import com.pelnemex.common.SpUtils
import com.pelnemex.common.business.crasherror.CrashHandler
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.scanner.SmartScanPreviewViewModel
import com.pelnemex.documentscan.ui.viewmodel.StateViewModel
import com.pelnemex.documentscan.utils.myDocumentBeanToPreviewList
import com.zhy.http.okhttp.model.State
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import tasks.ResultCallback
import java.io.File

/**
 * The fields never change, so running the same instance twice repeats its action; any caseIndex
 * outside 0..11, negatives included, falls through to the producer/callback branch.
 */
class k_2(
    val first: Any?,
    val second: Any?,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when(caseIndex){
            0 -> {
                var request :TakePictureRequest = first as TakePictureRequest
                var result :ImageCapture.OutputFileResults = second as ImageCapture.OutputFileResults
                TakePictureRequest.b(request, result)
            }

            1 -> {
                var surfaceRequest = first as DeferrableSurface
                var errorMessage = second as String
                DeferrableSurface.a(surfaceRequest, errorMessage)
            }

            2 -> {
                var result :LiveDataObservable<*> = first as LiveDataObservable<*>
                var type :CallbackToFutureAdapter.Completer<*> = second as CallbackToFutureAdapter.Completer<*>
                LiveDataObservable.c(result, type)
            }

            3 -> {
                // Lifecycle's DispatchQueue (internal to the library) queues the runnable.
                Class.forName("androidx.lifecycle.DispatchQueue").getDeclaredMethod("enqueue", Runnable::class.java)
                    .apply { isAccessible = true }.invoke(first, second as Runnable)
            }

            4 -> {
                // ProfileInstaller's first-frame step, which schedules the profile install (private to
                // the library): its own step is called on the initializer.
                ProfileInstallerInitializer::class.java.getDeclaredMethod("lambda\$delayAfterFirstFrame\$0", Context::class.java)
                    .apply { isAccessible = true }.invoke(first as ProfileInstallerInitializer, second as Context)
            }

            5 -> {
                var crashHandler :CrashHandler = first as CrashHandler
                var stringBuilder :String = second as String
                CrashHandler.saveCrashInfo(crashHandler, stringBuilder)
            }

            6 -> {
                var activity = first as CameraActivity
                var list = second as List<*>
                // Each element goes through toString(), so a null element becomes the path "null";
                // onPictureSaved is called once per element, in list order.
                list.forEach { activity.onPictureSaved(File(it.toString())) }
            }

            7 -> {
                var stringBuilder = first as String
                var activity = second as CameraActivity
                activity.onPictureSaved(File(stringBuilder))
            }

            8 -> {
                var photoFile = first as File
                var activity = second as CameraActivity
                val filePath = photoFile.absolutePath
                val tempFile = File(filePath)
                // A file that exists but has zero length counts as a failure here, the same as a
                // missing file, and only a non-empty file is passed to the activity.
                if (tempFile.exists() && tempFile.length() > 0){
                    activity.onPictureSaved(photoFile)
                } else {
                    // The toast is skipped while the activity is finishing or destroyed, so no UI
                    // is shown for a window that is going away.
                    if(!activity.isDestroyed && !activity.isFinishing){
                        ToastUtil.showCenter(
                            activity,
                            activity.getString(R.string.lightpdf__upload_failed_tips, activity.getString(R.string.lightpdf__image)))
                    }
                }
            }

            9 -> {
                var myDocumentBean = first as MyDocumentBean
                var viewModel = second as SmartScanPreviewViewModel
                val previewList = myDocumentBean.myDocumentBeanToPreviewList()
                // The list is cleared before refilling, so running this twice leaves one set of
                // notes rather than duplicates.
                viewModel.extraList.clear()
                for (previewData in previewList) {
                    for (note in previewData.noteList) {
                        // The copy, not the note held in the preview list, goes into extraList,
                        // and its noteId is set explicitly to match the source note.
                        val noteCopy = note.copy()
                        noteCopy.noteId = note.noteId
                        viewModel.extraList.add(noteCopy)
                    }
                }
                // postValue delivers later on the main thread, and by then extraList has already
                // been rebuilt, so observers reacting to the pages see the matching notes.
                viewModel.pagesLiveData.postValue(previewList)

                // 获取上次绘图页面的画笔颜色索引和 文字颜色
                viewModel.cursor = SpUtils.getInt(viewModel.app, "add_text_color_index",0)
                // Both reads fall back to index 0 when the key has never been stored.
                viewModel.colorIndex = SpUtils.getInt(viewModel.app, "draw_pen_color_index",0)
            }

            10 -> {
                var viewModel = first as StateViewModel
                var code = second as String
                // A check already in the Loading state makes this run do nothing, so a repeated
                // trigger does not start a second bind-card call.
                if (viewModel.stateLiveData.value !is State.Loading) {
                    viewModel.stateLiveData.postValue(State.loading())
                    viewModel.checkBindCard(code)
                }
            }

            11 -> {
                // Only the entry's key is used, as the handler; the entry's value is ignored and
                // the event is passed through uncast in content.
                var eventConsumer = first as Map.Entry<*, *>
                var event = second as Event<*>
                (eventConsumer.key as EventHandler<Any?>).handle(event as Event<Any?>)
            }

            else -> {
                // Any Exception from produce() goes to onFailure. An Exception thrown inside
                // onSuccess is also caught and then reported through onFailure, while an Error
                // from either one propagates out of run().
                val producer = first as ValueProducer
                val callback = second as ResultCallback
                try {
                    val `object` = producer.produce()
                    callback.onSuccess(`object`)
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
        }
    }
}
