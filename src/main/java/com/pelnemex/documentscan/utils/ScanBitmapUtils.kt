/*
 * Produces final page bitmaps for the scanner: it crops and composes captured images, then paints
 * user notes and signatures onto copies of the result. Both crop entry points share one
 * single-permit semaphore, so only one crop runs at a time across threads and each caller blocks
 * until the previous crop finishes. The drawing methods map positions recorded in a scan layout of
 * scanLayoutWidth by scanLayoutHeight onto the real bitmap by scaling with bitmap size over layout
 * size. They rotate the canvas around each item's centre and restore it afterwards.
 */
package com.pelnemex.documentscan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log

import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.NoteDrawView

import java.util.concurrent.Semaphore

object ScanBitmapUtils {

    /**
     * Single permit shared by cropToBitmap and cropSingleModelToBitmap; each acquire is paired
     * with a release in a finally block, so a failed crop never leaves the permit held.
     */
    val cropSemaphore = Semaphore(1)

    @androidx.annotation.WorkerThread
    fun cropToBitmap(model: CropPreviewActivity.CertModel): Bitmap? {
        cropSemaphore.acquire()
        try {
            val list = mutableListOf<String>()
            model.list.forEach {
                // Each image is cropped and filtered to a file in list order; one failure throws,
                // which aborts the whole page and lands in the catch below.
                val f = ScanCropUtils.cropImageToFile(it.path, it.rotation, it.corners, model.filterIndex) ?: throw Exception("crop image error!")
                list.add(f)
            }

            // Composes the cropped files into one page; a rotate of 0, 360 or -360 skips rotation,
            // while 90 produces a new rotated bitmap through rotateBitmap.
            val bitmap = ScanPageComposer.layoutImagesOnPage(list, model.scannerType)
            return if (model.rotate % 360 == 0) {
                bitmap
            } else {
                rotateBitmap(bitmap, model.rotate.toFloat())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cropSemaphore.release()
        }
        // Reached only after an exception was caught, so callers receive null when any step of the
        // crop failed.
        return null
    }

    @androidx.annotation.WorkerThread
    fun cropSingleModelToBitmap(
        model: CropSingleModel,
    ): Bitmap {
        Log.d("CommonUtils", "cropSingleModelToBitmap start")

        cropSemaphore.acquire()
        try {
            Log.d("CommonUtils", "cropSingleModelToBitmap run")

            // The finally block still runs after this return, so the permit is released before the
            // caller gets the bitmap.
            return ScanCropUtils.cropSingle(model)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            Log.d("CommonUtils", "cropSingleModelToBitmap over")

            cropSemaphore.release()
        }
        // fall back to the uncropped source image
        return BitmapFactory.decodeFile(model.path)
    }

    /**
     * Draws the notes onto a copy of the bitmap, without applying a filter.
     */
    fun drawNotesOnBitmap(
        bitmap: Bitmap,
        list: List<NoteDataBean>
    ): Bitmap {
        if (list.isNotEmpty()) {
            // Notes are painted on a mutable ARGB_8888 copy, so the input bitmap stays unchanged;
            // with an empty list the same input instance is returned.
            val bitmapOut = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bitmapOut)
            list.forEach { data ->
                android.util.Log.d("CommonUtils", "drawNoteInBitmapWithoutFilter data:$data")
                val bitmapWidth: Int = bitmapOut.width
                val bitmapHeight: Int = bitmapOut.height

                val layoutWidth: Int = data.scanLayoutWidth
                val layoutHeight: Int = data.scanLayoutHeight

                // map the note's layout position onto the bitmap
                val left = data.layoutLeftMargin * bitmapWidth / layoutWidth
                // Layout coordinates scale by the bitmap-to-layout ratio on each axis; for
                // example, a left margin of 100 on a 1000-wide layout over a 3000-wide bitmap
                // becomes 300.
                val top = data.layoutTopMargin * bitmapHeight / layoutHeight
                val right = left + data.layoutWidth * bitmapWidth / layoutWidth
                val bottom = top + data.layoutHeight * bitmapWidth / layoutWidth
                canvas.save()
                val destF = RectF(left, top, right, bottom)
                // Rotates around the note's centre so the box turns in place; angles that are
                // multiples of 360 skip the call, and canvas.restore below undoes the rotation
                // before the next note.
                if (data.angle % 360 != 0f) {
                    canvas.rotate(data.angle, destF.centerX(), destF.centerY())
                }
                when (data.noteType) {
                    0, 1 -> {
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            // A colorIndex outside noteColors falls back to black instead of
                            // throwing.
                            this.color = NoteDataBean.noteColors.getOrNull(data.colorIndex) ?: Color.BLACK
                            isAntiAlias = true
                        }

                        // horizontal inset on each side of the note editor
                        val start = 8.dp2px()

                        if (data.noteType == 0) {
                            val maxW = AppConfig.screen().screenWidth - 2 * start
                            // Rescales the size used in the on-screen editor to layout width, then
                            // to bitmap width. For example, screen 1080 with a 24px inset gives
                            // maxW 1032. Base size 40 at scale 1 with layoutWidth 1032 stays 40 in
                            // layout units.
                            val textSize = NoteDrawView.normalTextSize * data.scale * layoutWidth / maxW * bitmapWidth / layoutWidth

                            android.util.Log.d(
                                "CommonUtils",
                                "drawNoteInBitmapWithoutFilter: textSize:$textSize data.scale:${data.scale} scale:${layoutHeight / bitmapHeight}"
                            )
                            paint.textSize = textSize

                            val content = if (data.text?.isEmpty() == false) data.text!! else ""

                            // The first baseline sits one font spacing below the top plus half the
                            // scaled vertical padding, and the left edge is indented by the scaled
                            // horizontal padding.
                            var pt = destF.top + paint.fontSpacing + NoteDrawView.textPaddingV / 2 * data.scale
                            val pl = destF.left + NoteDrawView.textPaddingH * data.scale
                            val lines = content.split("\n")

                            lines.forEach {
                                if (it.isEmpty()) {
                                    // an empty line still advances by one line height
                                    pt += paint.fontSpacing
                                    return@forEach
                                }
                                // wrap each line to the width of the note
                                var start = 0
                                while (start < it.length) {
                                    // Counts how many characters of this line fit in the note's
                                    // width, measured forwards from start, taking at least one.
                                    val breakCount = paint.breakText(
                                        it,
                                        start,
                                        it.length,
                                        true,
                                        destF.width(),
                                        null
                                    ).coerceAtLeast(1)
                                    val str = it.substring(start, start + breakCount)
                                    // Each chunk is drawn on its own row, so a long line becomes
                                    // several rows, each one fontSpacing lower than the last.
                                    canvas.drawText(str, pl, pt, paint)
                                    start += breakCount
                                    pt += paint.fontSpacing
                                }
                            }
                        }
                    }

                    // other note types are stroked paths
                    else -> {
                        // parses "(x-y),(x-y),...", moves to the first point and draws quads through the following pairs
                        val strToPath: (String) -> Path = {
                            var path = Path()
                            val pfs: ArrayList<PointF> = arrayListOf()
                            if (it.isNotEmpty()) {
                                // Each comma-separated token is split at the dash into x and y
                                // with the parentheses stripped, and a coordinate that fails to
                                // parse becomes 0; for example "(12.5-40)" becomes the point 12.5,
                                // 40.
                                it.split(",").forEach {
                                    if (it.isNotEmpty()) {
                                        val pf = PointF()
                                        val xy = it.split("-")
                                        pf.x = xy[0].replace("(", "").toFloatOrNull() ?: 0f
                                        pf.y = xy[1].replace(")", "").toFloatOrNull() ?: 0f
                                        pfs.add(pf)
                                    }
                                }
                            }
                            Log.d("TTTAAAGGG", "strToPath: $pfs")
                            if (pfs.isNotEmpty()) {
                                Log.d("TTTAAAGGG", "strToPath move: ${pfs[0].x},${pfs[0].y}")
                                path.moveTo(pfs[0].x, pfs[0].y)
                                // After the first point, points are consumed in pairs, as a
                                // control point and an end point for each quadratic segment.
                                for (i in 1 until pfs.size step 2) {
                                    Log.d("TTTAAAGGG", "quadTo 1: ${pfs[i].x},${pfs[i].y} 2:${pfs[i + 1].x},${pfs[i + 1].y}")
                                    path.quadTo(pfs[i].x, pfs[i].y, pfs[i + 1].x, pfs[i + 1].y)
                                }
                            }
                            path
                        }
                        val path = Path(strToPath(data.drawPath))
                        val matrix = Matrix()
                        // Stored path points are in layout units, and this matrix scales them to
                        // bitmap pixels on each axis; for example, a 1000x1500 layout drawn onto a
                        // 2000x3000 bitmap doubles both coordinates.
                        matrix.setScale(1.0f * bitmapWidth / layoutWidth, 1.0f * bitmapHeight / layoutHeight)
                        path.transform(matrix)
                        val paint = Paint().apply {
                            this.color = NoteDataBean.noteColors.getOrNull(data.colorIndex) ?: Color.BLACK
                            this.style = Paint.Style.STROKE
                            // Stroke width is the note scale converted from layout units to bitmap
                            // units by the width ratio, so scale 5 on a layout half the bitmap
                            // width gives 10 pixels.
                            this.strokeWidth = data.scale * bitmapWidth * 1.0f / layoutWidth
                            this.isAntiAlias = true
                        }
                        canvas.drawPath(path, paint)
                    }
                }
                canvas.restore()
            }
            return bitmapOut
        }
        return bitmap
    }

    /**
     * Draws the signatures onto a copy of the bitmap.
     */
    fun drawSignaturesOnBitmap(
        bitmap: Bitmap,
        list: List<SignatureDataBean>
    ): Bitmap {
        if (list.isNotEmpty()) {
            // Like drawNotesOnBitmap, this works on a mutable copy and returns the input unchanged
            // when the list is empty.
            val bitmapOut = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bitmapOut)
            list.forEach { data ->
                val backgrounds: () -> Bitmap = {
                    val bitmapFilePath = data.storagePath
                    val options = BitmapFactory.Options()
                    // read only the bounds first to choose a sample size
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(bitmapFilePath, options)
                    val bgWidth = data.layoutWidth
                    val bgHeight = data.layoutHeight
                    var scale = 1
                    if (options.outWidth > bgWidth || options.outHeight > bgHeight) {
                        // The sample size is the largest power of two that keeps both halved
                        // dimensions above the target. For example, a 4000x3000 file with a
                        // 500x400 target gives halves of 2000x1500. The scale then goes 1, 2, 4
                        // and stops when 2000/4 is no longer above 500, so the image decodes at
                        // about 1000x750.
                        val halfWidth: Int = options.outWidth / 2
                        val halfHeight: Int = options.outHeight / 2
                        // double the sample size while both halves still exceed the target size
                        while (halfWidth / scale > bgWidth && halfHeight / scale > bgHeight) {
                            scale *= 2
                        }
                    }
                    options.inSampleSize = scale
                    options.inJustDecodeBounds = false
                    BitmapFactory.decodeFile(bitmapFilePath, options)
                }

                // The signature image is decoded from storagePath once per entry, at reduced size
                // when it is larger than the signature's layout size.
                val bitmapB = backgrounds()
                val bitmapWidth: Int = bitmapOut.width
                val bitmapHeight: Int = bitmapOut.height

                val layoutWidth: Int = data.scanLayoutWidth
                val layoutHeight: Int = data.scanLayoutHeight

                val top = data.layoutTopMargin * bitmapHeight / layoutHeight
                val left = data.layoutLeftMargin * bitmapWidth / layoutWidth
                val right = left + data.layoutWidth * bitmapWidth / layoutWidth
                val bottom = top + data.layoutHeight * bitmapWidth / layoutWidth
                canvas.save()
                val destF = RectF(left, top, right, bottom)
                // Unlike notes, the rotation is applied for every angle, including 0.
                canvas.rotate(data.angle, destF.centerX(), destF.centerY())
                // The whole decoded image is stretched into the mapped destination rectangle, so
                // its final size comes from destF and not from the sample size chosen above.
                canvas.drawBitmap(
                    bitmapB, Rect(
                        0, 0, bitmapB.width, bitmapB.height
                    ), destF, null
                )
                canvas.restore()

            }
            return bitmapOut
        }
        return bitmap
    }

    /**
     * Bitmap.createBitmap with a rotation matrix returns a new filtered bitmap; for angles that
     * are not multiples of 90, its size grows to fit the rotated bounds.
     */
    fun rotateBitmap(bitmap: Bitmap, certRotate: Float): Bitmap {
        val m = Matrix()
        m.postRotate(certRotate)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }
}
