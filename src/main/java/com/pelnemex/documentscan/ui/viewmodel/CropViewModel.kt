/*
 * Holds a crop screen's bitmap state and finds a document's four corners. detectCorners runs the
 * scanner engine inside a thread context and clamps the found quad to the raw file size with
 * CropEffectViewModel's bound helper. It then clamps again to the upright size from
 * readImageBounds and posts eight floats, or the whole image when nothing was found.
 * BitmapDecodeTask fills stateLiveData, bitmapLiveData, resultLiveData and scale from its own
 * thread.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelrofen.scanner.ScannerEngine
import com.pelrofen.scanner.utils.LogUtils
import com.zhy.http.okhttp.model.State
import image.BitmapResult

class CropViewModel(app: Application): AndroidViewModel(app) {

    val stateLiveData = MutableLiveData<State>()

    val bitmapLiveData = MutableLiveData<Bitmap>()

    val resultLiveData = MutableLiveData<BitmapResult>()

    /** 和显示图比例  */
    var scale = 1f

    private var pathList = mutableListOf<String>()


    val pointsLiveData = MutableLiveData<FloatArray>()

    /** 记录是否有矫正好了的边  */
    var cropPoints: FloatArray? = null

    var detecting: Boolean = false

    fun detectCorners(inputImgPath: String) {

        //获取原图的尺寸
        val imgSize = readImageBounds(inputImgPath)

        //这里获取矫止的四个角
        var bounds: IntArray? = null
        var data: IntArray? = null
        detecting = true

        val trd = ScannerEngine.initThreadContext()
        if (trd >= 0) {
            var pimg = ScannerEngine.decodeImageS(inputImgPath, 1024)
            LogUtils.b("decodeImageS", "code=$pimg")
            // A result from -4 to 0 becomes 0, which skips detection below; any other value is
            // used as the image handle.
            if (pimg <= 0 && pimg > -5) {
                pimg = 0
            }
            //如果该图像处理成功，则返回有效句柄，并保存在pimg里
            //然后，可以用图像句柄做后续的检测和矫正
            if (pimg != 0) {
                val quads = IntArray(8) // quads e.g. { x0, y0, x1, y1, ...}
                //第三个参数quad，为长度至少为8的int型数组，用于返回矫正的四个顶点，如果没找到矫正区域，则返回null
                val ret = ScannerEngine.detectImageS(trd, pimg, quads, 0)
                // A negative result leaves data null, which adjustBounds turns into the full raw
                // rectangle.
                if (ret >= 0) {
                    data = quads
                }
                // 处理完一张图片后，一定要记得调用releaseImageS，以释放图像资源
                ScannerEngine.releaseImageS(pimg)
                //这里用options原因是 后期需计算不缩放的bound用于界面显示
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(inputImgPath, options)
                val rawSize = intArrayOf(options.outWidth, options.outHeight)
                //转换computed bounds
                bounds = CropEffectViewModel.bounds.adjustBounds(rawSize, data)
            }
        }
        // Runs even when trd is negative, so every initThreadContext call is paired with a
        // destroy.
        ScannerEngine.destroyThreadContext(trd)

        var points: FloatArray? = null
        // When the upright size can't be read, points stays null. When bounds are null or empty,
        // the whole image is used, e.g. 3000x4000 gives 0,0 3000,0 3000,4000 0,4000: top-left,
        // top-right, bottom-right, bottom-left.
        imgSize?.let { size ->
            if (bounds?.isEmpty() != false) {
                Log.d("CropEffectViewModel", "did not found bound")
                points = floatArrayOf(
                    0f,
                    0f,
                    size[0].toFloat(),
                    0f,
                    size[0].toFloat(),
                    size[1].toFloat(),
                    0f,
                    size[1].toFloat()
                )
            } else {
                points = FloatArray(8).apply { bounds?.let { bound->
                    bound.forEachIndexed { index, i ->
                        set(index,i.toFloat())
                    }
                }  }

                // Second clamp against the upright size, because adjustBounds used the raw file
                // size. The two differ for 90 or 270 degrees: x 3500 on a 4000x3000 file becomes
                // 3000 in a 3000x4000 frame.
                for (i in 0..3) {
                    val i1 = i * 2
                    val i2 = i1 + 1
                    if (points?.get(i1)!! < 0) {
                        points?.set(i1, 0f)
                    }
                    if (points?.get(i2)!! < 0) {
                        points?.set(i2, 0f)
                    }
                    if (points!![i1] > size[0]) {
                        points?.set(i1, size[0].toFloat())
                    }
                    if (points!![i2] > size[1]) {
                        points?.set(i2, size[1].toFloat())
                    }
                }
            }
        }
        // Posts null when readImageBounds failed.
        pointsLiveData.postValue(points)
    }




    /**
     * 读不到图片宽和高返回null
     *
     * @param pathName
     */
    fun readImageBounds(pathName: String): IntArray? {
        //如果只是想读取图片的长度，宽度信息而不是把整个图片读取出来需要设置这个属性，设置为true之后，options.outWidth和options.outHeight就有值了
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        options.inSampleSize = 1
        //由于设置了上面的options.inJustDecodeBounds = true,这里的bitmap是为null的
        BitmapFactory.decodeFile(pathName, options)
        return if (options.outWidth == -1 || options.outHeight == -1) {
            Log.d(CropEffectViewModel.TAG, "getImageBound error " + pathName)
            null
        } else {
            val bounds = IntArray(2)
            val angle = BitmapUtil.readPictureAngle(pathName)
            // A 4000x3000 file with angle 90 reports 3000x4000, matching what BitmapDecodeTask
            // shows.
            if (angle == 90 || angle == 270) {
                bounds[0] = options.outHeight
                bounds[1] = options.outWidth
            } else {
                bounds[0] = options.outWidth
                bounds[1] = options.outHeight
            }

            bounds
        }
    }

}
