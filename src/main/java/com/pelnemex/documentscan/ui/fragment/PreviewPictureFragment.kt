/*
 * Fragment that previews one picture. It reads an image path and a list position from its
 * arguments, loads the file through Glide into a BitmapTarget, and keeps the decoded bitmap in its
 * public bitmap field. It also observes point updates from a DetectionViewModel shared with its
 * host activity. The load is asynchronous, so bitmap stays null until BitmapTarget fires, and
 * viewBinding is bound before the load starts so it exists when the image arrives.
 */
package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.FragmentPicturePreviewBinding
import com.pelnemex.documentscan.ui.viewmodel.DetectionViewModel
import com.pelnemex.documentscan.ui.viewmodel.PlaceholderViewModel

class PreviewPictureFragment : Fragment() {
    companion object {
        const val EXTRA_IMAGE_PATH = "extra_path"
        const val EXTRA_POSITION = "extra_position"
    }

    lateinit var viewBinding: FragmentPicturePreviewBinding
    internal lateinit var choiceViewModel: DetectionViewModel

    internal var scale = 0f
    var bitmap: Bitmap? = null

    private var imagePath: String = ""
    internal var position:Int=0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imagePath = it.getString(EXTRA_IMAGE_PATH) ?: ""
            // getInt returns 0 when the position key is absent.
            position=it.getInt(EXTRA_POSITION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_picture_preview, container, false)
        viewBinding = FragmentPicturePreviewBinding.bind(view)

        val placeholderViewModel = ViewModelProvider(this).get(PlaceholderViewModel::class.java)
        activity?.run {
            choiceViewModel = ViewModelProvider(this).get(DetectionViewModel::class.java)
            // Inside run, this is the activity, so the callback has to name the fragment with a
            // label.
            choiceViewModel.pointLiveData.observe(viewLifecycleOwner, TaggedLambdaObserver(this@PreviewPictureFragment::onChoiceChanged, 1))
        }

        Logger.d("PreviewPictureFragment,initView imagePath:$imagePath")
        // Glide.with(this) ties the request to the fragment's lifecycle, so the load stops when
        // the fragment goes away.
        Glide.with(this).asBitmap().load(imagePath).into(BitmapTarget(this))
        return viewBinding.root
    }

    private fun onChoiceChanged(value: Any?) {
    }

}
