/*
 * Shows a stored scan document as a pager of page thumbnails, with actions to rename it, send it
 * back through cropping for OCR, export the spreadsheet file, and save it. start() puts the
 * document bean and a done-button flag into the intent. initVariables checks that bean and copies
 * its output path and page lists into fields; initView reads those fields to build the pager and
 * its listeners. Observers set up in initViewModel can later replace the bean, output path and
 * pager adapter with a new OCR result. The save action writes cached text and the database row on
 * a background pool, then returns to the main screen.
 */
package com.pelnemex.documentscan.ui.activity.scan

import app.adapter.PathPagerAdapter
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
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
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.databinding.ActivityExcelXPreviewBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.ui.dialog.ExcelExportDialog
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextExportViewModel
import com.pelnemex.documentscan.utils.LoadingOverlay
import com.zhy.http.okhttp.model.State
import kotlin.math.roundToInt
import app.tracking.UserBehaviorTracker
import util.StatusBarUtil

class ExcelPreviewActivity2 : BaseViewBindingActivity<ActivityExcelXPreviewBinding>() {
    private var documentBean: MyDocumentBean? = null
    /**
     * Page thumbnail paths shown by the pager; initVariables only sets this when it has the same
     * length as imageList.
     */
    private var thumbList: List<String>? = null
    /**
     * Source image paths for each page; they set the page count and are passed to the export
     * dialog.
     */
    private var imageList: List<String>? = null
    private var excelFilePath: String? = null

    /**
     * Whether the done button starts out visible. Later saved events from the view model can
     * override it.
     */
    private var showDone = true
    private val viewModel: TextExportViewModel by viewModels()
    private var castTime = false
    private var beforeCastTime = 0
    private val spCastTimeKey = "sp_cast_time_key"
    /**
     * Page count used by the counter and arrow bounds; it is 0 while imageList is null.
     */
    private val dataSize
        get() = imageList?.size ?: 0

    override fun initData() {
        StatusBarUtil.setTranslucentStatus(this)
        // The stored value is read under spCastTimeKey and defaults to 0 when missing.
        beforeCastTime = SpUtils.getInt(this, spCastTimeKey, 0)
    }

    /**
     * Each check finishes the activity and returns early: missing bean, missing output path, empty
     * thumbnail or source list, or lists of different length. The list fields are assigned only
     * after every check passes, so a failed start leaves them null.
     */
    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        val doc = intent.getParcelableExtra<MyDocumentBean>(DOCUMENT_PATH)
        if (doc == null) {
            finish()
            return
        }
        documentBean = doc
        Log.d(TAG, "initVariables documentBean:${documentBean?.toString()}")
        showDone = intent.getBooleanExtra("SHOW_DONE", true)
        val excelPath = documentBean?.outFilePath
        if (excelPath == null) {
            finish()
            return
        }
        excelFilePath = excelPath
        Log.d(TAG, "initVariables excelFilePath:${excelFilePath}")
        val pathList =
            MyDocumentBean.jsonToStringList(documentBean?.thumbFileList ?: "")
        if (pathList.isNullOrEmpty()) {
            finish()
            return
        }
        Log.d(TAG, "initVariables pathList:$pathList")
        val list =
            MyDocumentBean.jsonToStringList(documentBean?.sourceList ?: "")
        if (list.isNullOrEmpty()) {
            finish()
            return
        }
        Log.d(TAG, "initVariables list:$list")
        // Every page needs both a thumbnail and a source image
        if (pathList.size != list.size) {
            Logger.e("数组长度不匹配 txt :${pathList.size} image:${list.size}")
            finish()
            return
        }
        Log.d(TAG, "initVariables over!")
        imageList = list
        thumbList = pathList
    }

    override fun initView() {
        // Only a bean with id 0 triggers this event, the same test the done button uses for its
        // own event.
        if (documentBean?.id == 0L) {
            UserBehaviorTracker.trackEvent("to_excel_preview")
        }
        loadingViewHelper.setProgressText(getString(R.string.lightpdf__ocr_ing))
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        // The bar is 44dp plus the status bar height, and the top padding pushes its content below
        // the status bar. For example, a 72px status bar adds 72px to the converted 44dp.
        viewBinding.flTitleBar.layoutParams.height = 44.dp2px() + statusBarHeight
        viewBinding.flTitleBar.setPadding(0, statusBarHeight, 0, 0)
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        val bean = documentBean
        if (bean == null) {
            finish()
            return
        }
        viewBinding.tvTitle.text = bean.name
        viewBinding.tvTitle.setOnClickListener {
            // documentBean is read at click time because an OCR result can replace it; the
            // original bean is used only if the field is null.
            val dialog = RenameDialog(this, (documentBean ?: bean).name)
            dialog.listener = object : RenameDialog.RenameDialogListener {
                // A null text returns false and an empty text returns true without renaming. Only
                // non-empty text updates the title, the bean and its database row, and posts the
                // refresh event.
                override fun onPositiveClick(text: String?): Boolean {
                    if (text == null) return false
                    if (text.isEmpty()) return true
                    val doc = documentBean ?: bean
                    viewBinding.tvTitle.text = text
                    doc.name = text
                    AppDataBase.database.getScanDataDao().update(doc)
                    LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
                    return true
                }

                override fun onNegtiveClick() {
                }

            }
            dialog.show()
        }
        viewBinding.tvDone.setOnClickListener {
            // Saving touches files and the database, so it runs off the main thread
            ThreadManager.getLongPool().execute {
                // The document is read on the worker thread when the click runs, so it picks up
                // any bean swapped in by OCR.
                val doc = documentBean ?: return@execute
                if (doc.id == 0L) {
                    UserBehaviorTracker.trackEvent(
                        "to_excel_done",
                        map = mapOf("pic_count" to (imageList?.size ?: 0).toString())
                    )
                }
                doc.updateTime = System.currentTimeMillis()
                // Every cached entry in the view model is written out before the database row is
                // inserted or updated.
                for (entry in viewModel.cache) {
                    viewModel.writeTextFile(entry.key, entry.value)
                }
                AppDataBase.database.getScanDataDao().insertOrUpdate(doc)
                // The UI steps go back to the main thread: toast, finish, refresh and
                // camera-finished events, then the main screen opened with extra_index 0.
                HandlerUtil.getMainHandler().post {
                    ToastUtil.show(this, R.string.scanner_result_save_suc)
                    finish()
                    LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
                    LiveEventBus.get().with("AllCameraFinished").postValue(true)
                    val mainIntent = Intent(this, MainComposeActivity::class.java)
                    mainIntent.putExtra("extra_index", 0)
                    safeStartActivity(this, mainIntent)
                }
            }
        }
        // This is only the starting state; the saved observer can show or hide the button later.
        viewBinding.tvDone.visibility = if (showDone) View.VISIBLE else View.GONE
        viewBinding.flOcr.setOnClickListener {
            val docBean = documentBean
            if (docBean == null) return@setOnClickListener
            // Stored crop models are used when the JSON parses. Otherwise one CropSingleModel is
            // built per source path, so cropping starts from the raw images.
            val list =
                MyDocumentBean.jsonToCropModels(docBean.cropModelJson) ?: run {
                    val list = mutableListOf<CropSingleModel>()
                    val sourceList =
                        MyDocumentBean.jsonToStringList(docBean.sourceList)
                    list.addAll(sourceList.map {
                        CropSingleModel(it)
                    })
                    list
                }
            CropPreviewActivity.start(
                this,
                list,
                10,
                0,
                documentId = docBean.id,
                languageList = docBean.languageList
            )
        }
        viewBinding.flShare.setOnClickListener {
            val list = imageList
            // Export runs only when source paths exist; a null file path or name is passed as an
            // empty string.
            if (list != null) {
                ExcelExportDialog(
                    excelFilePath ?: "", list,
                    (documentBean ?: bean).name ?: ""
                ).show(supportFragmentManager, null)
            }
        }
        // The pager pages are the thumbnail paths, or none if thumbList is null.
        viewBinding.vpExcel.adapter = PathPagerAdapter(
            supportFragmentManager,
            thumbList ?: emptyList()
        )
        viewBinding.vpExcel.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // For 3 pages and index 2, the counter reads "3/3", the left arrow is enabled and the
            // right arrow is disabled because 2 < 2 is false.
            override fun onPageSelected(p0: Int) {
                val size = dataSize
                viewBinding.tvPage.text = "${p0 + 1}/$size"
                viewBinding.ivLeft.isEnabled = p0 > 0
                viewBinding.ivRight.isEnabled = p0 < size - 1
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

        })
        // The page bar is shown only when there is more than one page.
        viewBinding.llPage.visibility = if (dataSize > 1) View.VISIBLE else View.GONE
        viewBinding.tvPage.text = "1/${imageList?.size ?: 0}"
        viewBinding.ivLeft.isEnabled = false
        // The right arrow starts enabled only when there are at least two pages.
        viewBinding.ivRight.isEnabled = dataSize - 1 > 0
        viewBinding.ivLeft.setOnClickListener {
            val prev = viewBinding.vpExcel.currentItem - 1
            // The index is kept at 0 or above, so a click on the first page stays there.
            val target = if (prev < 0) 0 else prev
            viewBinding.vpExcel.currentItem = target
        }
        viewBinding.ivRight.setOnClickListener {
            val next = viewBinding.vpExcel.currentItem + 1
            // The index is kept within the last page. For example, with 3 pages and current item
            // 2, next is 3 and is clamped to 2.
            val target = if (next > dataSize - 1) dataSize - 1 else next
            viewBinding.vpExcel.currentItem = target
        }

    }

    override fun initViewModel() {
        viewModel.saved.observe(this) {
            viewBinding.tvDone.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.exportResults.observe(this) {
            it.code
        }
        ocrViewModel.stateLiveData.observe(this) { state ->
            if (state is State.Loading) {
                loadingViewHelper.show()
            } else {
                if (state is State.Error) {
                    // -1000 marks a cancelled request, which needs no message
                    if (state.httpResponseCode != -1000) {
                        ToastUtil.show(
                            this,
                            getString(R.string.network_error) + " errorCode:" +
                                    "${state.httpResponseCode}/${state.status}"
                        )
                    }
                }
                loadingViewHelper.hide()
            }
        }
        ocrViewModel.documentLiveData.observe(this) { bean ->
            // Only results that arrive while the loading overlay is shown are applied
            if (viewBinding.includeLoading.root.visibility != View.VISIBLE) {
                return@observe
            }
            // The current page and the old id are kept so the new bean stays tied to the same row;
            // the id is 0 if there was no bean.
            val currentItem = viewBinding.vpExcel.currentItem
            val id = documentBean?.id ?: 0L
            documentBean = bean
            documentBean?.id = id
            excelFilePath = bean.outFilePath
            // A fresh adapter is built from the new thumbnail list, then the previous page index
            // is restored.
            viewBinding.vpExcel.adapter = PathPagerAdapter(
                supportFragmentManager,
                MyDocumentBean.jsonToStringList(bean.thumbFileList)
            )
            viewBinding.vpExcel.currentItem = currentItem
            // Marking the document as saved fires the saved observer, which shows the done button.
            viewModel.saved.postValue(true)
        }
        ocrViewModel.progressLiveData.observe(this) {
            // Progress arrives as a float and is rounded, so 42.6 is shown as 43.
            loadingViewHelper.setProgress(it.roundToInt())
        }
    }

    private val ocrViewModel: OcrViewModel by viewModels()

    /**
     * This is created lazily on first use, after the binding exists. Its cancel callback stops the
     * running OCR.
     */
    private val loadingViewHelper: LoadingOverlay by lazy {
        LoadingOverlay(
            viewBinding.includeLoading
        ) { ocrViewModel.cancelOcr() }
    }

    override fun onCancelDialog() {
        super.onCancelDialog()
        // Closing the dialog also cancels any OCR in progress, in addition to the base handling.
        ocrViewModel.cancelOcr()
    }

    companion object {
        private const val TAG = "ExcelPreviewActivity2"
        private const val DOCUMENT_PATH = "ocr_document_key"
        /**
         * Packs the bean and the done flag under the keys that initVariables reads; showDone
         * defaults to true.
         */
        fun start(context: Context, document: MyDocumentBean, showDone: Boolean = true) {
            Log.d(TAG, "initVariables start document:$document")
            val intent = Intent(context, ExcelPreviewActivity2::class.java)
            intent.putExtra(DOCUMENT_PATH, document)
            intent.putExtra("SHOW_DONE", showDone)
            safeStartActivity(context, intent)
        }
    }

}
