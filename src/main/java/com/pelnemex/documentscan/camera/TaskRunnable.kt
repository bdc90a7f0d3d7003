/*
 * Packs several unrelated deferred jobs into one Runnable and picks by type how to cast its three
 * parameters. The jobs are binding camera use cases, opening crop editing, sharing exported PDF
 * pages, stitching images into one tall JPEG, and sharing a Word export. The parameter order
 * differs per type: the activity is param2 in types 0 and 1, while the dialog is param1 in types 2
 * and 4 and later, so callers must match it or the casts fail. Type 3 posts its follow-up to the
 * main handler, while types 2 and 4 and later show dialogs directly.
 */
package com.pelnemex.documentscan.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import dialog.ConfirmDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.Size
import android.view.View
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.dialog.ExportPdfDialog
import com.pelnemex.documentscan.ui.dialog.SharePathsConfirmListener
import com.pelnemex.documentscan.ui.dialog.ShareTaskRunnable
import com.pelnemex.documentscan.ui.dialog.WordDocumentExportDialogFragment
import com.pelnemex.documentscan.ui.dialog.WordExportCallback
import com.pelnemex.documentscan.ui.dialog.WordExportDialogFragment
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.utils.FileUtil
import java.io.File

class TaskRunnable(private val param1: Any, private val param2: Any, private val param3: Any?, private val type: Int) :
    Runnable {

    override fun run() {
        when (type) {
            0 -> CameraActivity.bindCameraUseCases(param1 as Size, param2 as CameraActivity, param3 as ListenableFuture<ProcessCameraProvider>)

            // param1 is not read for this type.
            1 -> (param2 as SmartScanPreviewActivity).startCropEdit(param3 as MyDocumentBean)

            2 -> {
                val dialog = param1 as ExportPdfDialog
                val view = param2 as View
                val resultList = param3 as List<String>
                // The merge that made the pages set heightLimited and pageMarkers.
                if (dialog.heightLimited) {
                    // With more than one marker, the message shows the number of markers;
                    // otherwise it shows the first marker's pageCount, or 0 when the list is
                    // empty.
                    val message = if (dialog.pageMarkers.size > 1) {
                        dialog.getString(
                            R.string.document_scanner__more_memory_not_enough,
                            dialog.pageMarkers.size
                        )
                    } else {
                        dialog.getString(
                            R.string.document_scanner__more_first_memory_not_enough,
                            dialog.pageMarkers.getOrNull(0)?.pageCount ?: 0
                        )
                    }
                    // On this path, sharing and closing the export dialog are left to
                    // SharePathsConfirmListener.
                    ConfirmDialog(view.context)
                        .show(
                            message,
                            dialog.getString(R.string.document_scanner__goon_share),
                            dialog.getString(R.string.a_label_cancel),
                            SharePathsConfirmListener(view, resultList, dialog)
                        )
                } else {
                    // Within limits the pages are shared at once and the export dialog closes.
                    FileShareUtils.shareFiles(view.context, resultList)
                    dialog.dismiss()
                }
            }

            3 -> {
                val dialog = param1 as WordDocumentExportDialogFragment
                val imageList = param2 as List<String>
                val view = param3 as View
                // 将所有图片竖向拼接成一张长图
                val absolutePath = try {
                    // The output file is named with a millisecond timestamp and placed in
                    // FileUtil's root folder.
                    val path = File(FileUtil.instance.rootFolderPath, "${System.currentTimeMillis()}.jpg").absolutePath
                    val bitmap = dialog.createMergedBitmap(imageList)
                    // createMergedBitmap sizes the target, and this code only paints into it.
                    // Filling it white first keeps the margins beside narrower images white.
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE)
                    var top = 0f
                    var maxWidth = 0
                    // The first pass reads only image headers to find the widest image. For
                    // example, widths 1000 and 800 place the second image at x=100, centered.
                    for (imagePath in imageList) {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(imagePath, options)
                        val outWidth = options.outWidth
                        if (maxWidth < outWidth) {
                            maxWidth = outWidth
                        }
                    }
                    for (imagePath in imageList) {
                        // The second pass decodes each full image, stacks it below the previous
                        // one and recycles it at once, so only one source bitmap is held at a
                        // time.
                        val image = BitmapFactory.decodeFile(imagePath)
                        canvas.drawBitmap(image, (maxWidth - image.width) * 1f / 2, top, null)
                        top += image.height.toFloat()
                        image.recycle()
                    }
                    // Saved as JPEG at quality 80.
                    BitmapUtil.saveBitmap(bitmap, path, 80, Bitmap.CompressFormat.JPEG)
                    path
                } catch (e: Error) {
                    e.printStackTrace()
                    ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // The result goes back to the main thread through ShareTaskRunnable with type 3.
                HandlerUtil.getMainHandler().post(ShareTaskRunnable(3, view, dialog, absolutePath))
            }

            else -> {
                val dialog = param1 as WordExportDialogFragment
                val view = param2 as View
                val path = param3 as String
                // Same memory check as the PDF branch, for a single file: createBigBitmap set it.
                if (dialog.memoryLimited) {
                    // A memory-limited export asks first, with fitCount in the message, and passes
                    // the path to WordExportCallback for the confirm action.
                    ConfirmDialog(view.context)
                        .show(
                            dialog.getString(R.string.document_scanner__memory_not_enough, dialog.fitCount),
                            dialog.getString(R.string.document_scanner__goon_share),
                            dialog.getString(R.string.a_label_cancel),
                            WordExportCallback(dialog, path)
                        )
                } else {
                    // Within limits the file is shared at once and the dialog closes.
                    FileShareUtils.shareFile(dialog.context, path)
                    dialog.dismiss()
                }
            }
        }
    }
}
