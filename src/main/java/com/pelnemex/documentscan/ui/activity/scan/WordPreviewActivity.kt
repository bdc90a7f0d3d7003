/*
 * Shows an OCR-produced Word document in an embedded web editor (WXWebViewFragment) and lets the
 * user rename, re-crop, copy, share and save it. start() packs the document and flags into the
 * Intent, and initVariables() unpacks them, taking the editor URL from JSON stored in the
 * document's thumbnailPath. initView() wires the buttons and attaches the fragment.
 * initViewModel() observes the view models that drive loading overlays, re-OCR results and the
 * export result, which downloads the docx and then either saves the database record or shares the
 * file. Copy and share stay disabled until a "WordPreviewLoadOver" event arrives.
 */
package com.pelnemex.documentscan.ui.activity.scan

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.alibaba.fastjson.JSON
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.isTrue
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.databinding.ActivityWordPreviewBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.ui.dialog.WordExportDialogFragment
import com.pelnemex.documentscan.ui.fragment.WXWebViewFragment
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.PageCountViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextExportViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextViewModel
import com.pelnemex.documentscan.utils.ClipboardUtils
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.utils.LoadingOverlay
import com.pelnemex.documentscan.utils.FileShareUtils
import com.zhy.http.okhttp.model.State
import httprequest.GetRequestBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt
import util.StatusBarUtil

/**
 * documentBean is the single mutable document this screen edits: rename, OCR replacement and
 * export all change it in place and write it back through the DAO.
 */
class WordPreviewActivity : BaseViewBindingActivity<ActivityWordPreviewBinding>() {
    companion object {
        private const val TAG = "WordPreviewActivity"
        /**
         * The extra under this key carries the whole MyDocumentBean parcelable, not a file path.
         */
        private const val DOCUMENT_PATH = "ocr_document_key"
        private const val JUMP_SOURCE_KEY = "jump_source_key"

        /**单独记录是否加载word互斥状态*/
        private const val LOAD_WORD_KEY = "load_word_key"

        /** 点击后是否跳转到合成的文档*/
        private const val EXTRA_JUMP_DOCUMENT = "extra_jump_document"
        /**
         * The source is passed as its enum ordinal and decoded in initVariables; "SHOW_DONE" is a
         * literal key that must match the one read there.
         */
        fun start(
            context: Context, document: MyDocumentBean, source: ToolType,
            extraJumpDocument: Boolean = true,
            showDone: Boolean = true,
            loadWord:Boolean = false,
        ) {
            Log.d(TAG, "start: $document source:$source")
            val intent = Intent(context, WordPreviewActivity::class.java).apply {
                putExtra(DOCUMENT_PATH, document)
                putExtra("SHOW_DONE", showDone)
                putExtra(LOAD_WORD_KEY, loadWord)
                putExtra(JUMP_SOURCE_KEY, source.ordinal)
                putExtra(EXTRA_JUMP_DOCUMENT, extraJumpDocument)
            }
            safeStartActivity(context, intent)
        }
    }

    /**
     * When true, a successful save also posts "AllCameraFinished". On the unchanged-save path it
     * also opens MainComposeActivity at tab index 0.
     */
    var jumpToDocument = true
    var documentBean: MyDocumentBean? = null

    private val viewModel: TextExportViewModel by viewModels()
    private val resultViewModel: TextViewModel by viewModels()
    /**
     * Created eagerly, so initVariables can set its url before the fragment's view exists.
     */
    private val wordFragment = WXWebViewFragment()
    private var showDone = true
    private val previewViewModel: PageCountViewModel by viewModels()
    private var jumpSource: ToolType = ToolType.TO_TEXT
    private val ocrViewModel: OcrViewModel by viewModels()
    private var ocrProgressInfo: OcrTaskProgressInfo.EditResult? = null
    private var castTime = false
    private var beforeCastTime: Int = 0
    private val spCastTimeKey = "sp_cast_time_key"
    /**
     * Decoded from the document's sourceList. initVariables finishes the activity if it is null or
     * empty, and its size is reported as pic_count.
     */
    private var imageList: List<String>? = null

    /**
     * When true, the docx at outFilePath is loaded through viewModel.loadWordFile, and the editor
     * URL from thumbnailPath is not set.
     */
    private var needLoadWord = false

    /**
     * Copy and share are dimmed to half alpha and disabled together, because both need the
     * editor's content to be loaded.
     */
    private fun setBottomBarEnable(status: Boolean) {
        viewBinding.flCopy.apply {
            alpha = if (status) 1.0f else 0.5f
            isEnabled = status
        }

        viewBinding.flShare.apply {
            alpha = if (status) 1.0f else 0.5f
            isEnabled = status
        }
    }


    /**
     * Lazy, so the overlay is built from viewBinding only on first use; its callback cancels the
     * running OCR in ocrViewModel.
     */
    private val loadingViewHelper: LoadingOverlay by lazy {
        LoadingOverlay(viewBinding.includeLoading) {
            ocrViewModel.cancelOcr()
        }
    }

    override fun isFitSystem(): Boolean {
        return true
    }

    /**
     * Also re-run by the error layout's refresh button, so loading the docx is retried from there.
     */
    override fun initData() {
        StatusBarUtil.setLightStatusBar(this, true)
        if (needLoadWord) {
            // A null outFilePath is passed on as an empty string.
            val outFilePath = documentBean?.outFilePath ?: ""
            // The file load runs on the short thread pool, not the main thread.
            ThreadManager.getShortPool().execute {
                viewModel.loadWordFile(outFilePath, this)
            }
        }

        beforeCastTime = SpUtils.getInt(this, spCastTimeKey, 0)

        // The bottom bar is disabled below and re-enabled only when the editor posts this event.
        LiveEventBus.get().with("WordPreviewLoadOver").myObserve(this) {
            setBottomBarEnable(true)
        }

        setBottomBarEnable(false)
    }

    /**
     * Event logging is limited to the two text tool sources.
     */
    private fun canUploadLog(): Boolean {
        return jumpSource == ToolType.TO_TEXT_HAND || jumpSource == ToolType.TO_TEXT
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        val document = intent.getParcelableExtra<MyDocumentBean>(DOCUMENT_PATH)
        if (document == null) {
            finish()
            return
        }
        Log.d(TAG, "initVariables: documentBean = $document")
        documentBean = document
        // 显示点击完成
        showDone = intent.getBooleanExtra("SHOW_DONE", true)
        needLoadWord = intent.getBooleanExtra(LOAD_WORD_KEY, false)

        // An empty or unparsable image list leaves nothing to preview or export, so the screen
        // closes.
        imageList = MyDocumentBean.jsonToStringList(document.sourceList)
        if (imageList.isNullOrEmpty()) {
            finish()
            return
        }

        // Defaults to TO_WORD. getOrNull turns an out-of-range ordinal (for example 99) into null,
        // and the screen finishes instead of crashing.
        val sourceIndex = intent.getIntExtra(JUMP_SOURCE_KEY, ToolType.TO_WORD.ordinal)
        val scanType = ToolType.values().getOrNull(sourceIndex)
        if (scanType == null) {
            finish()
            return
        }
        jumpSource = scanType
        jumpToDocument = intent.getBooleanExtra(EXTRA_JUMP_DOCUMENT, true)
        // 此时ocr结果保存在thumbnailPath中
        val tPath = document.thumbnailPath ?: ""
        Log.i(TAG, "tPath:$tPath")
        // If the JSON yields no EditResult, there is no editor to show, so the activity finishes.
        val info = JSON.parseObject(tPath, OcrTaskProgressInfo.EditResult::class.java) ?: run {
            finish()
            return
        }
        Log.i(TAG, "info:${info.editor_url} needLoadWord:$needLoadWord")

        // "&hidebar=1" is appended to the editor URL as an extra query parameter; for example
        // "...?id=5" becomes "...?id=5&hidebar=1".
        if (!needLoadWord) {
            val final = info.editor_url.orEmpty() + "&hidebar=1"
            Logger.d("PreviewWordFragment", "setUrl data:$final")
            wordFragment.url = final
            // loadUrl is called directly only when the fragment's view already exists; otherwise
            // the URL is only stored on the fragment.
            if (wordFragment.viewCreated) {
                wordFragment.loadUrl(final)
            }
        }

        // The preview event is logged only for documents whose id is still 0 and only for text
        // sources.
        if (document.id == 0L && canUploadLog()) {
            EventLogger.logEvent("to_text_preview")
        }
    }

    override fun initView() {
        val ocrProgressText = getString(R.string.lightpdf__ocr_ing)
        loadingViewHelper.setProgressText(ocrProgressText)
        // If no document was set during initVariables, the screen cannot render and closes.
        val docBean = documentBean
        if (docBean == null) {
            finish()
            return
        }
        viewBinding.tvTitle.text = docBean.name
        viewBinding.tvTitle.setOnClickListener {
            val renameDialog = RenameDialog(this, docBean.name).apply {
                listener = object : RenameDialog.RenameDialogListener {
                    // A null name returns false. An empty name is ignored but still returns true.
                    // A non-empty name updates the title, the bean and the database row, then asks
                    // the main list to refresh.
                    override fun onPositiveClick(newName: String?): Boolean {
                        val name = newName ?: return false
                        if (name.isNotEmpty()) {
                            viewBinding.tvTitle.text = name
                            docBean.name = name
                            AppDataBase.database.getScanDataDao().updateDocument(docBean)
                            LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
                        }
                        return true
                    }

                    override fun onNegtiveClick() {
                    }

                }
            }
            renameDialog.show()
        }
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        // The done event is logged before the network check, so it is recorded even when saving is
        // refused offline.
        viewBinding.tvDone.setOnClickListener {
            val bean = documentBean ?: return@setOnClickListener
            if (bean.id == 0L && canUploadLog()) {
                val picCount = (imageList?.size ?: 0).toString()
                EventLogger.logEvent("to_text_done", params = mapOf("pic_count" to picCount))
            }
            // Saving needs a connection even when nothing was edited, because this check comes
            // first.
            if (!NetWorkUtil.isNetConnect(this)) {
                ToastUtil.showSafe(this, R.string.network_error)
                return@setOnClickListener
            }
            // Nothing changed in the editor: save the document as it is
            if (!viewModel.hasPendingExport) {
                AppDataBase.database.getScanDataDao().insertDocument(bean)
                HandlerUtil.getMainHandler().post {
                    ToastUtil.show(this, R.string.scanner_result_save_suc)
                    finish()
                    LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
                    if (jumpToDocument) {
                        LiveEventBus.get().with("AllCameraFinished").postValue(true)
                        val intent = Intent(this, MainComposeActivity::class.java)
                        intent.putExtra("extra_index", 0)
                        safeStartActivity(this, intent)
                    }
                }
                return@setOnClickListener
            }
            // With a pending export, a loading dialog is shown and 3 is posted to
            // previewViewModel.count. The dialog is hidden later by the exportResults or
            // stateLiveData observers.
            showLoadingDialog("", false)
            previewViewModel.count.postValue(3)
        }
        // This is the initial visibility only; viewModel.saved overrides it later.
        viewBinding.tvDone.visibility = if (showDone) View.VISIBLE else View.GONE
        // Re-OCR starts from cropping. Saved crop models are reused; otherwise each source image
        // becomes a fresh CropSingleModel.
        viewBinding.flOcr.setOnClickListener {
            val bean = documentBean ?: return@setOnClickListener
            // Reuse the saved crop models, or build them from the source images
            val cropList = MyDocumentBean.jsonToCropModels(bean.cropModelJson)
                ?: ArrayList<CropSingleModel>().apply {
                    addAll(MyDocumentBean.jsonToStringList(bean.sourceList).map { CropSingleModel(it) })
                }
            // The current id and language list are passed along with the crop list.
            CropPreviewActivity.start(
                this, cropList, 1, 0, 0,
                documentId = bean.id,
                languageList = bean.languageList
            )
        }
        viewBinding.flCopy.setOnClickListener {
            // The editor's HTML text is routed through resultViewModel.filePath, whose observer
            // copies it to the clipboard.
            wordFragment.fetchEditorText { htmlText ->
                resultViewModel.filePath.postValue(htmlText)
            }
        }
        // The dialog gets the editor fragment and the source images. A null imageList cancels the
        // click.
        viewBinding.flShare.setOnClickListener {
            val dialog = WordExportDialogFragment(
                wordFragment,
                imageList ?: return@setOnClickListener,
                docBean.name.orEmpty()
            )
            dialog.show(supportFragmentManager, null)
        }
        viewBinding.includeErrorLayout.tvRefresh.setOnClickListener {
            initData()
        }
        // commitAllowingStateLoss lets the fragment be attached even if the activity state was
        // already saved, at the cost of that transaction not being kept in saved state.
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fl_fragment, wordFragment).show(wordFragment).commitAllowingStateLoss()
        }
    }

    override fun initViewModel() {
        // Opens the document's outFilePath as a docx. The loading dialog is hidden when FileUtil
        // calls back.
        viewModel.completed.observe(this) {
            val path = documentBean?.outFilePath ?: return@observe
            FileUtil.openFileWithLoading(this, path, documentBean?.name, "docx", {}) {
                hideLoadingDialog()
            }
        }

        viewModel.busy.observe(this) {
            if (it) {
                showLoadingDialog("", false)
            } else {
                hideLoadingDialog()
            }
        }

        // The Done button's visibility follows the saved flag, overriding the showDone extra.
        viewModel.saved.observe(this) {
            viewBinding.tvDone.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Without a wordResult there is nothing to download, so only the loading dialog is hidden.
        viewModel.exportResults.observe(this) { result ->
            if (result.wordResult == null) {
                hideLoadingDialog()
                return@observe
            }
            // The download and database work run on the short thread pool. UI changes are posted
            // back to the main handler.
            ThreadManager.getShortPool().execute {
                val bean = documentBean ?: return@execute
                val outFile = File(bean.outFilePath ?: "")
                if (!outFile.parentFile?.exists().isTrue()) return@execute
                val fileUrl = result.wordResult.file ?: return@execute
                val parent = outFile.parent ?: ""
                // The docx is named after the document. For example, name "Report" with
                // outFilePath ".../doc1/out.pdf" saves ".../doc1/Report.docx"; a null name reuses
                // "out.pdf".
                val fileName = bean.name?.let { "$it.docx" } ?: outFile.name

                // Download the exported docx into the document's folder
                val requestBuilder = GetRequestBuilder()
                requestBuilder.url = fileUrl
                // A failed request hides the loading dialog and abandons the export.
                val response = try {
                    requestBuilder.build().execute()!!
                } catch (e: Exception) {
                    HandlerUtil.getMainHandler().post { hideLoadingDialog() }
                    return@execute
                }
                // The body is copied in 2048-byte chunks until read returns -1. FileOutputStream
                // truncates an existing file of the same name, so it is overwritten.
                val buffer = ByteArray(2048)
                var input: InputStream? = null
                var output: FileOutputStream? = null
                try {
                    input = response.body?.byteStream() ?: throw Exception("no file stream in this api")
                    val body = response.body ?: throw Exception("no file stream in this api")
                    body.contentLength()
                    val dir = File(parent)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val savedFile = File(dir, fileName)
                    Log.d("DownFileHelper", "saveFile file:${savedFile.absolutePath}")
                    if (!savedFile.exists()) {
                        savedFile.createNewFile()
                    }
                    output = FileOutputStream(savedFile)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                } catch (e: Exception) {
                    HandlerUtil.getMainHandler().post { hideLoadingDialog() }
                    return@execute
                } finally {
                    try {
                        response.body?.close()
                        input?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        output?.close()
                    } catch (e: IOException) {
                    }
                }

                // The result code selects what happens after the download: 0 saves the document, 1
                // shares the file.
                when (result.code) {
                    0 -> {
                        // outFilePath is repointed to the downloaded docx only if the file
                        // actually exists; otherwise the old path is kept.
                        val docxFile = File(outFile.parent ?: "", fileName)
                        if (docxFile.exists()) {
                            bean.outFilePath = docxFile.absolutePath
                        }
                        hideLoadingDialog()
                        bean.txtPath = result.path ?: ""
                        bean.updateTime = System.currentTimeMillis()
                        // The database update runs on the worker thread. Only the UI steps are
                        // posted to the main handler.
                        AppDataBase.database.getScanDataDao().updateDocument(bean)
                        HandlerUtil.getMainHandler().post {
                            // The activity may have finished or been destroyed during the
                            // download, so UI work is skipped then.
                            if (!isFinishing && !isDestroyed) {
                                hideLoadingDialog()
                                ToastUtil.show(this, R.string.scanner_result_save_suc)
                                finish()
                                LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
                                if (jumpToDocument) {
                                    LiveEventBus.get().with("AllCameraFinished").postValue(true)
                                }
                            }
                        }
                    }

                    1 -> {
                        HandlerUtil.getMainHandler().post {
                            if (!isFinishing && !isDestroyed) {
                                hideLoadingDialog()
                                // Shares the downloaded docx, or falls back to the original
                                // outFile if the download left no file.
                                val docxFile = File(outFile.parent ?: "", fileName)
                                if (docxFile.exists()) {
                                    FileShareUtils.shareFile(this, docxFile.absolutePath)
                                } else {
                                    FileShareUtils.shareFile(this, outFile.absolutePath)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Network errors show the error layout, whose refresh button re-runs initData. Any
        // non-error, non-loading state hides it.
        viewModel.stateLiveData.observe(this) {
            when (it) {
                is State.Loading -> {
                    showLoadingDialog("", false)
                }

                is State.Error -> {
                    hideLoadingDialog()
                    ToastUtil.showSafe(this, R.string.network_error)
                    viewBinding.includeErrorLayout.root.visibility = View.VISIBLE
                }

                else -> {
                    viewBinding.includeErrorLayout.root.visibility = View.GONE
                    hideLoadingDialog()
                }
            }
        }
        // Loads a fresh editor session returned by the text export view model into the fragment.
        viewModel.editResult.observe(this) {
            ocrProgressInfo = it
            wordFragment.loadUrl(it.editor_url + "&hidebar=1")
        }
        // Receives the editor text posted by the copy button and puts it on the clipboard.
        resultViewModel.filePath.observe(this) {
            ClipboardUtils.copyToClipboard(this, it)
        }

        // Drives the OCR overlay. An error toast shows the HTTP code and status, except when the
        // code is -1000, which hides the overlay silently.
        ocrViewModel.stateLiveData.observe(this) {
            when (it) {
                is State.Loading -> {
                    loadingViewHelper.show()
                }

                else -> {
                    if (it is State.Error) {
                        if (it.httpResponseCode != -1000) {
                            ToastUtil.show(
                                this,
                                "${getString(R.string.network_error)} errorCode:${it.httpResponseCode}/${it.status}"
                            )
                        }
                    }
                    loadingViewHelper.hide()
                }
            }
        }
        // Results are applied only while the OCR overlay is visible, so a result that arrives
        // after the overlay is hidden or cancelled is dropped.
        ocrViewModel.documentLiveData.observe(this) {
            if (viewBinding.includeLoading.root.visibility != View.VISIBLE) return@observe
            // The replacement bean keeps the current document's id, so later DAO updates target
            // the same record.
            val originId = documentBean?.id ?: 0L
            documentBean = it
            documentBean?.id = originId
            val localPath = it.thumbnailPath ?: ""
            val info = JSON.parseObject(
                localPath,
                OcrTaskProgressInfo.EditResult::class.java
            ) ?: return@observe
            Logger.d(TAG, "info:${info.editor_url}")
            ocrProgressInfo = info
            wordFragment.loadUrl(info.editor_url + "&hidebar=1")
            // Marks the document as saved, which makes the Done button visible.
            viewModel.saved.postValue(true)
        }
        // The progress value is rounded before display; for example 42.6 shows as 43.
        ocrViewModel.progressLiveData.observe(this) {
            loadingViewHelper.setProgress(it.roundToInt())
        }
    }
}
