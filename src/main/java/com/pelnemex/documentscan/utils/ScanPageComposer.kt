/*
 * Composes scanned image files onto one white, page-sized bitmap. Each image is decoded and
 * rotated to match the scanner type's orientation. The images are then stacked top to bottom at a
 * common width with a fixed gap between them. Finally the stack is shifted so it sits vertically
 * centered, and each image is drawn into its rectangle.
 */
package com.pelnemex.documentscan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF

import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.camera.ComposeCameraUI

/**
 * 扫描图片组装工具类
 */
object ScanPageComposer {
    /**
     * 对指定图片列表按照类型在A4纸张上依次布局
     */
    fun layoutImagesOnPage(
        images: List<String>,
        type: ComposeCameraUI.IDScannerType,
    ): Bitmap {
        // This is the vertical gap between stacked images.
        val maxHeight = 40.dp2px()
        // 31500 / 25.4 rounds to 1240 and 44250 / 25.4 rounds to 1742, which gives the page's
        // pixel size.
        val pageWidth = Math.rint(31500 / 25.4).toInt()
        val pageHeight = Math.rint(44250 / 25.4).toInt()

        val decodeBitmaps = mutableListOf<Bitmap>()
        val layoutRect = mutableListOf<RectF>()

        val bitmap =
            Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)


        val srcWidth = type.size.width
        // Scales the type's width against 210 across the page. For example, a width of 105 gives
        // 1240 * 105 / 210 = 620.
        val imageWidth = pageWidth * srcWidth / 210

        val imageLeft = (pageWidth - imageWidth) / 2f * 1f
        images.forEach { imagePath ->
            var decodeBitmap = BitmapFactory.decodeFile(imagePath)
            val isBitmapVertical = decodeBitmap.height > decodeBitmap.width

            // The image is turned -90 degrees when it is tall but the type is wider than high, or
            // wide but the type is not. Square images and infinite types are never rotated.
            if (!type.isInfinite
                && ((isBitmapVertical && type.widthMoreThenHeight())
                        || (decodeBitmap.height < decodeBitmap.width && !type.widthMoreThenHeight()))
            ) {
                decodeBitmap = BitmapUtil.rotateBitmap(decodeBitmap, -90f)
            }

            // A lone image that is relatively taller than the page (height/width above 1742/1240)
            // is fitted to the full page height and centered horizontally. For example, 1000x2000
            // gives a width of 871 and a left edge of 184.5.
            if (images.size == 1 && decodeBitmap.height / decodeBitmap.width.toFloat() > pageHeight / pageWidth.toFloat()) {
                val rectiHeight = pageHeight.toFloat()
                val rectiWidth = rectiHeight * decodeBitmap.width / decodeBitmap.height
                val itemImageLeft = (pageWidth - rectiWidth) * 1f / 2f
                val imageRect = RectF(
                    itemImageLeft,
                    0f,
                    itemImageLeft + rectiWidth,
                    rectiHeight
                )
                decodeBitmaps.add(decodeBitmap)
                layoutRect.add(imageRect)
            } else {


                // The height is scaled so the image keeps its aspect ratio at the shared
                // imageWidth.
                val rectiHeight = decodeBitmap.height * imageWidth / decodeBitmap.width

                val lastRect = layoutRect.lastOrNull() ?: RectF()

                // The first image starts at 0. Each later image starts one gap below the previous
                // image's bottom.
                val itemImageTop = if (lastRect.bottom == 0f) {
                    lastRect.bottom
                } else {
                    lastRect.bottom + maxHeight
                }
                val imageRect = RectF(
                    imageLeft,
                    itemImageTop,
                    imageLeft + imageWidth,
                    itemImageTop + rectiHeight
                )
                decodeBitmaps.add(decodeBitmap)
                layoutRect.add(imageRect)
            }


        }

        // With no images, the blank white page is returned.
        val lastRect = layoutRect.lastOrNull() ?: return bitmap
        // Half the leftover height centers the stack. If the stack is taller than the page, this
        // offset is negative and the stack overflows the top and bottom equally.
        val top = (pageHeight - lastRect.bottom) * 1f / 2f
        layoutRect.forEachIndexed { index, rect ->
            val decodeBitmap = decodeBitmaps.getOrNull(index) ?: return@forEachIndexed
            rect.top += top
            rect.bottom += top
            canvas.drawBitmap(
                decodeBitmap,
                Rect(0, 0, decodeBitmap.width, decodeBitmap.height),
                rect,
                null
            )
        }
        return bitmap
    }
}
