/*
 * Shows a scanned document's OCR text one page at a time in a ViewPager, with page stepping, copy,
 * export, rename, re-crop and save. The document arrives as a Parcelable extra. initVariables
 * parses its JSON lists of text files and source images, then initView builds the pager from the
 * text list. OcrViewModel results arrive through LiveData and replace the document and pager while
 * keeping the current page and the old id. Text held in viewModel.cache, keyed by file path, is
 * used before the file on copy, is handed to export, and is written to disk on a background pool
 * when saving, before the document is stored in the database.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.dp2px
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.FreeTimeInfo
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.databinding.ActivityTxtPreviewBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.ui.dialog.TxtExportDialog
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextExportViewModel
import com.pelnemex.documentscan.ui.viewmodel.UserInfoViewModel
import com.pelnemex.documentscan.utils.ClipboardUtils
import com.pelnemex.documentscan.utils.LoadingOverlay
import com.zhy.http.okhttp.model.State
import app.adapter.PreviewTxtPagerAdapter
import kotlin.math.roundToInt
import app.tracking.UserBehaviorTracker
import util.StatusBarUtil

class TxtPreviewActivity : BaseViewBindingActivity<ActivityTxtPreviewBinding>() {

    companion object {
        private const val EXTRA_JUMP_DOCUMENT = "extra_jump_document"

        /**
         * isShowDone sets whether the done button starts visible, and jumpDocument sets whether
         * saving opens MainComposeActivity afterwards.
         */
        fun start(
            context: Context,
            document: MyDocumentBean,
            isShowDone: Boolean = true,
            jumpDocument: Boolean = true
        ) {
            val intent = Intent(context, TxtPreviewActivity::class.java)
            intent.putExtra(DOCUMENT_PATH, document)
            intent.putExtra("SHOW_DONE", isShowDone)
            intent.putExtra(EXTRA_JUMP_DOCUMENT, jumpDocument)
            safeStartActivity(context, intent)
        }

        private const val TAG = "TxtPreviewActivity"
        /**
         * Key under which the whole Parcelable document travels in the intent.
         */
        private const val DOCUMENT_PATH = "ocr_document_key"
    }

    override fun initData() {
        StatusBarUtil.setTranslucentStatus(this)
        // The count read here feeds forwardCastTimeEvent, which writes one less under the same
        // key.
        beforeCastTime = SpUtils.getInt(this, spCastTimeKey, 0)
    }

    private var txtList: List<String>? = null
    private var imageList: List<String>? = null
    private var documentBean: MyDocumentBean? = null
    private val viewModel: TextExportViewModel by viewModels()
    private var showDone: Boolean = true
    private val ocrViewModel: OcrViewModel by viewModels()
    private val checkTryTimeViewModel: UserInfoViewModel by viewModels()
    private var castTime: Boolean = false
    private var beforeCastTime = 0
    private val spCastTimeKey = "sp_cast_time_key"
    private var jumpToDocument: Boolean = true

    /**
     * Built lazily, on first use in initView, after viewBinding exists; the lambda handed to the
     * overlay calls ocrViewModel.cancelOcr().
     */
    private val loadingViewHelper: LoadingOverlay by lazy {
        LoadingOverlay(viewBinding.includeLoading) {
            ocrViewModel.cancelOcr()
        }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        val fragmentDocument = intent.getParcelableExtra<MyDocumentBean>(DOCUMENT_PATH)
        if (fragmentDocument == null) {
            finish()
            return
        }
        documentBean = fragmentDocument
        Log.d(TAG, "initVariables: documentBean = $documentBean")
        showDone = intent.getBooleanExtra("SHOW_DONE", true)
        val fileListJson = documentBean?.outFileList ?: ""
        val outList = MyDocumentBean.jsonToStringList(fileListJson)
        // Any missing or empty list, or a length mismatch, finishes the activity. For example, 3
        // text files and 2 images are logged and rejected. txtList and imageList are assigned only
        // after every check passes, so text page i pairs with image i.
        if (outList == null || outList.isEmpty()) {
            finish()
            return
        }
        val images = documentBean?.sourceList ?: ""
        val sourceList = MyDocumentBean.jsonToStringList(images)
        if (sourceList == null || sourceList.isEmpty()) {
            finish()
            return
        }
        if (outList.size != sourceList.size) {
            Logger.e("数组长度不匹配 txt :${outList.size} image:${sourceList.size}")
            finish()
            return
        }
        imageList = sourceList
        txtList = outList
        // Read only when all checks pass; otherwise the field keeps its default of true.
        jumpToDocument = intent.getBooleanExtra(EXTRA_JUMP_DOCUMENT, true)
    }

    override fun initView() {
        val document = documentBean ?: run {
            finish()
            return
        }
        // The preview event is tracked only when the id is 0, the same test
        // saveDocumentInBackground uses for its done event.
        if (document.id == 0L)
            UserBehaviorTracker.trackEvent("hand_writing_ocr_preview")
        loadingViewHelper.setProgressText(getString(R.string.lightpdf__ocr_ing))
        val systemBarHeight = StatusBarUtil.getStatusBarHeight(this)
        // The height is 44dp plus the status bar, and the top padding equals the status bar so the
        // content sits below it. For example, 132px (44dp at 3x) plus 72px gives 204px.
        viewBinding.flTitleBar.layoutParams.height = dp2px(44) + systemBarHeight
        viewBinding.flTitleBar.setPadding(0, systemBarHeight, 0, 0)
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.tvTitle.text = document.name
        viewBinding.tvTitle.setOnClickListener {
            var renameDialog = RenameDialog(this, document.name)
            renameDialog.listener = object : RenameDialog.RenameDialogListener {
                override fun onPositiveClick(name: String?): Boolean {
                    // A null name returns false, and an empty one returns true with nothing
                    // renamed. Otherwise the title, the bean and its database row are updated, and
                    // MainDocumentRefresh is posted so the main list reloads.
                    name ?: return false
                    if (name.isEmpty()) {
                        return true
                    }
                    viewBinding.tvTitle.text = name
                    document.name = name
                    AppDataBase.database.getScanDataDao().update(document)
                    LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
                    return true
                }

                override fun onNegtiveClick() {

                }
            }
            renameDialog.show()
        }
        viewBinding.tvDone.setOnClickListener {
            startSaveTask(it)
        }
        viewBinding.tvDone.isVisible = showDone
        viewBinding.flOcr.setOnClickListener {
            onEditCropClick(it)
        }
        viewBinding.flCopy.setOnClickListener {
            startCopyText(it)
        }
        viewBinding.flShare.setOnClickListener {
            showExportDialog(it, document)
        }
        // Falls back to an empty list when txtList was never set.
        viewBinding.vpTxt.adapter =
            PreviewTxtPagerAdapter(supportFragmentManager, txtList ?: listOf())
        viewBinding.vpTxt.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Counts images, not text files. For position 2 of 3 this shows "3/3", enables left
            // and disables right.
            override fun onPageSelected(position: Int) {
                val count = imageList?.size ?: 0
                viewBinding.tvPage.text = "${position + 1}/${count}"
                viewBinding.ivLeft.isEnabled = position > 0
                viewBinding.ivRight.isEnabled = position < count - 1
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Page controls appear only with more than one page and start on page 1 with left
        // disabled; right is enabled when there are at least two pages.
        viewBinding.llPage.isVisible = getDataSize() > 1
        viewBinding.tvPage.text = "${1}/${imageList?.size ?: 0}"
        viewBinding.ivLeft.isEnabled = false
        viewBinding.ivRight.isEnabled = getDataSize() - 1 > 0
        viewBinding.ivLeft.setOnClickListener {
            goToPreviousPage(it)
        }
        viewBinding.ivRight.setOnClickListener {
            goToNextPage(it)
        }
    }

    /**
     * Page count is taken from imageList, and both navigation clamps and the page controls rely on
     * it.
     */
    private fun getDataSize(): Int {
        return imageList?.size ?: 0
    }

    override fun initViewModel() {
        // Every LiveData is bound to this activity's lifecycle, so handlers run on the main thread
        // only while it is active.
        viewModel.saved.observe(this) { forwardDoneVisibility(it) }
        viewModel.exportResults.observe(this) { onExportResult(it) }
        ocrViewModel.stateLiveData.observe(this) { forwardOcrStateEvent(it) }
        ocrViewModel.documentLiveData.observe(this) { forwardDocumentEvent(it) }
        ocrViewModel.progressLiveData.observe(this) { forwardProgressEvent(it) }
        checkTryTimeViewModel.stateLiveData.observe(this) { forwardTryTimeState(it) }
        checkTryTimeViewModel.freeTimeLiveData.observe(this) { forwardCastTimeEvent(it) }
    }

    private fun forwardDoneVisibility(baseInfo: Boolean) {
        viewBinding.tvDone.isVisible = baseInfo
    }

    /**
     * An error also shows a network toast; every state other than Loading hides the dialog.
     */
    private fun forwardTryTimeState(state: State) {
        when (state) {
            is State.Loading -> {
                showLoadingDialog("", false)
            }

            is State.Error -> {
                ToastUtil.show(this, R.string.network_error)
                hideLoadingDialog()
            }

            else -> {
                hideLoadingDialog()
            }
        }
    }

    private fun forwardCastTimeEvent(freeTime: FreeTimeInfo) {
        // The FreeTimeInfo is not read; each event writes the same value, since beforeCastTime is
        // not changed here.
        SpUtils.putInt(this, spCastTimeKey, beforeCastTime - 1)
    }

    private fun onExportResult(exportResult: TextExportViewModel.ExportResult) {
        exportResult.code
    }

    /**
     * Loading shows the overlay and any other state hides it; errors also toast the HTTP code and
     * status.
     */
    private fun forwardOcrStateEvent(state: State) {
        when (state) {
            is State.Loading -> {
                loadingViewHelper.show()

            }

            is State.Error -> {
                // -1000 is skipped without a toast
                if (state.httpResponseCode != -1000) {
                    ToastUtil.show(
                        this,
                        getString(R.string.network_error) + " errorCode:" + state.httpResponseCode + "/" + state.status
                    )
                }
                loadingViewHelper.hide()
            }

            else -> {
                loadingViewHelper.hide()
            }
        }
    }

    private fun forwardDocumentEvent(document: MyDocumentBean) {
        // Read before the adapter is swapped, because giving a ViewPager a new adapter returns it
        // to the first page; restored below.
        val currentIndex = viewBinding.vpTxt.currentItem

        // Dropping cached text makes copy, export and save fall back to the files of the new
        // document.
        viewModel.cache.clear()
        // Carries the previous id (0 if none) onto the incoming document, so a later save targets
        // the same row.
        val id = documentBean?.id ?: 0L
        this.documentBean = document
        this.documentBean?.id = id
        val list = MyDocumentBean.jsonToStringList(document.outFileList)
        txtList = list
        viewBinding.vpTxt.adapter = PreviewTxtPagerAdapter(supportFragmentManager, list)
        viewBinding.vpTxt.currentItem = currentIndex
        // Reaches forwardDoneVisibility and makes the done button visible even when it started
        // hidden.
        viewModel.saved.postValue(true)
    }

    private fun forwardProgressEvent(progress: Float) {
        // Progress is rounded to the nearest whole number, so 42.6 becomes 43.
        loadingViewHelper.setProgress(progress.roundToInt())
    }

    fun onEditCropClick(view: View) {
        val document = documentBean ?: return
        // When no crop models are stored, one is built per source image with no corners and
        // filterIndex 30.
        var cropList =
            MyDocumentBean.jsonToCropModels(document.cropModelJson)
        if (cropList == null) {
            var sourceList = MyDocumentBean.jsonToStringList(document.sourceList)
            cropList = arrayListOf<CropSingleModel>()
            cropList.addAll(
                sourceList.map {
                    CropSingleModel(
                        it,
                        corners = null,
                        filterIndex = 30
                    )
                })
        }
        CropPreviewActivity.start(
            this,
            cropList,
            8,
            0,
            languageList = document.languageList,
            documentId = document.id
        )
    }

    private fun startCopyText(view: View) {
        showLoadingDialog("", false)
        // The read runs off the main thread, and cached text is used before the file on disk. The
        // clipboard write and dialog hide are posted back to the main thread.
        ThreadManager.getShortPool().execute {
            try {
                var file = txtList?.getOrNull(viewBinding.vpTxt.currentItem)
                if (file != null) {
                    val text =
                        viewModel.cache[file] ?: com.blankj.utilcode.util.FileIOUtils.readFile2String(
                            file
                        )
                    HandlerUtil.getMainHandler().post {
                        copyTextToClipboard(text)
                    }
                }
            } catch (ex: Exception) {
                Logger.e(ex, TAG + " copy text error!")
            }
        }
    }

    private fun copyTextToClipboard(text: String) {
        ClipboardUtils.copyToClipboard(this, text)
        hideLoadingDialog()
    }

    private fun showExportDialog(view: View, document: MyDocumentBean) {
        // No dialog opens without an image list; a missing text list becomes empty, and the live
        // cache is passed on.
        val imageList = imageList ?: return
        val txtList = txtList ?: emptyList()
        TxtExportDialog(txtList, imageList, viewModel.cache, document.name ?: "")
            .show(supportFragmentManager, null)
    }

    private fun goToPreviousPage(view: View) {
        // Clamped at the first page, so pressing it on page 0 stays on 0.
        var preIndex = viewBinding.vpTxt.currentItem - 1
        if (preIndex < 0) {
            preIndex = 0
        }
        viewBinding.vpTxt.currentItem = preIndex
    }

    private fun goToNextPage(view: View) {
        // Clamped to the last index, so with 3 pages, index 2 plus 1 stays at 2.
        var nextIndex = viewBinding.vpTxt.currentItem + 1
        if (nextIndex > getDataSize() - 1) {
            nextIndex = getDataSize() - 1
        }
        viewBinding.vpTxt.currentItem = nextIndex

    }

    /**
     * File writes and the database insert run on the long pool; the main thread only receives the
     * finish step.
     */
    fun startSaveTask(view: View) {
        ThreadManager.getLongPool().execute {
            saveDocumentInBackground()
        }
    }

    fun saveDocumentInBackground() {
        // Nothing happens when no document is loaded. Cached texts are written out before the row
        // is stored, and only then is finishing posted to the main thread.
        documentBean?.also { document ->
            document.updateTime = System.currentTimeMillis()
            if (document.id == 0L) {
                UserBehaviorTracker.trackEvent(
                    "hand_writing_ocr_done",
                    map = mapOf(Pair("pic_count", "${imageList?.size ?: 0}"))
                )
            }
            for (entry in viewModel.cache.entries) {
                viewModel.writeTextFile(entry.key, entry.value)
            }
            // The value 4 is stored on the document before insertOrUpdate, so the saved row
            // carries it.
            document.ocrType = 4
            AppDataBase.database.getScanDataDao().insertOrUpdate(document)
            HandlerUtil.getMainHandler().post {
                finishAfterSave()
            }
        }

    }

    private fun finishAfterSave() {
        // The toast and finish come first. With jumpToDocument set, the refresh and
        // AllCameraFinished events are posted and MainComposeActivity opens with extra_index 0.
        ToastUtil.show(this, R.string.scanner_result_save_suc)
        finish()
        if (jumpToDocument) {
            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
            LiveEventBus.get().with("AllCameraFinished").postValue(true)
            val intent = Intent(this, MainComposeActivity::class.java)
            intent.putExtra("extra_index", 0)
            safeStartActivity(this, intent)
        }
    }


}
