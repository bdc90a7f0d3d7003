/*
 * A dialog fragment offering two ways to start a scan, camera and album. Each tap goes to its own
 * click-listener class, which is given this fragment and an integer code. The ActionViewModel is
 * scoped to the host activity, so other screens of that activity share it.
 */
package com.pelnemex.documentscan.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pelnemex.documentscan.camera.ClickRouter
import com.pelnemex.documentscan.databinding.DsDialogFragmentStartScannerBinding
import com.pelnemex.documentscan.scanner.MultiActionClickListener
import viewmodel.ActionViewModel

/**  扫描对话框
 */
class StartScannerDialogFragment : BaseExportDialogFragment() {
    /**
     * activityViewModels returns the instance owned by the host activity, not one tied to this
     * fragment's lifecycle.
     */
    val viewModel: ActionViewModel by activityViewModels()
    private lateinit var viewBinding: DsDialogFragmentStartScannerBinding

    /**
     * Unlike the terms dialogs, this one can be closed by the back button or by a touch outside.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // It is inflated without a parent because the fragment framework attaches the returned
        // root. Reading viewBinding before this point throws, since it is lateinit.
        viewBinding = DsDialogFragmentStartScannerBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            
            flCamera.setOnClickListener(MultiActionClickListener(this@StartScannerDialogFragment, 6))
            flAlbum.setOnClickListener(ClickRouter(this@StartScannerDialogFragment, 9))
        }
    }

}
