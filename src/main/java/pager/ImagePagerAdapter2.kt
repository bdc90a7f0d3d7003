/*
 * Gives a state pager one fragment per picture path; each fragment reads its path and index from
 * its arguments, takes that page's filter result from the activity-scoped DocumentResultViewModel,
 * and redraws its ImageView when the filtered bitmap or the signature map changes.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import com.pelnemex.documentscan.ui.viewmodel.DocumentResultViewModel
import com.pelnemex.documentscan.utils.ScanBitmapUtils

/**
 * Pager of the scan result pages. Page i shows the picture at paths[i] with the filter the screen's
 * DocumentResultViewModel holds for it (pageEffects[i]) and the signatures placed on it (signatureMap).
 */
class ImagePagerAdapter2(manager: FragmentManager, private val paths: List<String>) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = paths.size

    /**
     * Only the path and index go into the arguments, so a page the state adapter restores after
     * recreation rebuilds itself from them.
     */
    override fun getItem(position: Int): Fragment = PageFragment().apply {
        arguments = Bundle().apply {
            putString(EXTRA_PATH, paths[position])
            putInt(EXTRA_INDEX, position)
        }
    }

    class PageFragment : Fragment() {
        private val viewModel: DocumentResultViewModel by activityViewModels()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ImageView(inflater.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val args = requireArguments()
            val index = args.getInt(EXTRA_INDEX)
            val effect = viewModel.pageEffect(index, args.getString(EXTRA_PATH) ?: "")
            // Draws the current bitmap with this index's signatures (an empty list when none are
            // placed); it does nothing until the filter has produced a bitmap.
            val show = {
                val signatures = viewModel.signatureMap.value?.get(index).orEmpty()
                effect.bitmap.value?.let { (view as ImageView).setImageBitmap(ScanBitmapUtils.drawSignaturesOnBitmap(it, signatures)) }
            }
            // Both sources run the same redraw, so whichever arrives last, bitmap or signatures,
            // the image shows both.
            effect.bitmap.observe(viewLifecycleOwner) { show() }
            viewModel.signatureMap.observe(viewLifecycleOwner) { show() }
        }
    }

    companion object {
        private const val EXTRA_PATH = "path"
        private const val EXTRA_INDEX = "index"
    }
}
