/*
 * Shows one page image for cropping: the image is decoded off the main thread, drawn in an edit
 * view, given a four-corner crop region that is either restored or detected, and rotated. State
 * shared with sibling pages lives in an activity-scoped view model, keyed by file path for bounds
 * and angle and by page position for flags. Data flows from initData to bitmapLiveData, whose
 * observer either reuses saved bounds or starts detection, and detection results come back through
 * pointsLiveData. Activity commands and corner drags then edit the region, the angle and the page
 * flag.
 */
package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.common.dp2px
import com.pelnemex.common.isTrue
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.FragmentCropBinding
import com.pelnemex.documentscan.ui.viewmodel.BitmapDecodeTask
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.pelnemex.documentscan.ui.viewmodel.CropViewModel
import com.pelrofen.view.ImageEditView
import rotate.RotateInfo

class CropSingleFragment : Fragment(), ImageEditView.OnCornorChangeListener {

    lateinit var viewBinding: FragmentCropBinding
    private val viewModel: CropViewModel by viewModels()
    lateinit var activityViewModel: CropEffectViewModel
    private var imageFilePath = ""
    private var position = 0
    /**
     * Packed ARGB colour for the region lines, applied once a corner has been changed.
     */
    private val linePaintColor = -0xd57301


    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty path and page position 0.
        imageFilePath =  arguments?.getString("extra_path") ?: ""
        position =  arguments?.getInt("extra_position") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_crop, container, false)
        viewBinding = FragmentCropBinding.bind(view)
        // Fires when the decode task posts a bitmap; a posted null would throw at it!!.
        viewModel.bitmapLiveData.observe(viewLifecycleOwner) {
            Log.d("CropSingleFragment", "thumbnailBitmap observe")
            setMagnifierView(it!!)
            // The image size read from the file is passed to the view separately from the decoded
            // bitmap, which may be smaller.
            val size = viewModel.readImageBounds(imageFilePath)
            viewBinding.ievTrim.setRawImageBounds(size)
            viewBinding.ievTrim.loadDrawBitmap(it)
            val r = RectF(0f, 0f, it.width.toFloat(), it.height.toFloat())
            val matrix = viewBinding.ievTrim.imageMatrix
            matrix.mapRect(r)

            //init point
            val bounds = activityViewModel.boundsMap[imageFilePath]
            // Without saved bounds, detection starts and its points arrive through pointsLiveData;
            // otherwise the saved region is reused so the user's earlier edits survive.
            if (bounds == null) {
                viewModel.detectCorners(imageFilePath)
            } else {
                viewBinding.ievTrim.setRegion(bounds, viewModel.scale)
                viewBinding.ievTrim.setRegionVisibility(true)
            }

            //init angle
            val rotate = activityViewModel.nameSizes[imageFilePath]
            // An absent or zero angle needs no work; otherwise the existing RotateInfo, or a new
            // one for this bitmap, gets the saved angle and is posted so the resultLiveData
            // observer rotates the view, e.g. a saved 90 turns the image 90.
            if (rotate != null && rotate != 0){
                val info = viewModel.resultLiveData.value?:RotateInfo(it)
                info.angle = rotate
                viewModel.resultLiveData.postValue(info)
            }

        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            viewBinding.ievTrim.rotate(it, true)
            // Each applied rotation is written back by path, so it is restored when the view is
            // rebuilt.
            activityViewModel.nameSizes[imageFilePath] = it.angle
        }
        viewModel.pointsLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // A scale within ±0.001 of zero is treated as unset and becomes 1, e.g. 0.0005
                // turns into 1.0.
                if (viewModel.scale < 0.001 && viewModel.scale > -0.001) {
                    viewModel.scale = 1.0F
                }
                // If no detection is running, a redelivered value is ignored in favour of the
                // saved bounds. After a detection, the detected points are applied, the view's
                // region is stored as the bounds, detecting is cleared and the page flag is set
                // false.
                if (viewModel.detecting.not()) {
                    viewBinding.ievTrim.setRegion(activityViewModel.boundsMap[imageFilePath], viewModel.scale)
                    viewBinding.ievTrim.setRegionVisibility(true)
                } else {
                    viewBinding.ievTrim.setRegion(it, viewModel.scale)
                    viewBinding.ievTrim.setRegionVisibility(true)
                    viewModel.cropPoints = null
                    activityViewModel.boundsMap[imageFilePath] = viewBinding.ievTrim.getRegionF(false)
                    viewModel.detecting = false
                    activityViewModel.flagsLiveData.value?.let {flags->
                        flags[position] = false
                        activityViewModel.flagsLiveData.postValue(flags)
                    }
                }
            }
        }
        activity?.let {
            // The activity scope shares this view model with sibling pages; it must be assigned
            // before its pointsLiveData is observed below.
            activityViewModel = ViewModelProvider(it).get(CropEffectViewModel::class.java)
        }
        activityViewModel.pointsLiveData.observe(viewLifecycleOwner) {
            // Only the resumed page whose position equals yValue acts; xValue selects the command.
            if (isResumed){
                if (it.yValue == position){
                    when(it.xValue){
                        // rotate left
                        1->{
                            viewModel.resultLiveData.value?.apply {
                                // The same RotateInfo is mutated and reposted, e.g. angle 0
                                // becomes -90 after a left turn.
                                viewModel.resultLiveData.postValue(this.also { info->info.angle -= 90 })
                            }
                        }
                        // rotate right
                        2->{
                            viewModel.resultLiveData.value?.apply {
                                viewModel.resultLiveData.postValue(this.also { info->info.angle += 90 })
                            }
                        }
                        // re-detect corners, or toggle between the crop region and the full image
                        3->{
                            activityViewModel.flagsLiveData.value?.let { flags ->
                                if (flags[position].isTrue()) {
                                    viewModel.detectCorners(imageFilePath)
                                } else {
                                    viewBinding.ievTrim.apply {
                                        val r = viewModel.cropPoints
                                        if (r != null) {
                                            setRegion(r, viewModel.scale)
                                            viewModel.cropPoints = null
                                        } else {
                                            viewModel.cropPoints = getRegionF(false)
                                            setFullRegion(viewModel.scale, null)
                                        }
                                        activityViewModel.boundsMap[imageFilePath] =
                                            viewBinding.ievTrim.getRegionF(false)
                                        // The flag is true while a region is put aside, so the
                                        // next command 3 detects again instead of restoring it.
                                        flags[position] = viewModel.cropPoints != null
                                        activityViewModel.flagsLiveData.postValue(flags)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        viewBinding.ievTrim.setDrapPoint(R.drawable.crop_frame)
        viewBinding.ievTrim.setRegionVisibility(false)
        viewBinding.ievTrim.setOnCornorChangeListener(this)
        viewBinding.ievTrim.setOffset(dp2px(30f))
        initData()
        return viewBinding.root
    }



    override fun onPreMove() {
        Log.d("CropSingleFragment", "onPreMove")


    }

    /**
     * After a drag ends, the activity is told to show its controls again and the magnifier is
     * hidden.
     */
    override fun onPostMove() {
        Log.d("CropSingleFragment", "onPostMove")
        activityViewModel.visibleLiveData.postValue(true)
        this.viewBinding.magnifier.visibility = View.GONE
        this.viewBinding.magnifier.dismiss()
    }

    override fun onCornorChanged() {
        Log.d("CropSingleFragment", "onCornorChanged")
        // A corner edit marks the activity busy, hides its controls, and stores the region both
        // here and in the shared bounds map.
        activityViewModel.busy = true
        activityViewModel.visibleLiveData.postValue(false)
        viewBinding.ievTrim.setLinePaintColor(linePaintColor)
        val r = viewBinding.ievTrim.getRegionF(false)
        viewModel.cropPoints = r
        viewBinding.ievTrim.invalidate()
        activityViewModel.boundsMap[imageFilePath] = r
        activityViewModel.flagsLiveData.value?.let { flags ->
            flags[position] = viewModel.cropPoints != null
            activityViewModel.flagsLiveData.postValue(flags)
        }
    }

    override fun onClickPoint(x: Float, y: Float) {
        Log.d("CropSingleFragment", "onClickPoint")
        this.viewBinding.magnifier.visibility = View.VISIBLE
        val iev = this.viewBinding.magnifier
        val matrix = viewBinding.ievTrim.imageMatrix
        // The edit view's image matrix lets the magnifier relate the tapped view point to the
        // image.
        iev.update(x, y, 0, matrix)
    }


    fun initData() {
        Log.d("CropSingleFragment", "initData")
        // Decoding runs on the short thread pool, and the task delivers its bitmap through
        // bitmapLiveData.
        ThreadManager.getShortPool()
            .execute(BitmapDecodeTask(viewModel, imageFilePath, 1080, 1920))
    }

    fun setMagnifierView(bitmap: Bitmap) {
        Log.d("CropSingleFragment", "setMagnifierView")
        val magnifierRadius = resources.getDimension(R.dimen.magnifier_radius)
        val dockBarHeight = resources.getDimension(R.dimen.dock_bar_height)
        // The magnifier gets the bitmap together with its radius and the dock bar height from
        // dimension resources.
        viewBinding.magnifier.setImage(bitmap, magnifierRadius, dockBarHeight)
    }

    override fun onResume() {
        super.onResume()
        Log.d("CropSingleFragment", "onResume")
        val lastBitmap = viewModel.bitmapLiveData.value
        // Decoding starts only when no bitmap is held yet; otherwise the existing one is rebound
        // to the magnifier.
        if (lastBitmap == null) {
            initData()
        } else {
            setMagnifierView(lastBitmap)
        }
    }


}
