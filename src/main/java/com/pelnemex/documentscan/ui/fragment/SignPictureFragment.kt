/*
 * A page fragment that shows one image, chosen by the path and index passed in its arguments, and
 * places signatures on it. onCreateView decodes the image into SignPictureViewModel and registers
 * observers on three view models for the view's lifetime. While the view exists, the fragment's
 * ImageEffectViewModel is stored in the activity-scoped DocumentResultViewModel under the same
 * index. loadAllSign gives a size and position to each signature that has none yet, hands the list
 * to the view model to draw, and selects the last signature it placed.
 */
package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.databinding.FragmentPictureSignBinding
import com.pelnemex.documentscan.ui.viewmodel.DocumentResultViewModel
import com.pelnemex.documentscan.ui.viewmodel.ImageEffectViewModel
import com.pelnemex.documentscan.ui.viewmodel.SignPictureViewModel

/**
 * 功能：图片
 */

class SignPictureFragment : Fragment() {
    /**
     * Argument keys read back in onCreate.
     */
    companion object {
        const val TAG_IMAGE = "extra_image"
        const val TAG_INDEX = "extra_index"
    }

    lateinit var viewBinding: FragmentPictureSignBinding
    /**
     * Key for this page in both the signature map and effectViewModelMap.
     */
    var index = 0

    private val TAG = "SignPictureFragment"

    val pictureViewModel: SignPictureViewModel by viewModels()
    val signEditViewModel: ImageEffectViewModel by viewModels()
    val sharedViewModel: DocumentResultViewModel by activityViewModels()
    var initialized = true

    var imagePath: String = ""

    // 加载签名到画布
    /**
     * 只处理宽高均为0的签名，为它们设置位置尺寸,以图像中心点为对齐，高度为图像高度的1/4
     */
    fun loadAllSign(dataMap: MutableMap<Int, MutableList<SignatureDataBean>>?) {
        Log.d(TAG, "loadAllSign start index:$index")
        var selectSignBean: SignatureDataBean? = null
        // A null map or missing entry returns before signRects is cleared, so the rectangles
        // already shown are kept.
        val signList = dataMap?.get(index) ?: return//若没有则返回
        Log.d(TAG, "loadAllSign list size:${signList.size} index:$index")
        pictureViewModel.signRects.clear()

        //过滤出尚未设置尺寸的
        val filterList = mutableListOf<SignatureDataBean>()
        for (item in signList) {
            // Signatures that already have a size keep their stored geometry.
            if (item.width == 0 && item.height == 0) {
                filterList.add(item)
            }
        }
        //为它们设置位置尺寸
        for (item in filterList) {
            selectSignBean = item
            //测量原图尺寸
            val options = BitmapFactory.Options()
            // Bounds-only decoding fills outWidth and outHeight without loading pixels; the same
            // options object is reused for the signature file.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            val imageHeight = options.outHeight
            val imageWidth = options.outWidth

            //高度为原图高度的1/4，宽度按签名图片比例
            BitmapFactory.decodeFile(item.path, options)
            val signImageWidth = options.outWidth
            val signImageHeight = options.outHeight
            item.height = imageHeight / 4
            // Example: a page 2000 high gives a height of 500, and a 600x200 signature then gets a
            // width of 600*500/200 = 1500, with integer division truncating.
            item.width = signImageWidth * item.height / signImageHeight

            //以图像中心点为对齐
            item.x = (imageWidth - item.width) / 2
            item.y = (imageHeight - item.height) / 2
            item.pictureHeight = imageHeight
            item.pictureWidth = imageWidth
        }
        pictureViewModel.signRects.addAll(signList)
        // selectSignBean is the last signature placed, or null when none needed placing; it is
        // left out of signRects and published as the selection instead.
        pictureViewModel.signRects.remove(selectSignBean)

        //绘制画布签名，并将最后处理的签名设为选中
        pictureViewModel.drawSignatures()
        pictureViewModel.selectedSignData.postValue(selectSignBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePath = arguments?.getString(TAG_IMAGE) ?: ""
        // A missing index falls back to page 0.
        index = arguments?.getInt(TAG_INDEX) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPictureSignBinding.bind(
            inflater.inflate(R.layout.fragment_picture_sign, container, false)
        )

        //传递界面的view model
        sharedViewModel.effectViewModelMap.put(index, signEditViewModel)
        // bind view model
        viewBinding.signView.setViewModel(pictureViewModel)
        //observe data
        pictureViewModel.signedBitmap.observe(viewLifecycleOwner, PictureObserver(this, 0))
        signEditViewModel.sourceBitmap.observe(viewLifecycleOwner, SignListObserver(this, 0))
        pictureViewModel.selectedSignData.observe(viewLifecycleOwner, SignResultObserver(this, 0))

        pictureViewModel.editedSignData.observe(viewLifecycleOwner, PictureObserver(this, 1))
        //改变所有图片
        sharedViewModel.allPicturesChange.observe(viewLifecycleOwner, SignListObserver(this, 1))
        //改变所有签名
        signEditViewModel.signatureChange.observe(viewLifecycleOwner, SignResultObserver(this, 1))

        initialized = true

        //加载图片
        val model = pictureViewModel
        // decodeFile returns null for an unreadable path, and the safe call then posts null.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        model.baseBitmap = bitmap
        // The observers get a mutable ARGB_8888 copy, while baseBitmap keeps the decoded original,
        // which is also passed to signEditViewModel.
        model.signedBitmap.postValue(bitmap?.copy(Bitmap.Config.ARGB_8888, true))
        signEditViewModel.sourceBitmap.postValue(pictureViewModel.baseBitmap)

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sharedViewModel.effectViewModelMap.remove(index)
    }
}
