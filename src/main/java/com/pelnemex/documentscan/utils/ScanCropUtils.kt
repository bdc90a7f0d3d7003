/*
 * Crops, rotates and filters scanned images on worker threads through one shared ScannerSDK
 * instance. Each method obtains an image id, treating 0 as unusable, and creates a thread context.
 * It then applies the operations, encodes the result to memory or to a file, and releases both the
 * id and the context. When no corners are supplied, cropImageToFile and cropSingle take corners
 * from the engine and normalise them through CropEffectViewModel.bounds. They compare the result
 * with the full-image bounds to decide whether to crop. Failures fall back to the source bitmap,
 * the original path or a freshly decoded file.
 */
package com.pelnemex.documentscan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.annotation.WorkerThread
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.pelrofen.scanner.ScannerEngine
import com.pelrofen.scanner.ScannerSDK
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ScanCropUtils {

    /**
     * A single instance serves every call; each call creates and destroys its own thread context.
     */
    val scannerSdk: ScannerSDK = ScannerSDK()

    /**
     * 直接裁剪图片
     */
    @WorkerThread
    fun cropBitmap(srcBitmap: Bitmap, corners: IntArray?): Bitmap {
        Log.d("CommonUtils", "upload json: cropImagePlane")

        // 裁剪图片
        val scannerEngine = scannerSdk
        // These start values let the finally block run even when compression or b throws before
        // they are reassigned.
        var imageId = 0
        var threadContext = -1
        try {
            val stream = ByteArrayOutputStream()
            // The bitmap is re-encoded as JPEG at quality 100, so the engine receives encoded
            // bytes rather than raw pixels.
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            imageId = scannerEngine.b(stream.toByteArray())
            if (imageId == 0) {
                return srcBitmap
            }
            threadContext = ScannerEngine.initThreadContext()
            scannerEngine.f(threadContext, imageId, corners)
            // 裁剪完成图片数据
            val doneBytes = ScannerEngine.encodeImageToMemory(imageId, 100, true) ?: return srcBitmap
            return BitmapFactory.decodeByteArray(doneBytes, 0, doneBytes.size)
        } catch (e: IOException) {
            e.printStackTrace()
            return srcBitmap
        } finally {
            ScannerEngine.releaseImageS(imageId)
            ScannerEngine.destroyThreadContext(threadContext)
        }

    }

    /**
     * 根据传入的页面数据来生成图片到目录
     * @param originPath 原始图片路径
     * @param rotation 旋转的角度
     * @param corners 页面选定坐标
     * @param filterIndex 当前选定滤镜
     * @return 返回处理后图片的路径
     */
    @WorkerThread
    fun cropImageToFile(originPath: String, rotation: Int, corners: IntArray?, filterIndex: Int): String? {
        Log.d("CommonUtils", "upload json: cropImagePlane")
        // 裁剪图片
        var outPath: String? = null
        val scannerEngine = scannerSdk
        val imageId = scannerEngine.a(originPath)
        // 将filterIndex换算为引擎对应的mode
        val enhanceMode = when (filterIndex) {
            0 -> 17
            1 -> 15
            3 -> 10
            4 -> 16
            else -> -1
        }
        // An id of 0 returns null before any thread context is created.
        if (imageId == 0) {
            return null
        }

        val threadContext = ScannerEngine.initThreadContext()
        val bounds = CropEffectViewModel.bounds
        // The full-image bound is used twice: to normalise the engine's corners, and, through
        // adjustBounds(bound, null), as the no-crop reference.
        val imagePlaneBound = bounds.getImageBound(originPath)
        // 未传入坐标时检测边框
        val ttt = corners ?: run {
            val cornersData = scannerEngine.c(threadContext, imageId)
            bounds.adjustBounds(imagePlaneBound, cornersData)
        }
        // Corners equal to adjustBounds(bound, null) mean no crop. Rotation and filter are still
        // applied; only with no crop, no rotation and no filter is the original path returned.
        val needTrim = !bounds.adjustBounds(imagePlaneBound, null).contentEquals(ttt)
        if (needTrim || rotation != 0 || enhanceMode != -1) {
            if (needTrim) scannerEngine.f(threadContext, imageId, ttt)
            ScannerEngine.rotateAndScaleImageS(imageId, rotation, 1F)
            scannerEngine.d(threadContext, imageId, enhanceMode)
            // 判断输出图片路径
            val file = FileUtil.instance.rootFolderPath + "/temp/" + System.currentTimeMillis() + ".jpg"
            val outFile = File(file)
            val outFileFolder = outFile.parentFile
            if (!outFileFolder.exists()) {
                outFileFolder.mkdirs()
            }
            if (!outFile.exists()) {
                try {
                    outFile.createNewFile()
                } catch (e: IOException) {
                    // The image and the context are freed before rethrowing, so the IOException
                    // reaches the caller only after cleanup.
                    ScannerEngine.releaseImageS(imageId)
                    ScannerEngine.destroyThreadContext(threadContext)
                    throw e
                }
            }
            // The engine writes the image to this path at quality 100, and the same path is
            // returned. The folder and the empty file were created beforehand.
            ScannerEngine.encodeImageS(imageId, file, 100, false)
            outPath = file
            ScannerEngine.releaseImageS(imageId)
            ScannerEngine.destroyThreadContext(threadContext)
            Log.d("CommonUtils", "upload json: ttt:$ttt path:$originPath out:$outPath")
            return outPath
        } else {
            Log.d("CommonUtils", "upload json: ttt:$ttt path:$originPath out:$originPath")
            // 覆盖下路径使用原始的图片
            outPath = originPath
            ScannerEngine.releaseImageS(imageId)
            ScannerEngine.destroyThreadContext(threadContext)
            return outPath
        }
    }

    /**
     * 裁剪单图
     */
    @WorkerThread
    fun cropSingle(singleModel: CropSingleModel): Bitmap {
        Log.d("CommonUtils", "upload json: cropImagePlane")
        // 裁剪图片
        val path = singleModel.path
        // Declared var because it is replaced by normalised engine corners when the model supplies
        // none.
        var corners = singleModel.corners

        val scannerEngine = scannerSdk
        val imageId = scannerEngine.a(path)
        if (imageId == 0) {
            // Without a usable id, the file is decoded as-is, with no crop, rotation or filter
            // applied.
            return BitmapFactory.decodeFile(path)
        }

        val threadContext = ScannerEngine.initThreadContext()
        val bounds = CropEffectViewModel.bounds
        val imagePlaneBound = bounds.getImageBound(path)

        // As in cropImageToFile, rotation and filter are applied even when no crop is needed.
        if (corners == null) {
            val cornersData = scannerEngine.c(threadContext, imageId)
            corners = bounds.adjustBounds(imagePlaneBound, cornersData)
        }
        val needTrim = !bounds.adjustBounds(imagePlaneBound, null).contentEquals(corners)
        if (needTrim) {
            scannerEngine.f(threadContext, imageId, corners)
        } else {
            Log.d("CommonUtils", "upload json: ttt:$corners path:$path out:$path")
        }

        // 处理旋转
        if (singleModel.rotation != 0) {
            ScannerEngine.rotateAndScaleImageS(imageId, singleModel.rotation, 1F)
        }

        // 处理滤镜
        val enhanceMode = when (singleModel.filterIndex) {
            0 -> 17
            1 -> 15
            3 -> 10
            4 -> 16
            else -> -1
        }
        // Here d runs unconditionally, even with mode -1, because a bitmap is always produced.
        scannerEngine.d(threadContext, imageId, enhanceMode)

        // 返回图片byte[]
        val doneBytes = ScannerEngine.encodeImageToMemory(imageId, 100, true)
        // When encoding yields nothing, resources are released and the original file is decoded
        // instead.
        if (doneBytes == null) {
            ScannerEngine.releaseImageS(imageId)
            ScannerEngine.destroyThreadContext(threadContext)
            return BitmapFactory.decodeFile(path)
        }
        ScannerEngine.releaseImageS(imageId)
        ScannerEngine.destroyThreadContext(threadContext)
        return BitmapFactory.decodeByteArray(doneBytes, 0, doneBytes.size)
    }
}
