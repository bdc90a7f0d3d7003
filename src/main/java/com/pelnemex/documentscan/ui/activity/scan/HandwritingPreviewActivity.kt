/*
 * Shows a scanned handwriting document as two switchable pages, its recognized text and its source
 * images, and saves the text back to the document record. The document arrives as a parcelable
 * extra. initVariables builds both fragments from it, initView adds them to one container, and the
 * mode LiveData of PreviewViewModel decides which page is visible. Copy, export-as-text and Done
 * are sent as codes 1, 2 and 3 through the activity-scoped ProgressViewModel, while text-export
 * results are turned into a PreviewState. A state 0 with text is written to the database on a pool
 * thread, after which the page shows a toast and closes.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.ActivityHandWritePreviewBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.dialog.DocumentActionDialog
import com.pelnemex.documentscan.ui.fragment.PicturePreviewFragment
import com.pelnemex.documentscan.ui.fragment.PreviewTxtFragment
import com.pelnemex.documentscan.ui.viewmodel.OcrResultViewModel
import com.pelnemex.documentscan.ui.viewmodel.PreviewViewModel
import com.pelnemex.documentscan.ui.viewmodel.PreviewViewModel.PreviewState
import com.pelnemex.documentscan.ui.viewmodel.ProgressViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextExportViewModel
import com.pelnemex.documentscan.utils.EventTracker
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.view.widget.NormalTitleBar
import util.CameraJump

class HandwritingPreviewActivity: BaseViewBindingActivity<ActivityHandWritePreviewBinding>() {

    /**
     * Null until initVariables reads the extra; export reads it with null checks, and saving does
     * nothing while it is null.
     */
    private var documentBean: MyDocumentBean? = null
    private lateinit var txtFragment: PreviewTxtFragment
    private lateinit var picFragment: PicturePreviewFragment

    private lateinit var viewModel: PreviewViewModel
    private lateinit var resultViewModel: OcrResultViewModel
    /**
     * Activity-scoped and created lazily on first access; codes posted to its progress are 1 for
     * copy, 2 for export as text and 3 for Done.
     */
    private val txtViewModel: ProgressViewModel by viewModels()
    private val exportViewModel: TextExportViewModel by viewModels()

    /**
     * Hides both fragments and then shows the one for tag, so 1 leaves the text page, 2 the
     * picture page, and any other value leaves neither page visible and neither tab selected.
     */
    private fun changeView(tag: Int) {
        viewBinding.tvPicture.isSelected = tag == 2;
        viewBinding.tvTxt.isSelected = tag == 1;

        supportFragmentManager.beginTransaction().let {
            it.hide(txtFragment)
            it.hide(picFragment)
            when (tag) {
                1 -> {
                    it.show(txtFragment)
                }
                2 -> {
                    it.show(picFragment)
                }
                else -> {
                }
            }
            // Commits even after the state has been saved, so a switch at that point raises no
            // exception but may be lost on restore.
            it.commitAllowingStateLoss()
        }
    }

    /**
     * Initial visibility of the Done action; later values from doneVisible replace it.
     */
    private var showDone = true

    override fun initVariables(intent: Intent){
        super.initVariables(intent)
        // DOCUMENT_PATH carries the whole document parcelable, not a path; a missing extra or one
        // of another type leaves documentBean null.
        documentBean = intent.getParcelableExtra<Parcelable>(DOCUMENT_PATH) as? MyDocumentBean

        showDone = intent.getBooleanExtra("SHOW_DONE", true)

        val storageList: String = documentBean?.storageList ?: ""
        val list: List<String> = MyDocumentBean.jsonToStringList(storageList)
        val tPath = documentBean?.txtPath
        // Without a text path, including when the document is missing, the activity finishes here
        // and neither fragment is created.
        if (tPath == null) {
            finish()
            return
        }
        Logger.d(TAG, "tPath:$tPath")
        var bundle = Bundle()
        // The picture page receives the image path list under "extra_list".
        bundle.putStringArrayList("extra_list", list as java.util.ArrayList<String>?)
        picFragment = PicturePreviewFragment()
        picFragment.arguments = bundle
        val txt = documentBean?.txtPath ?: ""
        txtFragment = PreviewTxtFragment.newInstance(txt, 0)
    }

    override fun initView() {
        viewBinding.titleBar.setOnActionClick(object : NormalTitleBar.NormalActionListener {
            override fun onRightClick() {
                EventTracker.track("click_Documentcomplete_button", jumpSource)
                showLoadingDialog("", false)
                // Shows a non-cancelable loading dialog; it is hidden again when a PreviewState
                // arrives, in onPreviewResult or onSaveResult.
                txtViewModel.progress.postValue(3)
            }

            override fun onBack() {
                finish()
            }
        })
        viewBinding.titleBar.viewBinding.tvRight.visibility = if (showDone) View.VISIBLE else View.GONE
        viewBinding.tvPicture.setOnClickListener {
            onPictureClick(it)
        }
        viewBinding.tvTxt.setOnClickListener {
            onTxtClick(it)
        }
        viewBinding.flCopy.setOnClickListener {
            onCopyClick(it)
        }
        viewBinding.tvExport.setOnClickListener {
            onExportClick(it)
        }
        // Both fragments stay attached to the same container and are only shown or hidden,
        // starting with the text page; initData then sets mode 1 so the tab selection matches.
        supportFragmentManager.beginTransaction().let {
            it.add(R.id.fl_fragment, picFragment)
            it.add(R.id.fl_fragment, txtFragment)
            it.show(txtFragment)
            it.hide(picFragment)
            it.commitAllowingStateLoss()
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PreviewViewModel::class.java)
        viewModel.mode.observe(this){
            onModeChanged(it)
        }
        viewModel.doneVisible.observe(this) {
            onDoneVisibilityChanged(it)
        }
        viewModel.previewState.observe(this){
            onPreviewResult(it)
        }
        // The text page saves its text file and reports it as an export result (code 0).
        exportViewModel.exportResults.observe(this) {
            // Any non-zero code becomes state 1, and the path travels as the state's text, e.g.
            // code 0 with path a.txt becomes PreviewState(0, a.txt), which onPreviewResult then
            // saves.
            viewModel.previewState.value = PreviewViewModel.PreviewState(if (it.code == 0) 0 else 1, it.path)
        }

        //OCR识别结果
        resultViewModel = ViewModelProvider(this).get(OcrResultViewModel::class.java)
        // Each recognized-result path is handed to the file share flow.
        resultViewModel.result.observe(this) {
            openResultFile(it)
        }
    }

    private fun openResultFile(path: String) {
        FileShareUtils.shareFile(this, path)
    }

    // 在后台线程保存识别出的文字，完成后回到主线程关闭页面
    private fun onSaveResult(state: PreviewState) {
        // Only state 0 writes: the document's txtPath becomes the reported path, or empty if it is
        // null, before the record is saved.
        val document = documentBean ?: return
        if (state.state == 0) {
            hideLoadingDialog()
            document.txtPath = state.text ?: ""
            AppDataBase.instance.getDocumentDao().save(document)
            HandlerUtil.getMainHandler().post {
                onSaveFinished()
            }
        }
    }

    private fun onSaveFinished() {
        // The posted runnable can run after the user has left; in that case hiding the dialog, the
        // toast and finish are all skipped.
        if (isFinishing || isDestroyed) return
        hideLoadingDialog()
        ToastUtil.show(this, R.string.scanner_result_save_suc)
        finish()
    }


    private fun onPreviewResult(state: PreviewState) {
        // Failures (state 1) and state 0 without a path only close the loading dialog; every other
        // state goes to the pool thread, so the database write stays off the main thread.
        if ((state.state == 0 && state.text == null) || state.state == 1) {
            hideLoadingDialog()
            return
        }
        ThreadManager.getShortPool().execute {
            onSaveResult(state)
        }
    }


    private fun onDoneVisibilityChanged(value: Boolean){
        viewBinding.titleBar.viewBinding.tvRight.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun onModeChanged(mode: Int) {
        changeView(mode)
    }

    private fun onPictureClick(v: View){
        EventTracker.track("click_picture_button", jumpSource)
        viewModel.setMode(2)
    }

    private fun onTxtClick(v: View){
        EventTracker.track("click_txt_button", jumpSource)
        viewModel.setMode(1)
    }

    private fun onCopyClick(v: View){
        EventTracker.track("click_copy_button", jumpSource)
        txtViewModel.progress.postValue(1)
    }

    private fun onExportClick(v: View){
        EventTracker.track("click_export_button", jumpSource)
        // Opens dialog type 3 with the current document; its option clicks come back through
        // onExportOptionClick.
        val fg = DocumentActionDialog(3, documentBean)
        fg.listener = View.OnClickListener {v->
            onExportOptionClick(v)
        }
        fg.show(supportFragmentManager, null)
    }

    private fun onExportOptionClick(v: View){
        when(v.id) {
            R.id.tv_share_as_image -> {
                EventTracker.track("click_exportimg_button", jumpSource)
                val storageList: String = documentBean?.storageList ?: ""
                val list = MyDocumentBean.jsonToStringList(storageList)
                // An empty image list is only logged; one image is shared as a single file and
                // several as a multi-file share.
                if (list.isEmpty()){
                    Logger.d(TAG, "分享数据异常，数据为空 storageList:"+documentBean?.storageList)
                }else if (list.size==1){
                    FileShareUtils.shareFile(this, list[0])
                }else{
                    FileShareUtils.shareFiles(this, list)
                }
            }
            R.id.tv_share_as_text -> {
                EventTracker.track("click_exporttxt_button",jumpSource)
                txtViewModel.progress.postValue(2)
            }
            else -> {

            }
        }
    }



    override fun initData() {
        // Triggers the mode observer, which selects the text tab and shows the text page.
        viewModel.setMode(1)
    }


    companion object {
        private const val TAG = "WordPreviewActivity"

        private const val DOCUMENT_PATH = "ocr_document_key"

        /**
         * showDone controls whether Done appears, and both extras use the keys that initVariables
         * reads.
         */
        fun start(context: Context, document: MyDocumentBean, showDone: Boolean = true) {
            val intent = Intent(context, HandwritingPreviewActivity::class.java)
            intent.putExtra(DOCUMENT_PATH, document)
            intent.putExtra("SHOW_DONE", showDone)
            safeStartActivity(context, intent)
        }
    }

    /**
     * Source passed with every tracked click on this page.
     */
    private val jumpSource: CameraJump = CameraJump.HAND_OCR



}
