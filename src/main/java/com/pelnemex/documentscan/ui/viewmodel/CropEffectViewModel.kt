package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.Thread.ThreadManager
import com.pelrofen.scanner.ScannerSDK
import com.zhy.http.okhttp.model.State

class CropEffectViewModel(app:Application):AndroidViewModel(app) {

    val visibleLiveData=MutableLiveData<Boolean>()
    val intLiveData=MutableLiveData<Int>()

    val stateLiveData=MutableLiveData<State>()

    val pointsLiveData=MutableLiveData<Point2>()

    val boolLiveData=MutableLiveData<Boolean>()

    val boundsMap = HashMap<String, FloatArray>()

    val flagsLiveData=MutableLiveData<MutableMap<Int, Boolean>>()

    var busy=false

    val nameSizes = HashMap<String, Int>()

    val sampleMap = HashMap<Int, Int>()

    val angleMap = HashMap<Int, Int>()

    /** The pages to crop on Done: path to its corner bounds. */
    var cropMap: Map<String, FloatArray?> = emptyMap()

    /** True once the user has changed something on this screen. */
    val isBusy: Boolean get() = busy

    /**
     * Turns the page at [index] ([path]) by 90 degrees, left or right: the page's fragment turns
     * its picture (event 1 left, 2 right) and keeps the new angle under the path.
     */
    fun rotateByIndex(index: Int, path: String, left: Boolean = true) {
        Log.d(TAG, "rotate $path left=$left")
        busy = true
        pointsLiveData.postValue(Point2(if (left) 1 else 2, index))
    }

    /** Readies the scanner engine; posts true when it can be used, false otherwise. */
    fun checkSdkPermission() {
        boolLiveData.postValue(ScannerSDK().initSdk(getApplication()) == 0)
    }




    init {
        ThreadManager.getCustomPool(3, 10, 5L)
        // The default flag map starts empty and keeps insertion order.
        flagsLiveData.postValue(LinkedHashMap())
        intLiveData.postValue(1)
    }

    class Point2(val xValue:Int,val yValue: Int)




    class BoundsHelper {
        /**
         * Returns [width, height] as stored in the file, without EXIF rotation, or null when
         * BitmapFactory reports -1 for a size.
         */
        fun getImageBound(pathName: String): IntArray? {
            //如果只是想读取图片的长度，宽度信息而不是把整个图片读取出来需要设置这个属性，设置为true之后，options.outWidth和options.outHeight就有值了
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inSampleSize = 1
            //由于设置了上面的options.inJustDecodeBounds = true,这里的bitmap是为null的
            BitmapFactory.decodeFile(pathName, options)
            val w = options.outWidth
            return if (w == -1 || options.outHeight == -1) {
                Log.d(TAG, "getImageBound error $pathName")
                null
            } else intArrayOf(w, options.outHeight)
        }

        /**
         * Clamps corners stored as x0,y0..x3,y3 into [0,width] x [0,height]. A null size gives
         * null, and null corners give the full-image rectangle. Example: with size 100x200, corner
         * (-5,250) becomes (0,200).
         */
        fun adjustBounds(size: IntArray?, corners: IntArray?): IntArray? {
            var bound: IntArray? = null
            if (size != null) {
                if (corners == null) {
                    Log.d(TAG, "did not found bound")
                    bound = intArrayOf(0, 0, size[0], 0, size[0], size[1], 0, size[1])
                } else {
                    // Copies into a new array so the caller's corners stay unchanged; corners must
                    // have at least 8 entries.
                    bound = IntArray(8)
                    for (i in 0..7) {
                        bound[i] = corners[i]
                    }
                    for (i in 0..3) {
                        val i1 = i * 2
                        val i2 = i1 + 1
                        if (bound!![i1] < 0) bound[i1] = 0
                        if (bound[i2] < 0) bound[i2] = 0
                        if (bound[i1] > size[0]) bound[i1] = size[0]
                        if (bound[i2] > size[1]) bound[i2] = size[1]
                    }
                }
            }
            return bound
        }

        /** The bounds to trim an image of [size] to: the clamped corners, or the whole image. */
        fun toTrimBounds(size: IntArray, corners: IntArray?): IntArray = adjustBounds(size, corners)!!
    }

    companion object {
        const val TAG = "CropEffectViewModel"
        val bounds = BoundsHelper()

        /** Corners clamped into an image of [size], or the whole image when none were found. */
        @JvmStatic
        fun verifyCorners(size: IntArray?, corners: IntArray?): IntArray? = bounds.adjustBounds(size, corners)
    }
}
