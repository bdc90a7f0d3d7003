/*
 * Runs one of three deferred tasks chosen by b, casting the untyped c, d and e to what that branch
 * needs. With b = 0 they go to DefaultSurfaceProcessor.g, with b = 1 a preview view model's pages
 * are turned into file paths and cached in pendingList, and any other b shares a list of files
 * from an export dialog.
 */
package androidx.camera.core.processing

import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.pelnemex.documentscan.scanner.SmartScanPreviewViewModel
import com.pelnemex.documentscan.ui.dialog.ExportPdfDialog
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.utils.PreviewData
import com.pelnemex.documentscan.utils.rotate90ToFiles
import com.zhy.http.okhttp.model.State

class d_2(@JvmField val c: Any?,
          @JvmField val d: Any?,
          @JvmField val e: Any?,
          @JvmField val b: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (b) {
            0 -> DefaultSurfaceProcessor.g(c as DefaultSurfaceProcessor,
                    d as ShaderProvider, e as CallbackToFutureAdapter.Completer<Void>)
            1 -> {
                val viewModel: SmartScanPreviewViewModel = c as SmartScanPreviewViewModel
                val callback = d as (List<String>) -> Unit
                val list = e as List<PreviewData>
                // Reuse the already rotated pages when they are present
                if (viewModel.pendingList.isNotEmpty()) {
                    // On this path no loading or success state is posted and list is not used.
                    callback.invoke(viewModel.pendingList as List<String>)
                    return
                }
                viewModel.stateLiveData.postValue(State.loading())
                // toMutableList makes a new list, so rotate90ToFiles is not handed the caller's
                // list object.
                val resultList: List<String> = list.toMutableList().rotate90ToFiles()
                viewModel.pendingList.clear()
                viewModel.pendingList.addAll(resultList)
                // The callback runs before success is posted, so if rotate90ToFiles or the
                // callback throws, success is never posted and the state stays at loading.
                callback.invoke(resultList)
                viewModel.stateLiveData.postValue(State.success())
            }
            else -> {
                val dialog: ExportPdfDialog = c as ExportPdfDialog
                val v: View = d as View
                val resultList = e as List<String>
                // The loading dialog closes before the share sheet starts, and the export dialog
                // only after it.
                dialog.dismissLoadingDialog()
                FileShareUtils.shareFiles(v.context, resultList)
                dialog.dismiss()
            }
        }
    }
}
