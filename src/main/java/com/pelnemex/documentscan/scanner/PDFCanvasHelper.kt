/*
 * Places a photo, centred and undistorted, on a white page of fixed A4 or A3 pixel size.
 * isLandscape reads only the image header. createBitmapWithPaper decodes a downsampled copy and
 * uses that check to choose a portrait page or a rotated one. It fits the image to the page width
 * and falls back to fitting the height when the image would overflow.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.Log
import com.pelnemex.common.bitmap.BitmapUtil

class PDFCanvasHelper {

    enum class PaperType(val width: Int, val height: Int) {
        /**
         * Portrait page size in pixels; a landscape page swaps the two values.
         */
        A4(1785, 2526), A3(2526, 3570)
    }


    fun isLandscape(path: String): Boolean {
        val options = BitmapFactory.Options()
        // Only the header is parsed, so no pixel memory is allocated and just outWidth and
        // outHeight are filled in.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val bitmapRatio = options.outHeight.toFloat() / options.outWidth
        // Landscape means height below 0.8 of width: 4000x3000 gives 0.75 and counts as landscape,
        // while a square image stays portrait.
        return bitmapRatio < 0.8f
    }

    fun createBitmapWithPaper(path: String, paperType: PaperType): Bitmap {
        val paperWidth: Int = paperType.width
        val paperHeight: Int = paperType.height
        val picOptions =
            BitmapUtil.computeSampleSize(path, paperWidth, paperHeight)
        val originBitmap = BitmapFactory.decodeFile(path, picOptions)
        val paperRadio = paperHeight / paperWidth.toFloat()
        val bitmapRatio = originBitmap.height / originBitmap.width.toFloat()
        val recognizeBitmap: Bitmap
        val isLandscape = isLandscape(path)
        if (isLandscape) {
            recognizeBitmap = Bitmap.createBitmap(paperHeight, paperWidth, Bitmap.Config.ARGB_8888)
        } else {
            recognizeBitmap = Bitmap.createBitmap(paperWidth, paperHeight, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(recognizeBitmap)
        canvas.drawColor(Color.WHITE)
        Log.d(
            "PDFCanvasHelper",
            "createBitmapWithPaper bitmap:${originBitmap.width} x ${originBitmap.height} paper:$paperWidth x $paperHeight"
        )
        Log.d(
            "PDFCanvasHelper",
            "createBitmapWithPaper bitmapRadio:$bitmapRatio paperRadio:$paperRadio isLandScape:$isLandscape"
        )
        var drawWidth = 0f
        var drawHeight = 0f
        var left = 0f
        var top = 0f
        // In landscape the page is paperHeight wide and paperWidth tall, so the two sizes trade
        // roles in this branch.
        if (isLandscape) {
            drawWidth = paperHeight.toFloat()
            drawHeight = drawWidth * bitmapRatio
            top = (paperWidth - drawHeight) / 2
            if (drawHeight > paperWidth) {
                drawHeight = paperWidth.toFloat()
                drawWidth = drawHeight / bitmapRatio
                left = (paperHeight - drawWidth) / 2
                top = 0f
            }
            Log.d(
                "PDFCanvasHelper",
                "createBitmapWithPaper isLandScape drawWidth:$drawWidth drawHeight:$drawHeight left:$left top:$top"
            )
            // A null source rect draws the whole bitmap, scaled into the destination rect.
            canvas.drawBitmap(
                originBitmap,
                null,
                RectF(left, top, left + drawWidth, top + drawHeight),
                null
            )
        } else {
            drawWidth = paperWidth.toFloat()
            drawHeight = drawWidth * bitmapRatio
            top = (paperHeight - drawHeight) / 2
            // Example on portrait A4 with a 1000x2000 image: width 1785 gives height 3570, which
            // is above 2526. So the height becomes 2526, the width 1263 and left (1785-1263)/2 =
            // 261.
            if (drawHeight > paperHeight) {
                drawHeight = paperHeight.toFloat()
                drawWidth = drawHeight / bitmapRatio
                left = (paperWidth - drawWidth) / 2
                top = 0f
            }
            Log.d(
                "PDFCanvasHelper",
                "createBitmapWithPaper not isLandScape drawWidth:$drawWidth drawHeight:$drawHeight left:$left top:$top"
            )
            canvas.drawBitmap(
                originBitmap,
                null,
                RectF(left, top, left + drawWidth, top + drawHeight),
                null
            )
        }
        return recognizeBitmap
    }


}
