/*
 * Shows the pages of a scanned document in a pager and lets the user choose a filter for one page
 * or all pages, add a signature, rename the document, share it, and start OCR export.
 * initVariables reads the intent extras and drops every page whose file no longer exists, removing
 * the same index from the paths, sources and filters so the three lists stay aligned. initView
 * builds the pager and the filter grid, and initViewModel connects LiveData from three view models
 * to the handlers below. Per-page filter indices are kept in viewModel.pageFilters, keyed by page
 * position. Sharing and OCR both call generateShareImages, and the doShare and doJump flags decide
 * which of the two the resulting shareImages emission serves.
 */
package com.pelnemex.documentscan.ui.activity.scan

import com.pelnemex.documentscan.main.ToolType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import binder.FilterItemBinder
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.isTrue
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.FreeTimeInfo
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.UserCenterInfo
import com.pelnemex.documentscan.databinding.ActivityDocumentResultBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.signature.SignatureOperationActivity
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import com.pelnemex.documentscan.ui.dialog.AutographDialog
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import com.pelnemex.documentscan.ui.dialog.ShareDialog
import com.pelnemex.documentscan.ui.viewmodel.CheckTryTimeViewModel
import com.pelnemex.documentscan.ui.viewmodel.DocumentResultViewModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.utils.EventTracker
import com.pelnemex.documentscan.utils.FileUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.pelrofen.imageprocessdemo.ImageScannerActivity
import com.pelrofen.view.UriPathResolver
import com.dratalor.accountui.util.AccountStartUtil
import com.zhy.http.okhttp.model.State
import dialog.ConfirmDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import pager.ImagePagerAdapter2
import session.AppConstants
import util.CameraJump
import util.StatusBarUtil

class DocumentResultActivity : BaseViewBindingActivity<ActivityDocumentResultBinding>() {

    private val viewModel: DocumentResultViewModel by viewModels()
    private lateinit var itemBinder: FilterItemBinder
    private val ocrViewModel: OcrViewModel by viewModels()
    private val checkTryTimeViewModel: CheckTryTimeViewModel by viewModels()
    private val adapter = MultiTypeAdapter()
    /**
     * Filter indices from the intent, trimmed to the surviving pages; initVariables copies them
     * into viewModel.pageFilters by position.
     */
    private var filterList: ArrayList<Int>? = null
    private var sourceList: List<String>? = emptyList()
    /**
     * Read from the intent; 0 when the extra is absent.
     */
    private var documentId: Long? = null
    /**
     * Page count reported by the pager adapter; 0 until initView sets the adapter.
     */
    private val pageSize get() = viewBinding.vpImage.adapter?.count ?: 0
    private var imgPathList: List<String>? = null
    /**
     * Set by any signature or filter change, so the next share regenerates the images instead of
     * reusing the cached shareImages.
     */
    private var signOrFilterChange = false
    /**
     * Set before generateShareImages so that onShareOrJumpReady opens the share dialog; cleared
     * once it has been used.
     */
    private var doShare = false
    /**
     * Set before generateShareImages so that onShareOrJumpReady starts OCR with the generated
     * images; cleared once it has been used.
     */
    private var doJump = false
    /**
     * Set when the user accepts a free trial OCR; openWordPreview reads it to count exactly one
     * trial use.
     */
    private var castTime = false
    /**
     * Default filter labels; initData replaces them with the string array resource before the
     * filter previews use them.
     */
    private var modeNames: Array<String> = arrayOf("自动", "原图", "增亮", "灰度模式", "黑白")
    private lateinit var documentBean: MyDocumentBean
    private val spCastTimeKey = "sp_cast_time_key"
    /**
     * Number of trial uses already taken, loaded from preferences under spCastTimeKey and compared
     * against the allowed durations in onUserInfoChanged.
     */
    private var beforeCastTime: Int = 0


    /**
     * Relies on documentBean, which initVariables sets, before loadDocument runs.
     */
    override fun initData() {
        StatusBarUtil.setLightStatusBar(this, true)
        beforeCastTime = SpUtils.getInt(this,spCastTimeKey,0)
        modeNames = resources.getStringArray(R.array.arrays_enhance)
        viewModel.loadDocument(documentBean)
    }

    /**
     * Worked example: paths [a, b, c] with b deleted give missing = {1} and imgPathList = [a, c].
     * The filters [2, 0, 4] then become [2, 4], so pageFilters ends up as {0: 2, 1: 4}.
     */
    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        val rawPaths = intent.getStringArrayListExtra("SCAN_FILE_PATH")
        val missing = rawPaths?.withIndex()?.filterNot { File(it.value).exists() }?.map { it.index }.orEmpty().toSet()
        imgPathList = rawPaths?.filterIndexed { i, _ -> i !in missing }
        // When the list is absent or no file survives, the screen closes before any other extra is
        // read.
        if (imgPathList.isNullOrEmpty()) {
            finish()
            return
        }
        sourceList = intent.getStringArrayListExtra(ImageScannerActivity.EXTRA_SOURCE_LIST)?.filterIndexed { i, _ -> i !in missing }
        filterList = intent.getIntegerArrayListExtra(EXTRA_FILTER_LIST)?.filterIndexed { i, _ -> i !in missing }?.let { ArrayList(it) }
        filterList?.forEachIndexed { index, value ->
            viewModel.pageFilters[index] = value
        }

        // Without the document bean the screen cannot work, so it also finishes.
        val parcelableExtra = intent.getParcelableExtra<MyDocumentBean>("SCAN_BEAN") ?: run {
            finish()
            return
        }
        documentBean = parcelableExtra
        documentId = intent.getLongExtra("DOCUMENT_ID", 0)
    }

    /**
     * Re-checks the path list, since initVariables may have called finish and returned early.
     */
    override fun initView() {
        val imgPathList = this.imgPathList ?: run {
            finish()
            return
        }
        itemBinder = FilterItemBinder(viewModel)
        // Pads the top by the system status bar height resource; if that resource is not found, it
        // falls back to 24dp converted to pixels.
        viewBinding.vSpace.layoutParams.height = resources.getIdentifier("status_bar_height", "dimen", "android").let { statusBarHeightId ->
            if (statusBarHeightId > 0) {
                resources.getDimensionPixelSize(statusBarHeightId)
            } else {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
            }
        }
        viewBinding.vpImage.adapter = ImagePagerAdapter2(supportFragmentManager, imgPathList)
        viewBinding.ivBack.setOnClickListener(this::onBackClick)
        viewBinding.tvTitle.setOnClickListener(this::onTitleClick)
        viewBinding.tvTitle.text = documentBean.name
        viewBinding.tvFilter.setOnClickListener(this::showFilterMenu)
        viewBinding.ivDone.setOnClickListener(this::hideFilterMenu)
        viewBinding.tvApplyAll.setOnClickListener(this::triggerApplyAll)
        viewBinding.ivApplyAll.setOnClickListener { onApplyAllClick(imgPathList) }
        viewBinding.flOcr.setOnClickListener(this::onOcrButtonClick)
        viewBinding.tvExport.setOnClickListener(this::onShareClick)
        viewBinding.tvSignature.setOnClickListener(this::onAutographClick)
        // On each page change, updates the counter and highlights that page's stored filter (0
        // when none is recorded). The arrows are enabled only when a neighbouring page exists:
        // with 3 pages at position 2, left is enabled and right is disabled.
        viewBinding.vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(pos: Int) {
                viewBinding.tvPage.text = "${pos + 1}/${imgPathList.size}"
                itemBinder.selectedFilter = viewModel.pageFilters[pos] ?: 0
                adapter.notifyDataSetChanged()
                viewBinding.ivLeft.isEnabled = pos > 0
                viewBinding.ivRight.isEnabled = pos < pageSize - 1
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // With a single page, the apply-all controls become invisible but keep their space, and
        // the page strip is removed from the layout entirely.
        viewBinding.tvApplyAll.visibility = if (imgPathList.size > 1) View.VISIBLE else View.INVISIBLE
        viewBinding.ivApplyAll.visibility = if (imgPathList.size > 1) View.VISIBLE else View.INVISIBLE
        viewBinding.llPage.visibility = if (imgPathList.size > 1) View.VISIBLE else View.GONE
        viewBinding.tvPage.text = "1/${imgPathList.size}"
        viewBinding.ivLeft.isEnabled = false
        // The right arrow starts enabled only when there are at least two pages.
        viewBinding.ivRight.isEnabled = pageSize - 1 > 0
        adapter.register(FilterItemBinder.FilterItem::class.java, itemBinder)
        viewBinding.rvFilter.layoutManager = GridLayoutManager(this, 5)
        viewBinding.rvFilter.adapter = adapter
        viewBinding.ivLeft.setOnClickListener(this::onPreviousPageClick)
        viewBinding.ivRight.setOnClickListener(this::onNextPageClick)
        // Restores the apply-all toggle from the stored document, where 1 means on.
        viewBinding.ivApplyAll.isSelected = documentBean.filterAllApply == 1
    }

    override fun initViewModel() {
        viewModel.canScroll.observe(this) {
            onPagingEnabledChanged(it)
        }
        viewModel.signatureMap.observe(this) {
            onSignOrFilterChanged(it)
        }
        viewModel.shareImages.observe(this) {
            onShareOrJumpReady(it)
        }
        checkTryTimeViewModel.userInfo.observe(this) {
            onUserInfoChanged(it)
        }
        checkTryTimeViewModel.state.observe(this) {
            updateLoadingState(it)
        }
        viewModel.requestState.observe(this) {
            onNetworkStateChanged(it)
        }
        checkTryTimeViewModel.freeTime.observe(this) {
            onFreeTimeUpdated(it)
        }
        ocrViewModel.documentLiveData.observe(this) {
            openWordPreview(it)
        }
        ocrViewModel.progressLiveData.observe(this) {
            onOcrProgressChanged(it)
        }
        ocrViewModel.stateLiveData.observe(this) {
            onOcrStateChanged(it)
        }
        viewModel.filterItems.observe(this) {
            onFilterItemsChanged(it)
        }
        viewModel.selectedFilter.observe(this) {
            onFilterSelected(it)
        }
    }

    /**
     * Handles the result on the short thread pool so that copying a picked image does not block
     * the UI thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data ?: return
        if (resultCode == Activity.RESULT_OK) {
            ThreadManager.getShortPool().execute {
                handlePickedImage(requestCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Turns a returned result into an image path and adds it as a signature on the page shown at
     * that moment. Any exception is printed and the result is dropped.
     */
    private fun handlePickedImage(requestCode: Int, data: Intent) {
        try {
            var path: String? = null
            when (requestCode) {
                GET_SIGNATURE -> {
                    // The handwritten-signature screen returns the image path in the "data" extra.
                    path = data.getStringExtra("data")
                }

                REQ_CODE_GALLERY_IMPORT -> {
                    val uri = data.data ?: return
                    val uriPath = UriPathResolver().getPath(this, uri)
                    // On Android 10 and later the image is read through the content resolver; on
                    // earlier versions the resolved file path is opened directly.
                    val inputStream: InputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentResolver.openInputStream(uri)
                    } else {
                        FileInputStream(File(uriPath))
                    }
                    inputStream ?: return
                    inputStream.use {
                        // Keeps the original extension: "/x/photo.jpg" gives ".jpg", and the copy
                        // is stored in the image directory as the current millisecond time plus
                        // ".jpg". A path without a dot makes substring throw, and the catch below
                        // handles it.
                        val suffix = uriPath.substring(uriPath.lastIndexOf("."))
                        val outputFile = File(FileUtil.getImageDir(), System.currentTimeMillis().toString() + suffix)
                        FileOutputStream(outputFile).use { fileOutputStream ->
                            val buffer = ByteArray(1024 * 100)
                            var count: Int
                            // Copies in 100 KB chunks until read returns -1 at end of stream.
                            while (inputStream.read(buffer).also { count = it } != -1) {
                                fileOutputStream.write(buffer, 0, count)
                            }
                            fileOutputStream.flush()
                        }
                        path = outputFile.absolutePath
                    }
                }
            }
            path ?: return
            viewModel.addSignature(viewBinding.vpImage.currentItem, path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loading state of the trial-time check: a spinner while loading, and a network toast on
     * error.
     */
    private fun updateLoadingState(state: State?) {
        if (state is State.Loading) {
            showLoadingDialog("", false)
        } else {
            if (state is State.Error) {
                ToastUtil.show(this, R.string.network_error)
            }
            hideLoadingDialog()
        }
    }

    /**
     * Same spinner handling for the document view model's requests, but without an error toast.
     */
    private fun onNetworkStateChanged(state: State?) {
        if (state is State.Loading) {
            showLoadingDialog("", false)
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * OCR progress dialog. An error with code -1000 closes the dialog silently; any other error
     * shows its HTTP code and status.
     */
    private fun onOcrStateChanged(state: State?) {
        if (state is State.Loading) {
            showLoadingDialog(getString(R.string.ocring_text), false, true)
        } else {
            if (state is State.Error && state.httpResponseCode != -1000) {
                val text = getString(R.string.network_error)
                ToastUtil.show(this, "$text errorCode:${state.httpResponseCode}/${state.status}")
            }
            hideLoadingDialog()
        }
    }

    private fun onOcrProgressChanged(value: Float) {
        changeLoadingDialogProgress(value)
    }

    /**
     * Replaces the grid items, then re-highlights the current page's filter so the selection
     * survives the refresh.
     */
    private fun onFilterItemsChanged(value: List<FilterItemBinder.FilterItem>) {
        adapter.items = value
        val pos = viewBinding.vpImage.currentItem
        itemBinder.selectedFilter = viewModel.pageFilters[pos] ?: 0
        adapter.notifyDataSetChanged()
    }

    private fun onFreeTimeUpdated(value: FreeTimeInfo?) {
        SpUtils.putInt(this,spCastTimeKey, beforeCastTime - 1)
    }

    /**
     * Lets the view model turn swiping between pages on or off.
     */
    private fun onPagingEnabledChanged(value: Boolean) {
        viewBinding.vpImage.setIsCanScroll(value)
    }

    private fun onSignOrFilterChanged(value: Map<*, *>?) {
        signOrFilterChange = true
    }

    /**
     * Null or empty results are ignored. Share wins over OCR, and each flag is cleared before
     * acting, so a later emission of the same list does not repeat the action.
     */
    private fun onShareOrJumpReady(value: List<String>?) {
        if (value.isNullOrEmpty()) return
        if (doShare) {
            doShare = false
            showShareDialog(value)
        } else if (doJump) {
            doJump = false
            ocrViewModel.startOcr(this, value, "docx")
        }
    }


    /**
     * Activated users go straight to OCR. Otherwise a trial is offered while durations exceeds the
     * uses already taken: durations 3 with 1 used shows the dialog, and 3 used opens the VIP
     * screen. Nothing happens when the path list is null.
     */
    private fun onUserInfoChanged(value: UserCenterInfo) {
        imgPathList?.let { list ->
            if (value.is_activated == 1) {
                showLoadingDialog("", false)
                doJump = true
                doShare = false
                viewModel.generateShareImages(list)
            } else {
                if (value.durations > beforeCastTime){
                    ConfirmDialog(this).show(getString(R.string.document_scanner__ocr_try_tips, value.durations),
                        getString(R.string.document_scanner__ocr_dialog_try),
                        getString(R.string.a_label_cancel),
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onSureClick(dialog: ConfirmDialog) {
                                showLoadingDialog("", false)
                                doJump = true
                                doShare = false
                                viewModel.generateShareImages(list)
                                // Marks this OCR as a trial so that openWordPreview records the
                                // use.
                                castTime = true
                            }

                            override fun onCancelClick(dialog: ConfirmDialog) {
                            }
                        })
                } else {
                    safeStartActivity(Intent(this, VipActivity::class.java))
                }
            }
        }

    }

    /**
     * The value is an index into filterItems and is recorded for the current page first. If that
     * index has no item, the method returns after recording it, without re-rendering.
     */
    private fun onFilterSelected(value: Int) {
        signOrFilterChange = true
        val pos = viewBinding.vpImage.currentItem
        itemBinder.selectedFilter = value
        adapter.notifyDataSetChanged()
        viewModel.pageFilters[pos] = value
        // 更新图片
        val type = viewModel.filterItems.value?.get(value)?.mode ?: return
        // With apply-all on, every page gets the index and every loaded page effect re-renders;
        // otherwise only the current page's effect re-renders.
        if (viewBinding.ivApplyAll.isSelected) {
            imgPathList?.let {
                // 改变全部
                for (index in it.indices) {
                    viewModel.pageFilters[index] = value
                }
                // Only pages that have an entry in pageEffects re-render; the others just keep the
                // new index.
                viewModel.pageEffects.forEach {
                    it.value.applyFilter(type)
                }
            }
        } else {
            // 改变当前页
            viewModel.pageEffects[pos]?.applyFilter(type)
        }
    }

    /**
     * Turning the toggle off changes only the toggle. Turning it on copies one filter to every
     * page, preferring the grid's selected filter and falling back to the current page's; if
     * neither exists, it returns with the toggle left on.
     */
    private fun onApplyAllClick(list: List<String>) {
        val selected = !viewBinding.ivApplyAll.isSelected
        viewBinding.ivApplyAll.isSelected = selected
        if (selected) {
            val currentItem = viewBinding.vpImage.currentItem
            // 优先使用当前选中的滤镜，否则使用当前页的滤镜
            val filter = viewModel.selectedFilter.value ?: viewModel.pageFilters[currentItem] ?: return
            for (index in list.indices) {
                viewModel.pageFilters[index] = filter
            }
            for (entry in viewModel.pageEffects.entries) {
                // Looked up on each pass; if the index has no item, that entry is skipped and the
                // remaining effects are not re-rendered either.
                val type = viewModel.filterItems.value?.get(filter)?.mode ?: continue
                entry.value.applyFilter(type)
            }
        }
    }

    /**
     * Builds the filter previews from the current page's rendered bitmap. If the page has no
     * effect or no bitmap yet, the grid keeps its old previews.
     */
    private fun loadCurrentEffectData() {
        var bitmap = viewBinding.vpImage.currentItem.let {
            viewModel.pageEffects[it]
        }?.bitmap?.value
        if (bitmap == null) {
            return
        }
        viewModel.loadFilterPreviews(bitmap, modeNames)
    }

    private fun ocrShareData() {
        imgPathList?.let {
            doShare = true
            viewModel.generateShareImages(it)
        }
    }

    /**
     * A null name returns false to the dialog, an empty name returns true without renaming, and
     * any other name updates the title, the bean and the database row.
     */
    private fun onTitleClick(view: View) {
        RenameDialog(this, documentBean.name).apply {
            listener = object : RenameDialog.RenameDialogListener {
                override fun onPositiveClick(number: String?): Boolean {
                    if (number == null) {
                        return false
                    }
                    if (number.isEmpty()) {
                        return true
                    }
                    viewBinding.tvTitle.text = number
                    documentBean.name = number
                    AppDataBase.instance.documentDao().update(documentBean)
                    return true
                }

                override fun onNegtiveClick() {
                }
            }
        }.show()
    }

    /**
     * 签名按钮点击
     */
    private fun onAutographClick(view: View) {
        EventTracker.track("click_autograph_button", CameraJump.FILE_SCANNER)
        AutographDialog().apply {
            onItemClickListener = View.OnClickListener {
                onSignatureOptionClick(it)
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * Album import goes through the system picker as REQ_CODE_GALLERY_IMPORT; handwriting opens
     * the signature screen as GET_SIGNATURE. Both results reach handlePickedImage.
     */
    private fun onSignatureOptionClick(view: View) {
        when (view.id) {
            R.id.tv_album_signature -> {
                EventTracker.track("click_Albumimport_button", CameraJump.FILE_SCANNER)
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                    type = "image/*"
                }
                startActivityForResult(intent, REQ_CODE_GALLERY_IMPORT)
            }

            R.id.tv_file_signature -> {
                EventTracker.track("click_Handwritten_button", CameraJump.FILE_SCANNER)
                val intent = Intent(this@DocumentResultActivity, SignatureOperationActivity::class.java)
                startActivityForResult(intent, GET_SIGNATURE)
            }
        }
    }

    /**
     * Clamped at the first page.
     */
    private fun onPreviousPageClick(view: View) {
        var i = viewBinding.vpImage.currentItem - 1
        if (i < 0) i = 0
        viewBinding.vpImage.currentItem = i
    }

    /**
     * Clamped at the last page; with a pageSize of 0, max is -1.
     */
    private fun onNextPageClick(view: View) {
        var j = viewBinding.vpImage.currentItem + 1
        val max = pageSize - 1
        if (j > max) j = max
        viewBinding.vpImage.currentItem = j
    }

    /**
     * Requires login and a network connection before the trial check; the check's result arrives
     * through userInfo and is handled by onUserInfoChanged.
     */
    private fun onOcrButtonClick(view: View) {
        if (!AppConstants.UserSession.isLogin()) {
            AccountStartUtil.start(this)
            return
        }
        if (!NetWorkUtil.isConnectNet(this)) {
            ToastUtil.show(this, R.string.network_error)
            return
        }
        checkTryTimeViewModel.checkTryTime()
        EventTracker.track("click_planOCR_button", CameraJump.FILE_SCANNER)
    }

    /**
     * After a change the images are regenerated; otherwise the cached shareImages list is reused,
     * and it is generated only when there is none yet.
     */
    private fun onShareClick(view: View) {
        if (signOrFilterChange) {
            signOrFilterChange = false
            ocrShareData()
            return
        }
        // 状态检查是否需要更新
        viewModel.shareImages.value?.let {
            showShareDialog(it)
        } ?: kotlin.run {
            ocrShareData()
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun showFilterMenu(v: View) {
        loadCurrentEffectData()
        viewBinding.llFilterMenu.visibility = View.VISIBLE
        viewBinding.llBottomBar.visibility = View.INVISIBLE
    }

    /**
     * Closing the menu saves one filter index per page, defaulting to 0, together with the
     * apply-all flag. Example: 3 pages with pageFilters {0: 2, 2: 1} save [2, 0, 1].
     */
    private fun hideFilterMenu(v: View?) {
        viewBinding.llFilterMenu.visibility = View.GONE
        viewBinding.llBottomBar.visibility = View.VISIBLE
        documentBean.filterIndexList = MyDocumentBean.intListToJson(arrayListOf<Int>().apply {
            for (value in imgPathList.orEmpty().indices) {
                add(viewModel.pageFilters[value] ?: 0)
            }
        })
        documentBean.filterAllApply = if (viewBinding.ivApplyAll.isSelected) 1 else 0
        AppDataBase.instance.documentDao().update(documentBean)
    }

    private fun showShareDialog(imgPathList: List<String>) {
        ShareDialog(imgPathList).show(supportFragmentManager, null)
    }

    /**
     * Acts only while the loading dialog is showing, so a document delivered again after the
     * dialog has closed does not reopen the preview. A pending trial is counted once, in
     * preferences and through consumeFreeTime.
     */
    private fun openWordPreview(bean: MyDocumentBean) {
        if (loadingDialog?.isShowing.isTrue()) {
            if (castTime){
                castTime = false
                SpUtils.putInt(this,spCastTimeKey,++beforeCastTime)
                checkTryTimeViewModel.consumeFreeTime()
            }
            WordPreviewActivity.start(this, bean, ToolType.TO_TEXT, false)
        }
    }

    /**
     * The label forwards to the icon, so both run onApplyAllClick.
     */
    private fun triggerApplyAll(v: View) {
        viewBinding.ivApplyAll.performClick()
    }

    private fun createDocumentBean(pdfPath: String? = null, id: Long? = null): MyDocumentBean {
        val filterList = arrayListOf<Int>()
        for (value in imgPathList.orEmpty().indices) {
            filterList.add(viewModel.pageFilters[value] ?: 0)
        }
        return MyDocumentBean(
            0,
            MyDocumentBean.stringListToJson(sourceList),
            MyDocumentBean.stringListToJson(imgPathList),
            "",
            pdfPath,
            "",
            MyDocumentBean.buildDefaultName(this, 0, null),
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            filterIndexList = MyDocumentBean.intListToJson(filterList),
            filterAllApply = if (viewBinding.ivApplyAll.isSelected) 1 else 0
        ).also { bean ->
            id?.let {
                bean.id = it
            }
        }
    }

    /**
     * The request codes tell the signature result apart from the gallery result in
     * onActivityResult.
     */
    companion object {
        private const val EXTRA_FILTER_LIST = "extra_filter_list"
        private const val GET_SIGNATURE = 1
        private const val REQ_CODE_GALLERY_IMPORT = 2

        /**
         * Unpacks the bean's JSON lists into extras. The filter list uses a safe cast, so if it is
         * not an ArrayList the extra is null and no filters are restored.
         */
        fun start(context: Context, bean: MyDocumentBean) {
            val intent = Intent(context, DocumentResultActivity::class.java).apply {
                putExtra("SCAN_FILE_PATH", MyDocumentBean.jsonToStringList(bean.storageList) as ArrayList<String>)
                putExtra("SCAN_BEAN", bean)
                putExtra(ImageScannerActivity.EXTRA_SOURCE_LIST, MyDocumentBean.jsonToStringList(bean.sourceList) as ArrayList<String>)
                putExtra(EXTRA_FILTER_LIST, MyDocumentBean.jsonToIntList(bean.filterIndexList) as? ArrayList<Int>)
            }
            context.safeStartActivity(intent)
        }
    }
}
