package com.pelnemex.documentscan.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnemex.documentscan.databinding.DialogFragmentSignBinding

/** The scan results' signature sheet: draw one by hand (tv_file_signature) or take one from the album (tv_album_signature). */
class AutographDialog : BaseExportDialogFragment() {

    /** Gets the tapped option; the sheet closes first. */
    var onItemClickListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentSignBinding.inflate(inflater, container, false)
        val click = View.OnClickListener {
            dismiss()
            onItemClickListener?.onClick(it)
        }
        binding.tvFileSignature.setOnClickListener(click)
        binding.tvAlbumSignature.setOnClickListener(click)
        return binding.root
    }
}
