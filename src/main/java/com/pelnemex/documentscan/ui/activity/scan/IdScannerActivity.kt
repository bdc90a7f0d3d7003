/*
 * Shows one scanned ID image and lets the user pick an enhancement filter, export the image, run
 * OCR on it or save it as a document. initVariables reads the intent extras, and initData expects
 * them to be there: it finishes the activity when imgPathList is still null. initData decodes the
 * first path into the filter previews and the source bitmap. The source-bitmap observer picks the
 * stored filter index, and onFilterModeChanged turns that index into an enhance mode for
 * ImageEffectViewModel, whose effect bitmap is what gets displayed, exported and sent to OCR. OCR
 * is gated by login, network, then a user-info check comparing allowed trials with a trial counter
 * kept in SharedPreferences.
 */
package com.pelnemex.documentscan.ui.activity.scan

import com.pelnemex.documentscan.main.ToolType
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.WorkerThread
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.isTrue
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.FreeTimeInfo
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.UserCenterInfo
import com.pelnemex.documentscan.databinding.ActivityIdScannerResultBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.MainActivity
import com.pelnemex.documentscan.ui.activity.camera.ImageCropEffectActivity
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.ui.dialog.ShareDialog
import com.pelnemex.documentscan.ui.viewmodel.CheckTryTimeViewModel
import com.pelnemex.documentscan.ui.viewmodel.DocumentResultViewModel
import com.pelnemex.documentscan.ui.viewmodel.ImageEffectViewModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.utils.EventTracker
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.view.widget.NormalTitleBar
import com.drakeet.multitype.MultiTypeAdapter
import com.pelrofen.imageprocessdemo.ImageScannerActivity
import com.dratalor.accountui.util.AccountStartUtil
import com.zhy.http.okhttp.model.State
import dialog.ConfirmDialog
import binder.FilterItemBinder
import java.io.File
import java.util.ArrayList
import session.UserSession
import util.CameraJump
import util.StatusBarUtil

class IdScannerActivity : BaseViewBindingActivity<ActivityIdScannerResultBinding>() {

    /**
     * Storage paths from the ImageScannerActivity.H0 extra. createDocumentBean saves them as
     * storageList, and start(bean) reads storageList back into this extra, so a saved document
     * round-trips.
     */
    private var sourceList: List<String>? = listOf()
    /**
     * Paths from the "SCAN_FILE_PATH" extra. Only the first entry is decoded and displayed, and
     * the whole list is saved as the document's sourceList.
     */
    private var imgPathList: List<String>? = null
    private val viewModel: DocumentResultViewModel by viewModels()
    private val effectViewModel: ImageEffectViewModel by viewModels()
    private val adapter = MultiTypeAdapter()
    private var documentBean: MyDocumentBean? = null
    /**
     * When false, the activity is viewing an existing document: the done action is hidden, back
     * needs no confirmation and the title becomes renamable.
     */
    private var showDone: Boolean = true
    /**
     * getLongExtra defaults to 0, so after initVariables this holds 0 rather than null when no id
     * was passed.
     */
    private var documentId: Long? = null
    private val checkTryTimeViewModel: CheckTryTimeViewModel by viewModels()
    /**
     * Number of free OCR trials already used, loaded from spCastTimeKey and compared against the
     * allowed count in onUserInfoReady.
     */
    private var beforeCastTime = 0
    private val spCastTimeKey = "sp_cast_time_key"
    /**
     * Fallback labels only; initData replaces them with R.array.arrays_enhance before the previews
     * are built.
     */
    private var modeNames = arrayOf("自动", "原图", "增亮", "灰度模式", "黑白")
    /**
     * Set when the user accepts a trial OCR, so that onDocumentReady charges exactly one trial
     * when the result arrives.
     */
    var castTime = false
    /**
     * Lazy so that the binder is built with the already-available viewModel; onFilterModeChanged
     * updates its selectedFilter to highlight the chosen item.
     */
    private val itemBinder by lazy { FilterItemBinder(viewModel) }

    lateinit var ocrViewModel: OcrViewModel

    /**
     * Builds the record for a new save with ocrType 3. filterIndexList holds a single element: the
     * selected filter, or 0 when none is selected yet.
     */
    private fun createDocumentBean(pdfPath: String?, id: Long?): MyDocumentBean {
        var document = MyDocumentBean(
            storageList = MyDocumentBean.stringListToJson(sourceList),
            sourceList = MyDocumentBean.stringListToJson(imgPathList),
            txtPath = "",
            outFilePath = pdfPath,
            thumbnailPath = "",
            createTime = System.currentTimeMillis(),
            updateTime = System.currentTimeMillis(),
            ocrType = 3,
            name = MyDocumentBean.buildDefaultName(
                this,
                3,
                null
            ),
            filterIndexList = MyDocumentBean.intListToJson(listOf(viewModel.selectedFilter.value ?: 0))
        )
        // The id is set only when one is given. When neither documentBean nor an id extra was
        // supplied, the caller passes the default 0 from documentId.
        id?.let { document.id = it }
        return document
    }

    /**
     * Writes the current effect bitmap to a new timestamped JPEG at quality 100 and returns its
     * path. It returns null and writes nothing if no effect has been produced yet. Callers run it
     * on ThreadManager's short pool because it does file I/O.
     */
    @WorkerThread
    private fun getCurrentImagePath(): String? {
        var scanner = File(FileUtil.getImageDir(), "${System.currentTimeMillis()}.jpg").absolutePath
        val bitmap = effectViewModel.effectBitmap.value
            ?: return null
        BitmapUtil.saveBitmap(
            bitmap,
            scanner,
            100,
            Bitmap.CompressFormat.JPEG
        )
        return scanner
    }

    override fun initData() {
        // Without paths there is nothing to show, so the activity finishes and the return skips
        // the rest of setup.
        imgPathList ?: run {
            finish()
            return
        }
        beforeCastTime = SpUtils.getInt(this, spCastTimeKey, 0)
        StatusBarUtil.setLightStatusBar(this, true)
        modeNames = resources.getStringArray(R.array.arrays_enhance)
        // Only index 0 is used. postValue delivers the bitmap to applyDefaultMode on the main
        // thread.
        imgPathList!!.getOrNull(0)?.let { path ->
            val originBitmap = BitmapFactory.decodeFile(path)
            viewModel.loadFilterPreviews(originBitmap, modeNames)
            effectViewModel.sourceBitmap.postValue(originBitmap)
        }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        imgPathList = intent.getStringArrayListExtra(
            "SCAN_FILE_PATH"
        )
        sourceList = intent.getStringArrayListExtra(
            ImageScannerActivity.H0
        )

        documentBean = intent.getParcelableExtra("SCAN_BEAN")
        showDone = intent.getBooleanExtra("SHOW_DONE", true)
        documentId = intent.getLongExtra("DOCUMENT_ID", 0)
    }

    override fun initView() {
        with(viewBinding) {
            // The crop editor gets the storage paths as both of its list arguments, along with the
            // current document id, so edits apply to the stored originals.
            tvEdit.setOnClickListener {
                EventTracker.track("click_edit_button", CameraJump.ID_SCANNER)
                ImageCropEffectActivity.start3(
                    this@IdScannerActivity,
                    ArrayList(sourceList.orEmpty()),
                    ArrayList(sourceList.orEmpty()),
                    jumpSource = CameraJump.ID_SCANNER_CROP,
                    documentId = documentBean?.id,
                    isEdit = true
                )
            }
            // The checks run in order: login, then network, then checkTryTime. The answer arrives
            // asynchronously through the userInfo and state observers, not as a return value.
            tvOcr.setOnClickListener {
                if (!UserSession.Holder.instance.isLogin()) {
                    AccountStartUtil.startLogin(this@IdScannerActivity)
                    return@setOnClickListener
                }
                if (!NetWorkUtil.isConnectNet(this@IdScannerActivity)) {
                    ToastUtil.show(this@IdScannerActivity, R.string.network_error)
                    return@setOnClickListener
                }
                checkTryTimeViewModel.checkTryTime()
            }

            // Saving inserts a new record built from the current filter and the OCR pdf path, if
            // any. It then finishes, broadcasts "AllCameraFinished" and reopens MainActivity.
            titleBar.setOnActionClick(object : NormalTitleBar.NormalActionListener {
                override fun onRightClick() {
                    EventTracker.track("click_complete_button", CameraJump.ID_SCANNER)
                    val document = createDocumentBean(
                        ocrViewModel.pdfPath.value,
                        documentBean?.id ?: documentId
                    )
                    AppDataBase.instance.documentDao().insert(document)
                    ToastUtil.show(
                        this@IdScannerActivity,
                        R.string.scanner_result_save_suc
                    )
                    finish()
                    LiveEventBus.get().with("AllCameraFinished").postValue(true)
                    MainActivity.start(this@IdScannerActivity)
                }

                override fun onBack() {
                    onBackPressed()
                }
            })

            // Hiding tvRight is what stops view-only sessions from inserting a duplicate record.
            titleBar.viewBinding.tvRight.visibility = if (showDone) View.VISIBLE else View.GONE

            // Renaming applies only to an existing document in view mode; it updates both the
            // title and the stored record.
            if (documentBean != null && !showDone) {
                titleBar.viewBinding.tvTitle.text = documentBean!!.name

                titleBar.viewBinding.tvTitle.setOnClickListener {
                    val dialog = RenameDialog(this@IdScannerActivity, documentBean!!.name)
                    dialog.listener = object : RenameDialog.RenameDialogListener {
                        override fun onPositiveClick(number: String?): Boolean {
                            // A null result returns false. An empty name returns true and changes
                            // neither the title nor the database.
                            number ?: return false
                            if (number.isEmpty()) {
                                return true
                            }
                            titleBar.viewBinding.tvTitle.text = number
                            documentBean!!.name = number
                            AppDataBase.instance.documentDao().update(documentBean!!)
                            return true
                        }

                        override fun onNegtiveClick() {

                        }
                    }
                    dialog.show()
                }
            }

            tvExport.setOnClickListener {
                // The JPEG is written off the main thread, then ShareDialog is shown back on the
                // main handler. If there is no effect bitmap yet, the tap does nothing.
                ThreadManager.getShortPool().execute {
                    val path = getCurrentImagePath() ?: return@execute
                    HandlerUtil.getMainHandler().post {
                        ShareDialog(
                            listOf(
                                path,
                            )
                        ).show(supportFragmentManager, null)
                    }
                }
            }

            tvFilter.setOnClickListener {
                llFilterMenu.visibility = View.VISIBLE
                llBottomBar.visibility = View.GONE
            }

            // Closing the filter menu persists the choice only for an existing document. A new
            // scan keeps the choice in viewModel until createDocumentBean reads it on save.
            ivDone.setOnClickListener {
                llFilterMenu.visibility = View.GONE
                llBottomBar.visibility = View.VISIBLE
                if (documentBean == null) {
                    return@setOnClickListener
                }
                documentBean!!.filterIndexList =
                    MyDocumentBean.intListToJson(listOf(viewModel.selectedFilter.value ?: 0))
                AppDataBase.instance.documentDao().updateDocument(
                    documentBean!!
                )
            }

            adapter.register(FilterItemBinder.FilterItem::class.java, itemBinder)
            // Five columns, one per filter position handled in onFilterModeChanged (0 to 4).
            rvFilter.layoutManager = GridLayoutManager(this@IdScannerActivity, 5)
            rvFilter.adapter = adapter
        }
    }

    /**
     * OcrViewModel is created here, so ocrViewModel must not be touched before initViewModel has
     * run. The observers wire the data path: sourceBitmap to filter index to effect bitmap to
     * image view, and user info to OCR to preview.
     */
    override fun initViewModel() {
        ocrViewModel = ViewModelProvider(this)[OcrViewModel::class.java]
        checkTryTimeViewModel.userInfo.observe(this, this::handleUserInfo)
        checkTryTimeViewModel.state.observe(this, this::handleLoadingState)
        checkTryTimeViewModel.freeTime.observe(this, this::decrementCastTime)
        ocrViewModel.stateLiveData.observe(this, this::handleOcrState)
        ocrViewModel.documentLiveData.observe(this, this::onDocumentReady)
        ocrViewModel.progressLiveData.observe(this, this::updateLoadingProgress)
        viewModel.filterItems.observe(this, this::submitFilterList)
        viewModel.selectedFilter.observe(this, this::onFilterModeChanged)
        effectViewModel.effectBitmap.observe(this, this::showPhotoBitmap)
        effectViewModel.sourceBitmap.observe(this, this::applyDefaultMode)
    }

    override fun onBackPressed() {
        // In view mode nothing was created, so back exits at once. Otherwise the user must confirm
        // abandoning the scan.
        if (!showDone) {
            finish()
            return
        }
        ConfirmDialog(this).showDialog(
            getString(R.string.document_scanner__crop_abandon_tips),
            getString(R.string.text_give_up),
            getString(R.string.a_label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onSureClick(dialog: ConfirmDialog) {
                    // Posts "ChangeDataList" with a null payload before finishing, so listeners
                    // learn the scan was abandoned.
                    LiveEventBus.get().with("ChangeDataList").postValue(null)
                    finish()
                }

                override fun onCancelClick(dialog: ConfirmDialog) {

                }
            })
    }

    /**
     * Drives the loading dialog for the trial check. Any state other than Loading or Error simply
     * hides it.
     */
    private fun handleLoadingState(state: State) {
        when (state) {
            is State.Loading -> showLoadingDialog("", false)
            is State.Error -> {
                ToastUtil.show(this, R.string.network_error)
                hideLoadingDialog()
            }

            else -> hideLoadingDialog()
        }
    }

    /**
     * Restores the document's saved filter, for example a stored list of [3] selects position 3.
     * With no stored index it falls back to 0. The bitmap itself is only the trigger.
     */
    private fun applyDefaultMode(it: Bitmap) {
        (MyDocumentBean.jsonToIntList(documentBean?.filterIndexList ?: "").getOrNull(0) ?: 0).let { value ->
            viewModel.selectedFilter.postValue(value)
        }
    }

    private fun handleOcrState(state: State) {
        when (state) {
            is State.Loading -> {
                showLoadingDialog(
                    getString(R.string.ocring_text),
                    false,
                    true
                )
            }

            is State.Error -> {
                // Error code -1000 hides the dialog without a toast. Other codes show the HTTP
                // code and status in the message.
                if (state.httpResponseCode != -1000) {
                    ToastUtil.show(
                        this,
                        getString(R.string.network_error) + " errorCode:" + state.httpResponseCode + "/" + state.status
                    )
                }
                hideLoadingDialog()
            }

            else -> hideLoadingDialog()
        }
    }

    private fun updateLoadingProgress(progress: Float) {
        changeLoadingDialogProgress(progress)
    }

    /**
     * The filter list is replaced wholesale, so a full refresh is used.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun submitFilterList(it: List<Any>) {
        adapter.items = it
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onFilterModeChanged(it: Int) {
        itemBinder.selectedFilter = it
        adapter.notifyDataSetChanged()
        // maps the selected filter position to the image effect mode
        val enhanceType = when (it) {
            0 -> {
                17
            }

            1 -> {
                15
            }

            2 -> {
                -1
            }

            3 -> {
                10
            }

            4 -> {
                16
            }

            else -> {
                -1
            }
        }
        effectViewModel.applyEnhanceMode(enhanceType)
    }

    /**
     * Fired for every new effect bitmap, so each filter change repaints the photo.
     */
    private fun showPhotoBitmap(it: Bitmap) {
        it.let {
            viewBinding.ivPhoto.setImageBitmap(it)
        }
    }

    /**
     * Stores beforeCastTime minus one but leaves the field unchanged: with the field at 3 the
     * preference becomes 2 while the field stays 3. The FreeTimeInfo argument is not read.
     */
    private fun decrementCastTime(castTime: FreeTimeInfo) {
        SpUtils.putInt(this, spCastTimeKey, beforeCastTime - 1)
    }

    /**
     * The image is saved first, so OCR and the trial dialog both get a file path. An activated
     * user starts OCR directly from the pool thread. Otherwise, with durations 3 and
     * beforeCastTime 2 the trial dialog is shown, while with beforeCastTime 3 the user is sent to
     * VipActivity.
     */
    private fun onUserInfoReady(userInfo: UserCenterInfo) {
        ThreadManager.getShortPool().execute {
            val path = getCurrentImagePath() ?: return@execute
            if (userInfo.is_activated == 1) {
                ocrViewModel.startOcr(this, listOf(path), "docx")
            } else if (userInfo.durations > beforeCastTime) {
                HandlerUtil.getMainHandler().post {
                    showTryConfirmDialog(userInfo, path)
                }
            } else {
                HandlerUtil.getMainHandler().post {
                    safeStartActivity(Intent(this, VipActivity::class.java))
                }
            }
        }
    }

    /**
     * The message shows the allowed trial count. Confirming starts OCR on the saved image and
     * marks castTime so that the trial is charged on success.
     */
    private fun showTryConfirmDialog(userInfo: UserCenterInfo, pngPath: String) {
        ConfirmDialog(this).showDialog(
            getString(
                R.string.document_scanner__ocr_try_tips, userInfo.durations
            ), getString(R.string.document_scanner__ocr_dialog_try), getString(R.string.a_label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onSureClick(dialog: ConfirmDialog) {
                    ocrViewModel.startOcr(this@IdScannerActivity, listOf(pngPath), "docx")
                    castTime = true
                }

                override fun onCancelClick(dialog: ConfirmDialog) {

                }
            }
        )
    }

    private fun handleUserInfo(userInfo: UserCenterInfo) {
        onUserInfoReady(userInfo)
    }

    /**
     * Acts only while the loading dialog is still showing. A trial run increments the counter
     * before saving it, for example from 2 to 3, then reports consumption and opens the text
     * preview.
     */
    private fun onDocumentReady(document: MyDocumentBean) {
        if (loadingDialog?.isShowing.isTrue()) {
            if (castTime) {
                castTime = false
                SpUtils.putInt(this, spCastTimeKey, ++beforeCastTime)
                checkTryTimeViewModel.consumeFreeTime()
            }
            WordPreviewActivity.start(
                this,
                document,
                ToolType.TO_TEXT,
                false
            )
        }
    }

    companion object {
        const val SP_FIRST_ID_TIPS = "first_id_scanner_result_tips_key"

        /**
         * Entry point for a fresh scan. The id extra is written only when given, so a missing id
         * reads back as 0 in initVariables.
         */
        fun start(
            context: Context,
            pathList: List<String>,
            sourceList: ArrayList<String>?,
            documentId: Long? = null
        ) {
            val intent = Intent(context, IdScannerActivity::class.java)
            intent.putExtra("SCAN_FILE_PATH", pathList as ArrayList<String>)
            intent.putExtra(ImageScannerActivity.H0, sourceList)
            if (documentId != null) {
                intent.putExtra("DOCUMENT_ID", documentId)
            }
            context.safeStartActivity(intent)
        }

        /**
         * Entry point for an existing document. The bean's sourceList feeds "SCAN_FILE_PATH" and
         * its storageList feeds H0, which mirrors how createDocumentBean stores them.
         */
        fun start(context: Context, bean: MyDocumentBean, showDone: Boolean = true) {
            val intent = Intent(context, IdScannerActivity::class.java)
            intent.putExtra(
                "SCAN_FILE_PATH",
                MyDocumentBean.jsonToStringList(bean.sourceList) as ArrayList<String>
            )
            intent.putExtra("SCAN_BEAN", bean)
            intent.putExtra(
                ImageScannerActivity.H0,
                MyDocumentBean.jsonToStringList(bean.storageList) as ArrayList<String>
            )
            intent.putExtra("SHOW_DONE", showDone)
            context.safeStartActivity(intent)
        }
    }
}
