/*
 * Fragment that reads an image path, rotation, index and a ToolType ordinal from its arguments,
 * then builds a view holding a horizontal list of effect items. It owns an ImageProcessViewModel
 * and shares a CropEffectViewModel with its host activity, observing state, preview bitmap and
 * points for as long as the view lives. The path and viewModel fields are public so InitRunnable
 * can read the path and post a thumbnail into the view model, which works only after onCreateView
 * has run.
 */
package com.pelnemex.documentscan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnemex.account.viewmodel.PreviewObserverRouter
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.FragmentEffectBinding
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.pelnemex.documentscan.ui.viewmodel.ImageProcessViewModel
import com.drakeet.multitype.MultiTypeAdapter

class EffectSingleFragment : Fragment() {
    companion object

    private lateinit var viewBinding: FragmentEffectBinding

    private val mAdapter = MultiTypeAdapter()
    private val itemBinder = EffectItemBinder()

    lateinit var viewModel: ImageProcessViewModel
    private lateinit var activityViewModel: CropEffectViewModel
    var path: String = ""
    private var rotate = 0
    private var index = 0
    private var mode = ToolType.SMART_SCAN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle gives an empty path and zero for each number below.
        path = arguments?.getString("path") ?: ""
        rotate = arguments?.getInt("rotate") ?: 0
        index = arguments?.getInt("index") ?: 0
        // getInt already returns 0 for a missing key, so "source" falls back to the first ToolType
        // constant, for example 0 selects ToolType.values()[0].
        mode = ToolType.values()[arguments?.getInt("source") ?: 0]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_effect, container, false)
        viewBinding = FragmentEffectBinding.bind(view)

        // Scoped to this fragment, so each EffectSingleFragment gets its own instance; this
        // assignment must happen before any InitRunnable posts to originBitmap.
        viewModel = ViewModelProvider(this).get(ImageProcessViewModel::class.java)
        viewModel.state.observe(viewLifecycleOwner, PreviewObserverRouter(this::onStateChanged, 11))
        viewModel.previewBitmap.observe(viewLifecycleOwner, EffectObserver(this::onPreviewBitmapChanged))

        // Inside run, this is the activity, so the CropEffectViewModel is the one shared by every
        // fragment of that activity.
        activity?.run {
            activityViewModel = ViewModelProvider(this).get(CropEffectViewModel::class.java)
        }

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view registers fresh ones without duplicates.
        activityViewModel.pointsLiveData.observe(viewLifecycleOwner, LambdaObserver(this::onPointsChanged, 1))

        viewBinding.rvEffect.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The binder is registered before the adapter is attached, so the list can bind effect
        // items as soon as it lays out.
        mAdapter.register(itemBinder)
        viewBinding.rvEffect.adapter = mAdapter

        return view
    }

    private fun onStateChanged(state: Any?) {
    }

    private fun onPreviewBitmapChanged(bitmap: Any?) {
    }

    private fun onPointsChanged(points: Any?) {
    }

}
