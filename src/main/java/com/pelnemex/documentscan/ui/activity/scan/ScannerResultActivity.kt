/*
 * Shows the pages of a scan in a swipeable pager and lets the user pick an image filter for one
 * page or for all pages, add signatures, share, run OCR and save the result as a document. Page
 * paths, source paths and stored filter indices arrive through the intent and are pruned together
 * of pages whose files no longer exist. After pruning, pager positions index the view model's
 * pageFilters and pageEffects maps. User actions call into the view models, and their LiveData
 * results come back through the observers registered in initViewModel. Those observers drive the
 * dialogs, the navigation and the doShare, doJump, castTime and signOrFilterChange flags. initView
 * reads the list that initVariables prunes and closes the screen if that list is still null.
 */
package com.pelnemex.documentscan.ui.activity.scan

import com.pelnemex.documentscan.main.ToolType
import account.AppConstants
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
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.dp2px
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
import com.pelnemex.documentscan.databinding.ActivityScannerResultBinding
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.MainActivity
import com.pelnemex.documentscan.ui.activity.signature.SignatureOperationActivity
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import com.pelnemex.documentscan.ui.viewmodel.CheckTryTimeViewModel
import com.pelnemex.documentscan.ui.viewmodel.DocumentResultViewModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.utils.EventTracker
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.ui.dialog.AutographDialog
import com.pelnemex.documentscan.ui.dialog.ShareDialog
import com.drakeet.multitype.MultiTypeAdapter
import com.pelrofen.imageprocessdemo.ImageScannerActivity
import com.pelrofen.view.UriPathResolver
import com.dratalor.accountui.util.AccountStartUtil
import com.zhy.http.okhttp.model.State
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import util.CameraJump
import util.StatusBarUtil
import dialog.ConfirmDialog
import pager.ImagePagerAdapter2
import binder.FilterItemBinder

class ScannerResultActivity : BaseViewBindingActivity<ActivityScannerResultBinding>() {


    /**
     * Set in initView before it is registered with the adapter. Its selectedFilter is kept in step
     * with the current page on page changes, filter selection and filter list updates.
     */
    lateinit var itemBinder: FilterItemBinder

    val viewModel: DocumentResultViewModel by viewModels()

    /**
     * Holds only pages whose files existed at start. Its size is the page count, and its indices
     * are the keys used for pageFilters and signatures.
     */
    private var imgPathList: List<String>? = null

    /**
     * Kept index-aligned with imgPathList by the same pruning, and saved as JSON in the document
     * bean.
     */
    private var sourceList: List<String>? = listOf()

    private val ocrViewModel: OcrViewModel by viewModels()

    /**
     * Means the next non-empty share image list should open the share dialog. onShareDataReady
     * clears it once it has been used.
     */
    private var doShare = false

    /**
     * Means the next non-empty share image list should be sent to OCR as a docx request. It is
     * consumed in onShareDataReady only when doShare is false.
     */
    private var doJump = false

    /**
     * Per-page filter indices from a saved document. initVariables copies them into
     * viewModel.pageFilters by position.
     */
    private var filterList: List<Int>? = null

    /**
     * When false, the Done button is hidden and closing the filter menu writes the filters
     * straight back to the stored document.
     */
    private var showDone: Boolean = true

    /**
     * The document being edited when the screen is started with a bean. It supplies the name,
     * creation time, id and apply-all flag.
     */
    private var documentBean: MyDocumentBean? = null

    private var documentId: Long? = null

    /**
     * Set by signature or filter changes. onShareClick reads it to know that cached share images
     * are stale and must be regenerated.
     */
    private var signOrFilterChange = false

    val adapter = MultiTypeAdapter()

    /**
     * Reads the page count from the pager adapter, so it is 0 until initView attaches the adapter.
     */
    val pageSize get() = viewBinding.vpImage.adapter?.count ?: 0

    /**
     * These defaults are replaced in initData by the resource array. They are passed as labels
     * when filter previews are built.
     */
    private var modeNames = arrayOf("自动", "原图", "增亮", "灰度模式", "黑白")

    private val checkTryTimeViewModel: CheckTryTimeViewModel by viewModels()

    /**
     * Set only when the user accepts the trial dialog. onOcrDocumentReady consumes it to count
     * exactly one trial use.
     */
    private var castTime = false

    /**
     * Trial OCR uses counted so far, loaded from preferences in initData. It is compared with the
     * server's durations to decide between the trial dialog and the VIP screen.
     */
    private var beforeCastTime: Int = 0

    private val spCastTimeKey = "sp_cast_time_key"

    companion object {
        private const val EXTRA_FILTER_LIST = "extra_filter_list"
        private const val REQ_CODE_GALLERY_IMPORT = 2 //相册导入
        private const val GET_SIGNATURE = 1 //获取签名
        const val SP_FIRST_TIPS = "first_scanner_result_tips_key"

        /**
         * Starts the screen for fresh scans. The optional documentId lets a later save reuse an
         * existing id.
         */
        fun start(
            context: Context,
            pathList: List<String>,
            sourceList: ArrayList<String>?,
            documentId: Long? = null
        ) {
            val intent = Intent(context, ScannerResultActivity::class.java)
            // The unchecked cast requires pathList to be an ArrayList at runtime; any other List
            // type throws here.
            intent.putExtra("SCAN_FILE_PATH", pathList as ArrayList<String>)
            intent.putExtra(ImageScannerActivity.EXTRA_SOURCE_LIST, sourceList)

            // The extra is written only for a non-null id. When it is absent, initVariables reads
            // the default 0.
            if (documentId != null) {
                intent.putExtra("DOCUMENT_ID", documentId)
            }
            context.safeStartActivity(intent)
        }

        /**
         * Opens a saved document. Its storage, source and filter lists are decoded from the bean's
         * JSON fields, and passing showDone false switches the screen to editing in place.
         */
        fun start(context: Context, bean: MyDocumentBean, showDone: Boolean = true) {
            val intent = Intent(context, ScannerResultActivity::class.java)
            intent.putExtra("SCAN_FILE_PATH", MyDocumentBean.jsonToStringList(bean.storageList) as ArrayList<String>)
            intent.putExtra("SCAN_BEAN", bean)
            intent.putExtra(ImageScannerActivity.EXTRA_SOURCE_LIST, MyDocumentBean.jsonToStringList(bean.sourceList) as ArrayList<String>)
            val list = MyDocumentBean.jsonToIntList(bean.filterIndexList)
            // The safe cast sends null when the decoded list is not an ArrayList, and
            // initVariables then leaves pageFilters untouched.
            intent.putExtra(EXTRA_FILTER_LIST, list as? ArrayList<Int>)
            intent.putExtra("SHOW_DONE", showDone)
            context.safeStartActivity(intent)
        }
    }

    /**
     * 生成包含最新状态的 Bean
     */
    private fun createDocumentBean(pdfPath: String? = null, id: Long? = null): MyDocumentBean {
        // For example, 3 pages with pageFilters {0: 2} produce [2, 0, 0].
        val filterList = ArrayList<Int>()
        for (i in imgPathList.orEmpty().indices) {
            // There is one entry per page. Pages with no stored filter are saved as 0.
            filterList.add(viewModel.pageFilters[i] ?: 0)
        }
        val sources = MyDocumentBean.stringListToJson(sourceList)
        val pages = MyDocumentBean.stringListToJson(imgPathList)


        // The name and creation time are kept from the edited document when there is one. The
        // update time is always the current time, and filterAllApply mirrors the apply-all toggle
        // as 1 or 0.
        val bean = MyDocumentBean(
            0,
            sources,
            pages,
            "",
            pdfPath,
            "",
            documentBean?.name ?: MyDocumentBean.buildDefaultName(this, 0, null),
            documentBean?.createTime ?: System.currentTimeMillis(),
            System.currentTimeMillis(),
            filterIndexList = MyDocumentBean.intListToJson(filterList),
            filterAllApply = if (viewBinding.ivApplyAll.isSelected) 1 else 0
        )

        // 如果是编辑模式，使用原来的 ID
        if (id != null) bean.id = id

        return bean
    }

    override fun initData() {
        // Loaded first so that trial checks and refunds compare against the persisted count.
        beforeCastTime = SpUtils.getInt(this, spCastTimeKey, 0)
        StatusBarUtil.setLightStatusBar(this, true)
        modeNames = resources.getStringArray(R.array.arrays_enhance)
        // Hands the edited document, or null for a fresh scan, to the view model before any
        // observer fires.
        viewModel.loadDocument(documentBean)
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        val rawPaths = intent.getStringArrayListExtra("SCAN_FILE_PATH")
        // Collects the indices of paths whose files are gone. For example, with [a, b, c] and b
        // deleted, missing is {1}.
        val missing = rawPaths?.withIndex()?.filterNot { File(it.value).exists() }?.map { it.index }.orEmpty().toSet()
        // Drops those indices, so [a, b, c] becomes [a, c], and the same set is used below to keep
        // the sources and filters aligned.
        imgPathList = rawPaths?.filterIndexed { i, _ -> i !in missing }?.let { ArrayList(it) }
        // With no surviving page there is nothing to show, so the screen closes before any view is
        // built.
        if (imgPathList == null || imgPathList!!.isEmpty()) {
            finish()
            return
        }
        sourceList = intent.getStringArrayListExtra(ImageScannerActivity.EXTRA_SOURCE_LIST)?.filterIndexed { i, _ -> i !in missing }
        filterList = intent.getIntegerArrayListExtra(EXTRA_FILTER_LIST)?.filterIndexed { i, _ -> i !in missing }
        if (filterList != null) {
            // Keys are positions after pruning, so each stored filter follows its page.
            for ((i, value) in filterList!!.withIndex()) viewModel.pageFilters[i] = value
        }
        documentBean = intent.getParcelableExtra("SCAN_BEAN")
        showDone = intent.getBooleanExtra("SHOW_DONE", true)
        // getLongExtra returns 0 when the extra is absent, so documentId is 0 rather than null for
        // fresh scans.
        documentId = intent.getLongExtra("DOCUMENT_ID", 0)
    }

    override fun initView() {
        // A non-null local copy of the page list that the listeners below capture.
        val capturedPaths = imgPathList ?: run { finish(); return }
            itemBinder = FilterItemBinder(viewModel)

            // Uses the system status bar height dimension, and falls back to 24dp converted to
            // pixels when that resource id is not found.
            val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId)
                                  else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
            viewBinding.flTitleBar.setPadding(0, statusBarHeight, 0, 0)
            // The title bar grows to 44dp plus the status bar height, so its content sits below
            // the status bar.
            viewBinding.flTitleBar.layoutParams.height = 44.dp2px() + statusBarHeight

            viewBinding.vpImage.adapter = ImagePagerAdapter2(supportFragmentManager, capturedPaths)

            viewBinding.ivBack.setOnClickListener { onBackClick() }
            viewBinding.tvDone.setOnClickListener { onDoneClick() }
            viewBinding.tvDone.visibility = if (showDone) View.VISIBLE else View.GONE

            viewBinding.tvFilter.setOnClickListener { showFilterMenu() }

            viewBinding.ivDone.setOnClickListener { onFilterMenuClose() }
            // Receives the pruned path list so the toggle can set a filter for every page.
            viewBinding.ivApplyAll.setOnClickListener { onApplyAllToggle(capturedPaths) }
            // The label forwards to the icon's click, so both share one toggle path.
            viewBinding.tvApplyAll.setOnClickListener { triggerApplyAll() }
            viewBinding.flOcr.setOnClickListener { onOcrClick() }
            viewBinding.tvExport.setOnClickListener { onShareClick() }
            viewBinding.tvSignature.setOnClickListener { onSignatureClick() }

            viewBinding.vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Updates the counter, for example "2/3", restores that page's stored filter
                // (default 0) in the grid, and enables each arrow only when a page exists in its
                // direction.
                override fun onPageSelected(position: Int) {
                    viewBinding.tvPage.text = "${position + 1}/${capturedPaths.size}"
                    itemBinder.selectedFilter = viewModel.pageFilters[position] ?: 0
                    adapter.notifyDataSetChanged()
                    viewBinding.ivLeft.isEnabled = position > 0
                    viewBinding.ivRight.isEnabled = position < pageSize - 1
                }
                override fun onPageScrollStateChanged(state: Int) {}
            })

            // Applying to all pages and paging controls only make sense with two or more pages.
            viewBinding.tvApplyAll.visibility = if (capturedPaths.size <= 1) View.INVISIBLE else View.VISIBLE
            viewBinding.ivApplyAll.visibility = if (capturedPaths.size <= 1) View.INVISIBLE else View.VISIBLE
            viewBinding.llPage.visibility = if (capturedPaths.size > 1) View.VISIBLE else View.GONE
            viewBinding.tvPage.text = "1/${capturedPaths.size}"
            viewBinding.ivLeft.isEnabled = false
            // For example, pageSize 1 gives 0 > 0, which is false, so the right arrow starts
            // disabled.
            viewBinding.ivRight.isEnabled = pageSize - 1 > 0

            adapter.register(FilterItemBinder.FilterItem::class.java, itemBinder)
            // Five columns, one cell per filter item.
            viewBinding.rvFilter.layoutManager = GridLayoutManager(this, 5)
            viewBinding.rvFilter.adapter = adapter

            viewBinding.ivLeft.setOnClickListener { onPrevPageClick() }
            viewBinding.ivRight.setOnClickListener { onNextPageClick() }

            // Restores the saved apply-all choice so that later filter picks behave as they did
            // before.
            documentBean?.let {
                viewBinding.ivApplyAll.isSelected = it.filterAllApply == 1
            }
    }

    override fun initViewModel() {
        // Every result of an asynchronous call on the three view models comes back through these
        // observers.
        viewModel.requestState.observe(this) { handleRequestState(it) }
        viewModel.signatureMap.observe(this) { onSignOrFilterChanged(it) }
        viewModel.shareImages.observe(this) { onShareDataReady(it) }

        checkTryTimeViewModel.freeTime.observe(this) { refundCastTime(it) }
        checkTryTimeViewModel.state.observe(this) { handleLoadingState(it) }
        viewModel.canScroll.observe(this) { setPagerScrollable(it) }
        checkTryTimeViewModel.userInfo.observe(this) { onUserInfoLoaded(it) }
        ocrViewModel.stateLiveData.observe(this) { handleOcrState(it) }
        ocrViewModel.documentLiveData.observe(this) { onOcrDocumentReady(it) }
        ocrViewModel.progressLiveData.observe(this) { updateLoadingProgress(it) }
        viewModel.filterItems.observe(this) { onFilterListChanged(it) }
        viewModel.selectedFilter.observe(this) { onFilterSelected(it) }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) return

        if (resultCode == Activity.RESULT_OK) {
            // Picking and copying run on a background pool thread, off the main thread.
            ThreadManager.getShortPool().execute {
                handlePickResult(requestCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handlePickResult(requestCode: Int, data: Intent) {
        //后台子线程处理耗时操作
        try {

            val resultFilePath = when (requestCode) {
                // The signature screen returns a file path in the "data" extra.
                GET_SIGNATURE -> {
                    // 手写签名
                    data.getStringExtra("data")
                }

                REQ_CODE_GALLERY_IMPORT -> {
                    // 相册选择
                    val url = data.data ?: return
                    // The resolved path supplies the file suffix, and before Android Q it is also
                    // the stream source.
                    val filePath = UriPathResolver().getPath(this, url)
                    // From Android Q the content is read through the ContentResolver using the
                    // Uri.
                    val input = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentResolver.openInputStream(url)
                    } else {
                        FileInputStream(File(filePath))
                    }
                    if (input == null) return
                    input.use {
                    // Takes the suffix from the last dot, for example ".jpg" from "photo.jpg". A
                    // path with no dot makes substring throw, and the catch below swallows that.
                    // The copy is named after the current milliseconds.
                    val suffixStr = filePath.substring(filePath.lastIndexOf("."))
                    val path = FileUtil.getImageDir()
                    val file = File(path, System.currentTimeMillis().toString() + suffixStr)
                    FileOutputStream(file).use { output ->
                    val buffer = ByteArray(100 * 1024)
                    var read = 0
                    while ((input.read(buffer).also { read = it }) != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                    }
                    file.absolutePath
                    }
                }

                else -> {
                    null
                }
            }
            // Unknown request codes and a missing signature path end here, so nothing is added.
            if (resultFilePath == null) return
            // Attaches the image to the page currently shown in the pager.
            viewModel.addSignature(
                viewBinding.vpImage.currentItem,
                resultFilePath
            )
        } catch (e: Exception) {
            // Any failure while copying or resolving is only printed, so no signature is added.
            e.printStackTrace()
        }

    }

    private fun onBackClick() {
        finish()
    }

    private fun onSignOrOcr() {
        EventTracker.track("click_autograph_button", CameraJump.FILE_SCANNER)
        // The dialog reports the tapped option's view, and onSignatureOptionClick handles it by
        // view id.
        AutographDialog().apply {
            onItemClickListener = View.OnClickListener { view ->
                onSignatureOptionClick(view)
            }
        }.show(supportFragmentManager, null)
    }

    private fun onSignatureOptionClick(view: View) {
        when (view.id) {
            // Handwritten signature: the result is returned under GET_SIGNATURE.
            R.id.tv_file_signature -> {
                EventTracker.track("click_Handwritten_button", CameraJump.FILE_SCANNER)
                startActivityForResult(
                    Intent(
                        this@ScannerResultActivity,
                        SignatureOperationActivity::class.java
                    ), ScannerResultActivity.GET_SIGNATURE
                )
            }

            // Gallery import: the picked Uri returns under REQ_CODE_GALLERY_IMPORT and is copied
            // into the image directory.
            R.id.tv_album_signature -> {
                EventTracker.track("click_Albumimport_button", CameraJump.FILE_SCANNER)
                var intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                intent.type = "image/*"
                startActivityForResult(intent, REQ_CODE_GALLERY_IMPORT)
            }
        }
    }

    private fun onSignatureClick() {
        onSignOrOcr()
    }

    private fun onDoneClick() {
        EventTracker.track("click_complete_button", CameraJump.FILE_SCANNER)
        // A PDF path is stored only if OCR has produced one.
        val pdfPath = ocrViewModel.pdfPath.value

        // 1. 构造 Bean 对象
        // 如果当前页面 intent 中有 documentBean，复用它的 ID
        val updatedBean = createDocumentBean(pdfPath, documentBean?.id ?: documentId)
        // 2. 保存文档
        val firstDocumentId = AppDataBase.instance.documentDao().insert(updatedBean)
        // 3. 保存签名数据
        viewModel.signatureMap.value?.forEach { (index, watermarkList) ->
            watermarkList.forEach {
                // pathIndex records which page each signature belongs to.
                it.pathIndex = index
                it.documentId = firstDocumentId
                AppDataBase.instance.signatureDao().insert(it)
            }
        }

        ToastUtil.show(this, R.string.scanner_result_save_suc)
        finish()
        // Posts the "AllCameraFinished" event after this screen finishes, then opens MainActivity
        // with extra_index 1.
        LiveEventBus.get().with("AllCameraFinished").postValue(true)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("extra_index", 1)
        startActivity(intent)
    }


    private fun showFilterMenu() {
        // Filter previews for the current page are requested before the menu is shown.
        loadCurrentEffectData()
        viewBinding.llFilterMenu.visibility = View.VISIBLE
        viewBinding.llBottomBar.visibility = View.INVISIBLE
    }

    private fun onFilterMenuClose() {
        viewBinding.llFilterMenu.visibility = View.GONE
        viewBinding.llBottomBar.visibility = View.VISIBLE

        // Only in edit-in-place mode are the filters written straight to the stored document.
        // Without an edited bean nothing is saved.
        if (!showDone) {
            val existingBean = documentBean ?: return
            val currentFilterList = ArrayList<Int>()
            for (i in imgPathList.orEmpty().indices) {
                currentFilterList.add(viewModel.pageFilters[i] ?: 0)
            }
            existingBean.filterIndexList = MyDocumentBean.intListToJson(currentFilterList)
            existingBean.filterAllApply = if (viewBinding.ivApplyAll.isSelected) 1 else 0
            // Updates the existing record instead of inserting, so its id and signatures stay as
            // they are.
            AppDataBase.instance.documentDao().update(existingBean)
        }
    }

    private fun triggerApplyAll() {
        viewBinding.ivApplyAll.performClick()
    }

    private fun onApplyAllToggle(imgPathList: List<String>) {
        // The icon's selected state is the apply-all flag read by onFilterSelected and
        // createDocumentBean.
        val isSelected = !viewBinding.ivApplyAll.isSelected
        viewBinding.ivApplyAll.isSelected = isSelected

        if (isSelected) {
            val currentItem = viewBinding.vpImage.currentItem
            // Uses the last picked filter, or else the current page's stored one. If neither
            // exists the toggle stays on but no page changes.
            val filterType = viewModel.selectedFilter.value ?: viewModel.pageFilters[currentItem] ?: return
            for (i in imgPathList.indices) viewModel.pageFilters[i] = filterType

            // Looks up the mode once per page effect; return@forEach only skips that entry.
            // Turning the toggle off reverts nothing.
            viewModel.pageEffects.forEach { (_, vm) ->
                val mode = viewModel.filterItems.value?.get(filterType)?.mode ?: return@forEach
                vm.applyFilter(mode)
            }
        }
    }

    private fun onOcrClick() {
        // OCR requires login and a network. The tool then asks for trial time, which leads to
        // onUserInfoLoaded.
        if (!AppConstants.UserSession.instance.isLogin()) {
            AccountStartUtil.startLogin(this)
        } else {
            if (!NetWorkUtil.isConnectNet(this)) {
                ToastUtil.show(this, R.string.network_error)
                return
            }
            //检查体验金是否可用
            checkTryTimeViewModel.checkTryTime()
            EventTracker.track("click_planOCR_button", CameraJump.FILE_SCANNER)
        }
    }

    private fun onShareClick() {
        // After any signature or filter change the cached images are regenerated, and doShare
        // opens the dialog once they are ready.
        if (signOrFilterChange) {
            signOrFilterChange = false
            ocrShareData()
            return
        }
        // Share images that already exist and are unchanged are shown without regenerating them.
        val shareList = viewModel.shareImages.value
        if (shareList == null) {
            ocrShareData()
            return
        }
        showShareDialog(shareList)
    }

    private fun onNextPageClick() {
        val nextItem = viewBinding.vpImage.currentItem + 1
        // Clamps to the last page; with pageSize 3 and current item 2, the result stays at 2.
        viewBinding.vpImage.currentItem = if (nextItem > pageSize - 1) pageSize - 1 else nextItem
    }

    private fun onPrevPageClick() {
        val prevItem = viewBinding.vpImage.currentItem - 1
        // Clamps at the first page.
        viewBinding.vpImage.currentItem = if (prevItem < 0) 0 else prevItem
    }

    private fun loadCurrentEffectData() {
        val currentItem = viewBinding.vpImage.currentItem
        // Without an effect entry or a loaded bitmap for this page, no previews are requested.
        val vm = viewModel.pageEffects[currentItem] ?: return
        vm.bitmap.value?.let { bitmap ->
            viewModel.loadFilterPreviews(bitmap, modeNames)
        } ?: return
    }

    private fun ocrShareData() {
        // Marks the pending result for the share dialog before asking for images.
        val imgPathList = imgPathList ?: return
        doShare = true
        viewModel.generateShareImages(imgPathList)
    }

    private fun showShareDialog(shareList: List<String>) {
        ShareDialog(shareList).show(supportFragmentManager, null)
    }


    /**
     * Any change to the signature map makes the share images stale.
     */
    private fun onSignOrFilterChanged(it: Map<*, *>) {
        //签名信息变更，分享数据需重新生成
        signOrFilterChange = true
    }

    /**
     * Marks the share images stale and stores the choice for the current page before the mode
     * lookup, so the index is kept even when no mode is found.
     */
    private fun onFilterSelected(filterIndex: Int) {
        signOrFilterChange = true
        val currentItem = viewBinding.vpImage.currentItem
        itemBinder.selectedFilter = filterIndex
        adapter.notifyDataSetChanged()

        viewModel.pageFilters[currentItem] = filterIndex
        // The mode comes from the filter item at filterIndex. Without it no effect is applied.
        val mode = viewModel.filterItems.value?.get(filterIndex)?.mode ?: return
        if (viewBinding.ivApplyAll.isSelected) {
            val imgPathList = imgPathList ?: return
            // With apply-all on, every page takes the index and every page effect takes the mode.
            for (i in imgPathList.indices) viewModel.pageFilters[i] = filterIndex
            viewModel.pageEffects.forEach { (_, vm) -> vm.applyFilter(mode) }
        } else {
            viewModel.pageEffects[currentItem]?.applyFilter(mode)
        }
    }


    /**
     * Replaces the grid items and marks the current page's stored filter, or 0 when none is
     * stored.
     */
    private fun onFilterListChanged(it: List<FilterItemBinder.FilterItem>) {
        adapter.items = it
        val currentItem = viewBinding.vpImage.currentItem
        itemBinder.selectedFilter = viewModel.pageFilters[currentItem] ?: 0
        adapter.notifyDataSetChanged()
    }

    private fun refundCastTime(it: FreeTimeInfo) {
        // Persists the count one lower than the in-memory value; for example, 3 is stored as 2.
        SpUtils.putInt(this, spCastTimeKey, beforeCastTime - 1)
    }

    private fun onUserInfoLoaded(it: UserCenterInfo) {
        val imgPathList = imgPathList ?: return
        // An is_activated of 1 goes straight to share-image generation with doJump set. Any other
        // value goes through the trial or VIP check.
        when (it.is_activated) {
            1 -> {
                showLoadingDialog("", false)
                doJump = true
                doShare = false
                viewModel.generateShareImages(imgPathList)
            }

            else -> {
                // A trial remains while the allowed durations exceed the uses so far; for example,
                // durations 3 and beforeCastTime 2 show the dialog, while 2 and 2 open
                // VipActivity.
                if (it.durations > beforeCastTime) {
                    ConfirmDialog(this).showDialog(
                        getString(R.string.document_scanner__ocr_try_tips, it.durations),
                        getString(R.string.document_scanner__ocr_dialog_try),
                        getString(R.string.a_label_cancel),
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onSureClick(dialog: ConfirmDialog) {
                                showLoadingDialog("", false)
                                doJump = true
                                doShare = false
                                viewModel.generateShareImages(imgPathList)
                                // Marks this run as a trial, so the use is counted only once OCR
                                // returns a document.
                                castTime = true
                            }

                            override fun onCancelClick(dialog: ConfirmDialog) {}
                        }
                    )
                } else {
                    safeStartActivity(Intent(this@ScannerResultActivity, VipActivity::class.java))
                }
            }
        }


    }

    private fun onOcrDocumentReady(bean: MyDocumentBean) {
        // 仅在加载框仍显示时跳转预览
        if (loadingDialog?.isShowing.isTrue()) {
            // Increments and persists the count, then asks the view model to consume the free
            // time.
            if (castTime) {
                castTime = false
                beforeCastTime++
                SpUtils.putInt(this, spCastTimeKey, beforeCastTime)
                checkTryTimeViewModel.consumeFreeTime()
            }
            // Opens the OCR result as text preview.
            WordPreviewActivity.start(this, bean, ToolType.TO_TEXT, false)
        }
    }

    /**
     * Any state other than Loading or Error just hides the dialog.
     */
    private fun handleRequestState(it: State) = when (it) {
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

    private fun handleLoadingState(it: State) =
        when (it) {
            is State.Loading -> {
                showLoadingDialog("", false)
            }

            else -> {
                hideLoadingDialog()
            }
        }

    private fun handleOcrState(it: State) =
        when (it) {
            is State.Loading -> {
                // OCR loading uses its own text and a progress form that updateLoadingProgress
                // feeds.
                showLoadingDialog(getString(R.string.ocring_text), false, true)
            }

            is State.Error -> {
                // Error code -1000 shows no toast. Every other code shows the code and status, and
                // all errors hide the dialog.
                when (it.httpResponseCode) {
                    -1000 -> {
                    }

                    else -> {
                        ToastUtil.show(this, getString(R.string.network_error) + " errorCode:" + it.httpResponseCode + "/" + it.status)
                    }
                }
                hideLoadingDialog()
            }

            else -> {
                hideLoadingDialog()
            }
        }

    private fun onShareDataReady(shareList: List<String>?) {
        // Null or empty lists are ignored and both flags stay set.
        if (shareList.isNullOrEmpty()) return
        // doShare is checked first, so a share request wins over a pending OCR jump.
        if (doShare) {
            doShare = false
            showShareDialog(shareList)
        } else if (doJump) {
            doJump = false
            ocrViewModel.startOcr(this, shareList, "docx")
        }
    }

    private fun setPagerScrollable(it: Boolean) {
        // Lets the view model turn swiping on or off, for example while a signature is being
        // edited.
        viewBinding.vpImage.setIsCanScroll(it)
    }

    private fun updateLoadingProgress(progress: Float) {
        // Forwards OCR progress to the loading dialog shown in handleOcrState.
        changeLoadingDialogProgress(progress)
    }

}
