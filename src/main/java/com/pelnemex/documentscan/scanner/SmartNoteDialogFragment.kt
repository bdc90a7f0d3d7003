/*
 * A cancellable dialog that offers four note tools. Tapping a tool stores its mode number in the
 * activity-scoped preview view model and closes the dialog, so the host screen observing that
 * model can react to the new mode.
 */
package com.pelnemex.documentscan.scanner

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pelnemex.documentscan.databinding.DsDialogFragmentSmartNoteBinding
import com.pelnemex.documentscan.ui.dialog.BaseExportDialogFragment
import viewmodel.ActionViewModel

class SmartNoteDialogFragment : BaseExportDialogFragment() {
    /**
     * Activity scope makes this the same instance the preview screen uses, so the mode set here
     * reaches it.
     */
    val noteViewModel: SmartScanPreviewViewModel by activityViewModels()
    private val sharedViewModel: ActionViewModel by activityViewModels()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var viewBinding: DsDialogFragmentSmartNoteBinding

    companion object {
        const val initialState = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DsDialogFragmentSmartNoteBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // Each tool is a function mode of the preview (its title bar names them the same way).
            tvAddText.setOnClickListener {
                // Modes 2 to 5 go, in order, to add text, eraser, pen and highlight. Dismissing
                // right after means one tool is chosen each time the dialog opens.
                noteViewModel.setFuncModel(2)
                dismiss()
            }
            tvEraser.setOnClickListener {
                noteViewModel.setFuncModel(3)
                dismiss()
            }
            tvPen.setOnClickListener {
                noteViewModel.setFuncModel(4)
                dismiss()
            }
            tvHighLight.setOnClickListener {
                noteViewModel.setFuncModel(5)
                dismiss()
            }
        }
    }


}
