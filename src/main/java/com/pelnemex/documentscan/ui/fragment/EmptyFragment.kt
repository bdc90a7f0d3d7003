/*
 * Shows only the fragment_empty layout and keeps no state or arguments; the layout is inflated
 * without attaching it, and the binding root returned is that inflated view.
 */
package com.pelnemex.documentscan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.FragmentEmptyBinding

class EmptyFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_empty, container, false)
        val binding = FragmentEmptyBinding.bind(view)

        return binding.root
    }

}
