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

/**
 * Pager of the scan result pages. Page i shows the picture at paths[i] with the filter the screen's
 * DocumentResultViewModel holds for it (pageEffects[i]).
 */
class ImagePagerAdapter2(manager: FragmentManager, private val paths: List<String>) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = paths.size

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
            val effect = viewModel.pageEffect(args.getInt(EXTRA_INDEX), args.getString(EXTRA_PATH) ?: "")
            effect.bitmap.observe(viewLifecycleOwner) { (view as ImageView).setImageBitmap(it) }
        }
    }

    companion object {
        private const val EXTRA_PATH = "path"
        private const val EXTRA_INDEX = "index"
    }
}
