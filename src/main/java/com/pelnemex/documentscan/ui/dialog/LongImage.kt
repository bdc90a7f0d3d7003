package com.pelnemex.documentscan.ui.dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import androidx.annotation.WorkerThread
import com.dratalor.commondata.VipDataManager
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.utils.FileUtil
import java.io.File

/** Only VIP status 1 counts as a member; no VIP data counts as non-member. */
internal fun isVip(): Boolean = VipDataManager.instance.currentData?.status == 1

/**
 * Stacks the pages of [pages] into one long JPEG under the root folder, each centred, on the
 * canvas that [createBitmap] sizes (the export dialogs' createBigBitmap, which stops at the pages
 * that fit in free memory; pages below its height are cut off). Returns the path, or "" when no
 * page could be drawn.
 */
@WorkerThread
internal fun mergeLongImage(pages: List<String>, createBitmap: (List<String>) -> Bitmap): String {
    return try {
        val path = File(FileUtil.rootFolderPath, "${System.currentTimeMillis()}.jpg").absolutePath
        val bitmap = createBitmap(pages)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        var top = 0f
        for (page in pages) {
            if (top >= bitmap.height) break
            val pic = BitmapFactory.decodeFile(page) ?: continue
            canvas.drawBitmap(pic, (bitmap.width - pic.width) / 2f, top, null)
            top += pic.height
            pic.recycle()
        }
        BitmapUtil.saveBitmap(bitmap, path, 80, Bitmap.CompressFormat.JPEG)
        bitmap.recycle()
        path
    } catch (e: Exception) {
        // createBigBitmap divides by the widest page, so pages that don't decode end here.
        e.printStackTrace()
        ""
    } catch (e: Error) {
        e.printStackTrace()
        ""
    }
}
