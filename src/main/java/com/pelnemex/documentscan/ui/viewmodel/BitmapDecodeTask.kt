/*
 * Decodes an image file into a bitmap sampled down to fit a given width and height and turned by
 * the picture's angle, reporting to a CropViewModel only through postValue. It posts loading, then
 * either an error when the size can't be read, or the owner's scale, the bitmap, success and a
 * BitmapResult, in that order.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.graphics.BitmapFactory
import android.util.Log
import com.pelnemex.common.bitmap.BitmapUtil
import com.zhy.http.okhttp.model.State
import image.BitmapResult

class BitmapDecodeTask(private val owner: CropViewModel,private val imagePath:String,private val width: Int,private val height: Int):Runnable {

    override fun run() {
        val VM =owner
        val IMG_PATH =imagePath
        val SCREEN_WIDTH =width
        val nScreenHeight =height
        VM.stateLiveData.postValue(State.loading())
        //根据图片路径获取图片旋转角度
        val angle = BitmapUtil.readPictureAngle(IMG_PATH)

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true //先从options获取到图片的高宽，不消耗内存

        BitmapFactory.decodeFile(IMG_PATH, options)
        var nWidth = options.outWidth
        // For 90 or 270 degrees width and height swap, so the fit below is computed on the upright
        // picture.
        if (angle == 90 || angle == 270) {
            nWidth = options.outHeight
        }
        var nHeight = options.outHeight
        if (angle == 90 || angle == 270) {
            nHeight = options.outWidth
        }
        // Calculate inSampleSize，计算inSampleSize
        if (nWidth <= 0 || nHeight <= 0) {
            VM.stateLiveData.postValue(State.error(-1,-1, "bitmap error!!"))
            return
        }
        val scaleW = SCREEN_WIDTH * 1.0f / nWidth
        val scaleH = nScreenHeight * 1.0f / nHeight
        val scale = if (scaleW > scaleH) scaleH else scaleW
        // E.g. 4000x3000 into 1080x1920: scale is min(0.27, 0.64) = 0.27, and 1/0.27 = 3.7
        // truncates to 3; a picture smaller than the area gives 0, which is raised to 1.
        var inSampleSize = (1 / scale).toInt()
        if (inSampleSize == 0) {
            inSampleSize = 1
        }
        options.inSampleSize = inSampleSize
        Log.d("inSampleSize:", "" + inSampleSize)

        options.inJustDecodeBounds = false
        //来真正的读取图片，这时候就会根据inSampleSize去读取图片，如果这个值填得比1大，读取到内存中的图片就比实际的小了，可以节省内存空间。
        var scaleBitmap = BitmapFactory.decodeFile(IMG_PATH, options)
        //根据旋转角度生成处理后的图片
        if (angle != 0) {
            scaleBitmap = BitmapUtil.rotateBitmap(scaleBitmap, angle, false)
        }

        // Decoded width over upright width, e.g. 0.25 when a 4000-wide picture decodes 1000 wide.
        VM.scale = scaleBitmap!!.width * 1.0f / nWidth
        VM.bitmapLiveData.postValue(scaleBitmap)
        VM.stateLiveData.postValue(State.success())
        VM.resultLiveData.postValue(BitmapResult(scaleBitmap))
    }
}
