/*
 * Runs one of six deferred tasks picked by b, each casting the untyped c, d and e to the types its
 * branch expects, so a mismatched combination fails with a cast exception when run is called, not
 * when the object is built. Branches 0, 1 and 4 forward straight to app or library calls, 2 and 3
 * finish an export from ExportPdfDialog or ExcelExportDialog by warning before sharing or sharing
 * at once, and the last drives a Facebook login step reflectively.
 */
package androidx.camera.core.processing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.camera.core.ImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.pelnemex.common.oss.upload.CompleteHandler
import com.pelnemex.common.oss.upload.OssUploader
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.dialog.CopyPathConfirmListener
import com.pelnemex.documentscan.ui.dialog.CopyPathDismissListener
import com.pelnemex.documentscan.ui.dialog.ExcelExportDialog
import com.pelnemex.documentscan.ui.dialog.ExportPdfDialog
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.payment.api.manager.GoogleClientManager
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import dialog.ConfirmDialog

class f(@JvmField val c: Any?,
        @JvmField val d: Any?,
        @JvmField val e: Any?,
        @JvmField val b: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (b) {
            0 -> InternalImageProcessor.a(c as InternalImageProcessor,
                    d as CallbackToFutureAdapter.Completer<ImageProcessor.Response>,
                    e as ImageProcessor.Request)

            1 -> OssUploader.startUpload(c as OssUploader, d as Context, e as CompleteHandler)

            2 -> {
                val dialog = c as ExportPdfDialog
                val v2 = d as View
                val path = e as String
                dialog.dismissLoadingDialog()
                // When heightLimited is set nothing is shared here: a confirmation quoting
                // pageCursor is shown and run returns with the export dialog still open, leaving
                // the next step to CopyPathConfirmListener, which gets the view, path and dialog.
                if (dialog.heightLimited) {
                    ConfirmDialog(v2.context).show(
                            dialog.getString(R.string.document_scanner__memory_not_enough,
                                dialog.pageCursor),
                            dialog.getString(R.string.document_scanner__goon_share),
                            dialog.getString(R.string.a_label_cancel),
                            CopyPathConfirmListener(v2, path, dialog))
                    return
                }
                FileShareUtils.shareFile(v2.context, path)
                dialog.dismiss()
            }

            3 -> {
                val dialog1 = c as ExcelExportDialog
                val view = d as View
                val path = e as String
                dialog1.dismissLoadingDialog()
                // Same pattern keyed on truncated and pageCount; unlike branch 2 the listener gets
                // only the dialog and path, and the share below uses the dialog's own context, not
                // the view's.
                if (dialog1.truncated) {
                    ConfirmDialog(view.context).show(
                            dialog1.getString(R.string.document_scanner__memory_not_enough,
                            dialog1.pageCount),
                            dialog1.getString(R.string.document_scanner__goon_share),
                            dialog1.getString(R.string.a_label_cancel),
                            CopyPathDismissListener(dialog1, path))
                    return
                }
                FileShareUtils.shareFile(dialog1.context, path)
                dialog1.dismiss()
            }
            // c and the callback may be null since they are cast to nullable types, while a null d
            // fails the cast to Purchase before the call is made.
            4 -> GoogleClientManager.uploadPaymentInfo(
                                c as ProductDetails?,
                                d as Purchase,
                                5, e as GoogleClientManager.PaymentInfoCallback?)
            else -> {
                // Further down, the method is looked up by exact name and parameter types; invoke
                // gets null as receiver, which reflection accepts only for static methods, and
                // anything the method throws arrives wrapped in InvocationTargetException.
                val nativeAppLoginMethodHandler = c as NativeAppLoginMethodHandler
                val request = d as LoginClient.Request
                val inputData = e as Bundle
                // Facebook's code-flow step (exchange the code, then complete the login, or report
                // the request error) is private to the SDK: its own task is called.
                NativeAppLoginMethodHandler::class.java.getDeclaredMethod("processSuccessResponse\$lambda-0",
                    NativeAppLoginMethodHandler::class.java, LoginClient.Request::class.java, Bundle::class.java)
                    .apply { isAccessible = true }.invoke(null, nativeAppLoginMethodHandler, request, inputData)
            }
        }
    }
}
