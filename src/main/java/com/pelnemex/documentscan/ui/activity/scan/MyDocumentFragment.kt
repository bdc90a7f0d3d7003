/*
 * Lists scanned documents in a RecyclerView, lets the user switch between a normal and a selection
 * mode, and deletes or exports the selected documents. Documents are loaded on a background pool
 * in initData and again on every onResume. The view model publishes the documents, the selection,
 * the loading state and the mode as LiveData, and initViewModel observes each of them to redraw
 * the list, the title bar and the empty layout. The title bar callbacks only post new values to
 * the view model, so the UI changes through those observers. A host registers a UICallback through
 * setCallback to show and enable its function views and to navigate to the main screen, and calls
 * the public doDelete and doExport on the main thread.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseFragment
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.ActivityMyDocumentBinding
import com.pelnemex.documentscan.ui.dialog.BatchExportDialog
import com.pelnemex.documentscan.ui.dialog.DocumentDetailDialog
import com.pelnemex.documentscan.ui.dialog.ExportOptionsDialog
import com.pelnemex.documentscan.ui.dialog.TextShareDialog
import com.pelnemex.documentscan.ui.viewmodel.MyDocumentViewModel
import com.pelnemex.documentscan.view.widget.SelectTitleBar
import com.zhy.http.okhttp.model.State
import binder.DocumentBinder
import dialog.ConfirmDialog
import me.drakeet.multitype.MultiTypeAdapter
import java.util.Objects

class MyDocumentFragment : BaseFragment() {

    private val viewModel: MyDocumentViewModel by viewModels()
    private lateinit var viewBinding: ActivityMyDocumentBinding
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Starts at MODEL_NORMAL (0), so a first posted 0 is ignored by changeModel and only a switch
     * to 1 does any work.
     */
    private var curModel = 0

    /**
     * Null until setCallback is called; every use is null-safe, so the host hooks are simply
     * skipped if none is registered.
     */
    private var uiCallback: UICallback? = null

    override fun initData() {
        ThreadManager.getShortPool().execute { viewModel.loadDocuments() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ActivityMyDocumentBinding.inflate(inflater, container, false)

        initView()
        initViewModel()

        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, so the list reflects documents added or removed
        // while it was in the background.
        ThreadManager.getShortPool().execute { viewModel.loadDocuments() }
    }

    private fun initView() {
        adapter.register(MyDocumentBean::class.java, DocumentBinder(viewModel))

        viewBinding.rvDocument.layoutManager = LinearLayoutManager(context)
        viewBinding.rvDocument.adapter = adapter

        viewBinding.titleBar.setOnActionClick(object : SelectTitleBar.OnActionClickListener{
            override fun onBack() {
                // Back only clears the selection; the mode itself is not posted from this
                // callback.
                viewModel.selectedDocuments.postValue(ArrayList())
            }

            override fun onAllSelected() {
                val count = viewModel.documents.value?.size ?: 0

                // Returns early when every document is already selected, for example 3 of 3, which
                // avoids a redundant post.
                if (count == viewModel.selectedDocuments.value?.size) {
                    return
                }

                // With no documents there is nothing to select; a null selection gives a null
                // size, so the check above does not catch this case.
                if (count == 0) {
                    return
                }

                // toMutableList gives the selection its own list object, separate from the
                // documents list.
                viewModel.selectedDocuments.postValue(viewModel.documents.value?.toMutableList())
            }

            override fun onCancelAll() {
                viewModel.selectedDocuments.postValue(ArrayList())
            }

            override fun onChangeModel(model: Int): Boolean {
                // Refuses to enter another mode while there is no data, and returns false to the
                // title bar.
                if (viewModel.state.value is State.NoData) {
                    return false
                }

                viewModel.model.postValue(model)

                return true
            }
        })

        viewBinding.includeEmptyLayout.tvAdd.setOnClickListener {
            uiCallback?.jumpToMain()
        }
    }

    private fun initViewModel() {
        viewModel.selectedDocuments.observe(viewLifecycleOwner) { updateSelection(it) }
        viewModel.documents.observe(viewLifecycleOwner) {
            setDocumentList(it)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
        viewModel.model.observe(viewLifecycleOwner) {
            onModelChanged(it)
        }
    }

    private fun changeModel(model: Int) {
        // Repeated posts of the same mode are ignored, so the callbacks and the full redraw run
        // only on a real change.
        if (curModel == model) {
            return
        }

        curModel = model

        viewBinding.titleBar.changeModel(model)

        when (model) {
            MODEL_NORMAL -> {
                // This post makes updateSelection run later with an empty list, which disables the
                // host's function views.
                viewModel.selectedDocuments.postValue(ArrayList())
                uiCallback?.showFuncView(false)
                adapter.notifyDataSetChanged()
            }
            MODEL_SELECT -> {
                uiCallback?.showFuncView(true)

                adapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }

    private fun updateSelection(documents: List<MyDocumentBean>?) {
        // For example, an empty selection calls viewEnable(false), and two selected documents call
        // viewEnable(true).
        uiCallback?.viewEnable(!documents.isNullOrEmpty())

        viewBinding.titleBar.setSelectedCount(documents!!.size)

        // For example, 3 selected out of 3 loaded gives true; if the document list is null, the
        // comparison with a null size is false.
        val allSelected = documents.size == viewModel.documents.value?.size
        viewBinding.titleBar.setAllSelected(allSelected)

        adapter.notifyDataSetChanged()
    }

    private fun setDocumentList(documents: MutableList<MyDocumentBean>?) {
        // The document list must be non-null here.
        adapter.items = requireNotNull(documents)
        adapter.notifyDataSetChanged()
    }

    private fun onStateChanged(it: State?) {
        // While loading, only the loading dialog changes, and the title bar and the empty layout
        // keep their previous visibility.
        if (it is State.Loading) {
            showLoadingDialog("", false)
            return
        }

        hideLoadingDialog()
        // INVISIBLE hides the select action but keeps its space, in line with onChangeModel
        // refusing a mode change when there is no data.
        viewBinding.titleBar.viewBinding.tvSelect.visibility = if(it is State.NoData) View.INVISIBLE else View.VISIBLE
        viewBinding.includeEmptyLayout.root.visibility =
            if (it is State.NoData) View.VISIBLE else View.GONE
    }

    private fun onModelChanged(model: Int) {
        changeModel(model)
    }

    @MainThread
    fun doDelete() {
        val deleteDialog = ConfirmDialog(requireContext())
        val title = getString(R.string.document_scanner__delete_document)
        val content = getString(R.string.text_delete_scanfile_makesure)
        val cancel = getString(R.string.key_cancel)
        val color = Color.parseColor("#FFFA7B76")
        val listener = object : ConfirmDialog.ConfirmDialogListener {
            override fun onSureClick(dialog: ConfirmDialog) {
                val documentViewModel = viewModel
                // Both lists are captured on the main thread before the work is handed to the
                // pool; if either is null, the confirm does nothing.
                val documents = documentViewModel.documents.value?.toMutableList() ?: return
                val selectedDocuments = documentViewModel.selectedDocuments.value ?: return
                // Deletes the selected documents off the main thread
                ThreadManager.getShortPool().execute {
                    documentViewModel.deleteDocuments(selectedDocuments, documents)
                }
            }

            override fun onCancelClick(dialog: ConfirmDialog) {}
        }
        deleteDialog.titleView.text = title
        deleteDialog.sureView.text = content
        deleteDialog.sureView.setTextColor(color)
        deleteDialog.cancelView.text = cancel
        deleteDialog.listener = listener

        if (!deleteDialog.isShowing) {
            deleteDialog.show()
        }
    }

    @MainThread
    fun doExport() {
        val selectedDocuments = viewModel.selectedDocuments.value ?: return
        // With exactly one selected document, ocrType picks the dialog. Type 1 opens
        // ExportOptionsDialog if outFilePath is set, and DocumentDetailDialog otherwise. Type 2
        // opens TextShareDialog with txtPath, or an empty string if it is null. Type 4 opens
        // ExportOptionsDialog.
        val firstExportType = selectedDocuments.getOrNull(0)?.ocrType
        if (selectedDocuments.size == 1) {
            val document = selectedDocuments.getOrNull(0) ?: return
            when (firstExportType) {
                1 -> {
                    if (!document.outFilePath.isNullOrEmpty()) {
                        ExportOptionsDialog(
                            MyDocumentBean.getInternalStoragePath(document.outFilePath),
                            MyDocumentBean.getInternalStoragePath(document.storageList),
                            mutableMapOf()
                        ).show(childFragmentManager, null)
                    } else {
                        DocumentDetailDialog(document).show(childFragmentManager, null)
                    }
                    return
                }

                2 -> {
                    TextShareDialog(document.txtPath ?: "", MyDocumentBean.getInternalStoragePath(document.storageList)).show(childFragmentManager, null)
                    return
                }

                4 -> {
                    ExportOptionsDialog(
                        MyDocumentBean.getInternalStoragePath(document.outFilePath),
                        MyDocumentBean.getInternalStoragePath(document.storageList),
                        mutableMapOf()
                    ).show(childFragmentManager, null)
                    return
                }
            }
        }

        // Reached when several documents are selected, when the selection is empty, or when a
        // single document has any other ocrType.
        BatchExportDialog(selectedDocuments).show(childFragmentManager, null)
    }

    companion object {
        /**
         * These are the mode values posted through onChangeModel. Any other value still updates
         * curModel and the title bar but triggers no callbacks.
         */
        private const val MODEL_NORMAL = 0
        private const val MODEL_SELECT = 1
    }

    /**
     * Implemented by the host that embeds this fragment.
     */
    interface UICallback {
        fun showFuncView(visible: Boolean)
        fun jumpToMain()
        fun viewEnable(boolean: Boolean)
    }

    fun setCallback(callback: UICallback) {
        // This may be called at any point, because every use of uiCallback tolerates null.
        uiCallback = callback
    }
}
