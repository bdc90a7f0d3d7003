/*
 * One class serves as the callback for several APIs: a future resolver, a function, an activity
 * result callback, a terms listener, an event handler and a task continuation. target holds the
 * object the callback acts on, and kind picks the branch in the methods that have more than one.
 * Each method casts target or its argument to the type its branch needs, so the caller must pair
 * them correctly. Otherwise the cast throws ClassCastException when the callback fires.
 */
package app.dispatch

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.CameraX
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.logging2.LogUploader
import app.terms.TermsDialog
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.activity.SplashActivity
import com.blankj.utilcode.util.SPUtils
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.events.Publisher
import java.io.IOException

/**
 * kind only matters for apply, attachCompleter and onActivityResult.
 */
class DispatchCallback(
    val target: Any,
    private val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?>, Function<Any?, Any?>, LogUploader.ApplicationSource, ActivityResultCallback<Any?>, TermsDialog.TermsListener, EventHandler<Any?>, Continuation<Bundle?, String?> {

    /** Forwards the event to the publisher in target (it queues events until it delivers). */
    override fun handle(event: Event<Any?>) {
        (target as Publisher).publish(event)
    }

    /**
     * Only kind 4 is named. Every other kind treats obj as the event store's SQLiteDatabase.
     */
    override fun apply(obj: Any?): Any? = when (kind) {
        // Passes target as a Context and obj as CameraX and returns the call's result.
        4 -> ProcessCameraProvider.d(target as Context, obj as CameraX)
        else -> {
            // Every other kind clears the dropped-event table and stamps the upload time, then
            // returns null.
            val database = obj as SQLiteDatabase
            database.compileStatement("DELETE FROM log_event_dropped").execute()
            // With no WHERE clause, every row gets the current time in milliseconds; for example,
            // 12345 ms gives "...last_metrics_upload_ms=12345".
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + System.currentTimeMillis())
                .execute()
            null
        }
    }

    override fun then(task: Task<Bundle?>): String? {
        // A task that failed with an IOException rethrows it here; a successful null bundle
        // becomes SERVICE_NOT_AVAILABLE.
        val bundle = task.getResult(IOException::class.java)
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Checked in order: registration_id, then unregistered, then error. A bundle with only
        // error "RST" throws INSTANCE_ID_RESET, error "X" throws IOException("X"), and a bundle
        // with none of these keys is logged and throws SERVICE_NOT_AVAILABLE.
        var result = bundle.getString("registration_id")
        if (result == null) {
            result = bundle.getString("unregistered")
            if (result == null) {
                val error = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // The new Throwable adds a stack trace to the log entry.
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return result
    }

    override fun onConfirm() {
        val activity = target as SplashActivity
        // Stored in seconds; 12345 ms is saved as 12.
        val now = System.currentTimeMillis() / 1000
        SPUtils.getInstance().put("key_flag_update_time", now)
        // Runs the deferred app setup before navigating; it is skipped if no application instance
        // exists.
        MyApplication.instance?.initAfterAgree()
        activity.navigateToMain()
    }

    /**
     * Kinds 0 to 2 have their own targets; every other kind, including 4, treats target as a
     * YuvToJpegProcessor.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        0 -> Camera2CameraControl.h(target as Camera2CameraControl, completer)
        1 -> DeferrableSurface.b(target as DeferrableSurface, completer)
        2 -> LiveDataObservable.d(target as LiveDataObservable<*>, completer)
        else -> YuvToJpegProcessor.a(target as YuvToJpegProcessor, completer)
    }

    /**
     * Kind 6 goes to CropPreviewActivity and every other kind to SmartScanPreviewActivity. The
     * result is the language picker's List<LanguageSelectBean>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) = when (kind) {
        // The cast to List<LanguageSelectBean> is unchecked, so the element type is not verified
        // here.
        6 -> (target as CropPreviewActivity).onLanguageSelected(result as List<LanguageSelectBean>)
        else -> (target as SmartScanPreviewActivity).onLanguagesSelected(result as List<LanguageSelectBean>)
    }
}
