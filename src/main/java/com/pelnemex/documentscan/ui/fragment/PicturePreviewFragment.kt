package com.pelnemex.documentscan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * Shows page pictures one under the other: the pages under "extra_list" (a result's picture tab),
 * or the one page under "extra_path" (a page of a pager).
 */
class PicturePreviewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val paths = arguments?.getStringArrayList("extra_list")
            ?: listOfNotNull(arguments?.getString("extra_path")?.takeIf { it.isNotEmpty() })
        val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        paths.forEach { path ->
            val page = ImageView(context).apply { adjustViewBounds = true }
            pages.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            Glide.with(this).load(path).into(page)
        }
        return ScrollView(context).apply { addView(pages) }
    }
}
