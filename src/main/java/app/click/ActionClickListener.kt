/*
 * Routes a click to one of several handlers chosen by the integer action given at construction,
 * casting target and argument to the types that branch expects. Action 0 checks the password
 * dialog's text and either dismisses the dialog or shows the returned message. Action 1 hands a
 * document to the scan preview screen for saving. Action 2 writes the signature view's bitmap to a
 * timestamped PNG and returns its path to the calling activity, and any other value re-fires a VIP
 * screen's buy button. If target or argument has the wrong type for the chosen action, the cast
 * throws ClassCastException at click time.
 */
package app.click

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.ActivitySignatureBinding
import com.pelnemex.documentscan.databinding.DsDialogCommonEditorBinding
import com.pelnemex.documentscan.databinding.LightpdfAtivityVipNewBinding
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.activity.signature.SignatureOperationActivity
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.vip.VipActivity
import com.blankj.utilcode.util.FileUtils
import android.content.Intent
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * The three constructor values are fixed for each instance, so a given listener always takes the
 * same branch on every click.
 */
class ActionClickListener(
    private val target: Any?, // binding 或 activity
    private val argument: Any?, // dialog、document、activity 或 binding
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val viewBinding = target as DsDialogCommonEditorBinding
                val listener = argument as PasswordEditorDialog
                val text = viewBinding.etText.text.toString()
                // validate returns null for acceptable text and a message otherwise; if the dialog
                // has no listener, the safe call also yields null, so the dialog closes without
                // any check.
                val result = listener.listener?.validate(listener, text)
                if (result == null) {
                    // success
                    listener.dismiss()
                } else {
                    listener.showError(result)
                }
            }
            1 -> {
                (target as SmartScanPreviewActivity).saveDocument(argument as MyDocumentBean)
            }
            2 -> {
                val binding = target as ActivitySignatureBinding
                val host = argument as SignatureOperationActivity
                val intent = Intent()
                val paintBitmap: Bitmap? = binding.writView.getPaintBitmap()
                // Each save gets a new name from the current millisecond time, for example
                // <root>/signaturePic/123456789.png.
                val dirPath = FileUtil.instance.rootFolderPath + "/signaturePic/"
                // The result is ignored here because the file step below checks the parent folder
                // again before creating the file.
                FileUtils.createOrExistsDir(FileUtils.getFileByPath(dirPath))
                val filePath = dirPath + System.currentTimeMillis() + ".png"
                val format = Bitmap.CompressFormat.PNG
                val file: File? = FileUtils.getFileByPath(filePath)
                var saved = false
                // 将签名保存为 PNG 文件，失败时记录日志且不返回路径
                if (paintBitmap == null || paintBitmap.width == 0 || paintBitmap.height == 0) {
                    Log.e("ImageUtils", "bitmap is empty.")
                } else if (paintBitmap.isRecycled) {
                    Log.e("ImageUtils", "bitmap is recycled.")
                } else {
                    var created = false
                    // The file must be absent or deleted successfully, and its parent folder must
                    // exist, before createNewFile is tried; any of these failing leaves created
                    // false.
                    if (file != null && (!file.exists() || file.delete()) && FileUtils.createOrExistsDir(file.parentFile)) {
                        try {
                            created = file.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    if (!created) {
                        Log.e("ImageUtils", "create or delete file <$file> failed.")
                    } else {
                        var stream: OutputStream? = null
                        try {
                            stream = BufferedOutputStream(FileOutputStream(file))
                            // PNG is lossless, so the quality value 100 has no effect; compress
                            // returns false if encoding fails.
                            saved = paintBitmap.compress(format, 100, stream)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            try {
                                stream?.close()
                            } catch (e: IOException) {
                                // A failed close may leave buffered bytes unwritten, so the save
                                // counts as failed even when compress succeeded.
                                saved = false
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Reached from every branch above; "data" and RESULT_OK are set only when the
                // signature file was written completely.
                if (saved) {
                    intent.putExtra("data", filePath)
                    host.setResult(Activity.RESULT_OK, intent)
                }
                // finish runs in every case, so after a failed save the caller gets the default
                // result and no path.
                host.finish()
            }
            else -> {
                // The buy button of VipActivity (target, argument its binding): runs that screen's
                // own tvBuyVip handler, which keeps its login, agreement and goods checks.
                (argument as LightpdfAtivityVipNewBinding).tvBuyVip.callOnClick()
            }
        }
    }
}
