package com.pelnemex.documentscan.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.click.ConfirmCallback
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.camera.FilterType
import com.pelnemex.documentscan.databinding.DsActivityCropResultBinding
import com.pelnemex.documentscan.utils.AdapterUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

class CropPreviewActivity : BaseRotationActivity() {

    companion object {
        private const val TAG = "CropResultActivity"
        const val EXTRA_FILE_PATH = "EXTRA_FILE_PATH"
        private const val LIST_DATA = "LIST_DATA"
        private const val SCANNER_TYPE = "scannerType"

        /**
         * 身份证证件预览页面（需要选择图片或正反面）
         * certificateImages:正常尺寸拍摄照片路径列表
         * originCertificateImages:原图拍摄照片路径列表
         * data:照片裁剪信息列表
         * rotateAngle：拍摄时的旋转角度列表
         * scannerType：证件扫描类型
         * isVertical：是否需要垂直
         */
        fun start(
            context: Context,
            certificateImages: ArrayList<String>,
            originCertificateImages: ArrayList<String>,
            data: ArrayList<CompositeCoordinate>,
            rotateAngle: ArrayList<Int>,
            scannerType: ScannerType? = null,
            isVertical: Int = 1,
        ) {
            // The scanner type travels as its ordinal and isVertical travels under FROM_CLASSIFY.
            val intent = Intent(context, CropPreviewActivity::class.java).apply {
                putExtra(LIST_DATA, certificateImages)
                putExtra(ScanConstants.CROP_LIST_DATA, originCertificateImages)
                putExtra(ScanConstants.FILTER_LIST_DATA, data)
                putExtra(ScanConstants.ROTATION_LIST_DATA, rotateAngle)
                putExtra(FROM_CLASSIFY, isVertical)
                putExtra(SCANNER_TYPE, scannerType?.ordinal)
            }
            context.startActivity(intent)
        }

        //身份证OCR时，对应每个图片
        val ConcurrentModelList: MutableList<List<Any?>> =
            Collections.synchronizedList(mutableListOf<List<Any?>>())

    }

    private val sourceList = mutableListOf<CropSingleModel>()
    private val oldList = mutableListOf<CropSingleModel>()
    private val deleteIndexList = mutableListOf<Int>()

    /**
     * Wraps all pages into one adapter item when only one side is present.
     */
    class CertModel(var list: MutableList<Any>, var rotate: Int = 0, val scannerType: Int, var filterIndex: Int = 0)

    override val viewBinding by viewBinding(DsActivityCropResultBinding::inflate)


    private var scannerType: ScannerType = ScannerType.IdCard

    private var isDelete = false

    /**
     * Set when the loading dialog is cancelled; OCR callbacks check it before touching the screen.
     */
    private var cancelTaskTag = false

    private val adapter = ListAdapter(this)

    /**
     * -1 means no page position is pending after a delete.
     */
    private var deleteIndex = -1

    //滤镜全选或单独
    private val filterAllSelected = MutableStateFlow(true)

    //滤镜类型
    private val curFilterType = MutableStateFlow(FilterType.Origin)

    //OCR识别后返回的证件类型
    private var checkClass: String? = "Positive"
    /**
     * Quality warning from the last ID recognition.
     */
    private var bizWarn = false

    //OCR识别后是否缺一边
    private var oneSide = false

    //是否有正反面
    private var hasTwoSide = true

    private val viewModel: CertSizeViewModel by viewModels()

    private val ocrViewModel: OcrViewModel by viewModels()

    /**
     * Any exception during setup is only logged, so the screen can stay open partly initialized.
     */
    override fun initView(savedInstanceState: Bundle?) {
        try {
            // Registered first so back presses show the discard dialog as soon as the screen is
            // up.
            onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
            initListener()
            initListData(intent, ConcurrentModelList)
        } catch (e: Exception) {
            LogCatLog.e(TAG, "onCreate crash: ${e.message}")
        }
    }

    /**
     * Take-again is handled the same for every type; the other buttons differ between IdCard and
     * the other scanner types.
     */
    override fun clickItem(view: View?) {
        viewBinding.run {
            if (view == btnTakeAgain) {
                doTakeAgainClick()
                return
            }
            if (this@CropPreviewActivity.scannerType == ScannerType.IdCard) {
                when (view) {
                    btnMosaic -> {
                        btnMosaic.getCurrentViewComponent<TextView>().text = "开始打码"
                        changeMosaicControl(true)
                        adapter.toMosaic(vpCrop.currentItem)
                    }

                    btnStartMosaic -> {
                        //完成打码 点击完成时，需同步打未打上的马
                        adapter.endMosaic(vpCrop.currentItem)
                    }

                    btnFilter -> doFilterVisibleClick()
                }
            } else//普通截屏预览界面
            {
                when (view) {
                    btnFilter -> doFilterVisibleClick()
                    btnMosaic -> {
                        changeMosaicControl(true)
                        adapter.mosaicFun(vpCrop.currentItem)
                    }

                    btnStartMosaic -> adapter.endMosaic(vpCrop.currentItem)
                    btnExit -> adapter.exitMosaic(vpCrop.currentItem)
                }
            }
        }
    }

    // 直接进行ocr识别
    private fun initListData(intent: Intent?, concurrentModelList: MutableList<List<Any?>>?) {
        // Becomes the activity's intent, which initViewPager reads FROM_CLASSIFY from.
        this.intent = intent
        if (intent == null) {
            finish()
            return
        }

        // Compared with the ordinal written by start(); any value not listed here, including 2, 5
        // and 7, falls back to IdCard, and so does a missing or null extra.
        scannerType = when (intent.getIntExtra(SCANNER_TYPE, ScannerType.IdCard.ordinal)) {
            0 -> ScannerType.IdCard
            1 -> ScannerType.CardVertical
            3 -> {
                viewBinding.vpCrop.apply {
                    // 禁用过度滚动模式
                    try {
                        // Reads ViewPager2's private RecyclerView field by name; if the lookup
                        // fails the exception is logged and the pager keeps its default
                        // overscroll.
                        val recyclerViewField =
                            ViewPager2::class.java.getDeclaredField("mRecyclerView")
                        recyclerViewField.isAccessible = true
                        val recyclerView =
                            recyclerViewField.get(viewBinding.vpCrop) as androidx.recyclerview.widget.RecyclerView
                        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    } catch (e: Exception) {
                        LogCatLog.e(TAG, "Failed to disable overscroll: ${e.message}")
                    }
                }
                ScannerType.Passport
            }
            4 -> ScannerType.BankCard
            6 -> ScannerType.DriverLicense
            8 -> ScannerType.VehicleLicense
            else -> ScannerType.IdCard
        }
        viewBinding.textPosition.isVisible = false
        viewBinding.btnMosaic.isVisible = false
        viewBinding.btnFilter.isVisible = false

        //初始化证件列表

        val fileIntent = intent.getStringArrayListExtra(ScanConstants.CROP_LIST_DATA) ?: arrayListOf()
        val filterIntent = intent.getSerializableExtra(ScanConstants.FILTER_LIST_DATA)
            ?.let { it as ArrayList<CompositeCoordinate> }

        val rotateAngle =
            intent.getSerializableExtra(ScanConstants.ROTATION_LIST_DATA)
                ?.let { it as ArrayList<Int> }

        //进入裁边界面清空数据
        val imageByType: MutableList<String>? = ScannerPreviewActivity.getImageByType(scannerType)
        // Clears the shared per-type list before refilling it, so afterwards it holds only the
        // renamed files of this screen.
        imageByType?.clear()

        fileIntent.indices.forEach { index ->

            viewBinding.vpCrop.setCurrentItem(index, false)
            val f = File(fileIntent[index])
            val newFileName = ScannerImageResetNameUtils.getFileName(scannerType, index)
            var newFile = File(
                f.parentFile,
                "$newFileName.${File(fileIntent[index]).extension}"
            )
            // The old file at the target name is deleted first, since File.renameTo may fail when
            // the target already exists.
            if (newFile.exists()) {
                newFile.delete()
            }
            f.renameTo(newFile)
            imageByType?.add(newFile.absolutePath.toString())
            // The coordinate list must be at least as long as the file list and in the same order;
            // a shorter list throws here, which initView catches and logs.
            sourceList.add(
                CropSingleModel(
                    newFileName,
                    newFile.absolutePath,
                    filterIntent?.get(index)
                )
            )

        }
        // Angles are applied by index, so this list must not be longer than the file list;
        // realAngle is only filled when it is still 0, so a nonzero value already set is kept.
        rotateAngle?.forEachIndexed { index, angle ->
            sourceList[index].rotationDegree = angle
            if (sourceList[index].compositeCoordinate != null && sourceList[index].compositeCoordinate?.realAngle == 0f) {
                sourceList[index].compositeCoordinate?.realAngle = angle.toFloat()
            }
        }
        // Posts a new ArrayList so subscribers do not hold the per-type list that is cleared and
        // refilled later.
        LiveEventBus.get().with(ScanConstants.SCAN_RESULT)
            .postValue(ArrayList<String>(imageByType ?: emptyList()))
        // oldList gets the same model objects as sourceList, not copies, and both lists are
        // removed at the same index on delete so oldList[i] keeps matching sourceList[i].
        oldList.addAll(sourceList)
        initViewPager()
        RemoteOCR.remoteRegister()
    }


    /**
     * For IdCard and BankCard, confirming discards the whole capture and closes; other types
     * remove only the current page.
     */
    class DeleteCallback(
        private val activity: CropPreviewActivity,
        private val ds: DsActivityCropResultBinding
    ) :
        ConfirmCallback {
        override fun onConfirm() {
            when {
                activity.isIdCardOrBankCard() -> {//证件类型不做删除操作 直接关闭
                    LiveEventBus.get().with("ChangeDataList").postValue(null)
                    activity.finish()
                }

                else -> {
                    var curIndex = ds.vpCrop.currentItem
                    // An out-of-range page removes nothing but the rest of the update still runs.
                    if (curIndex >= 0 && curIndex < activity.sourceList.size) {
                        activity.sourceList.removeAt(curIndex)
                        if (curIndex >= 0 && curIndex < activity.oldList.size) {
                            activity.oldList.removeAt(curIndex)
                        }
                        // Records the index in the list as it was when removed, not the original
                        // position.
                        activity.deleteIndexList.add(curIndex)
                    }
                    // Removing the last page discards the capture and closes the screen.
                    if (activity.sourceList.size == 0) {
                        LiveEventBus.get().with("ChangeDataList").postValue(null)
                        activity.finish()
                        return
                    }
                    // This visibility reads adapter.items before it is replaced two lines below,
                    // so it reflects the page count from before the delete; with 2 pages, deleting
                    // one still sees 2 and leaves the controller VISIBLE.
                    activity.viewBinding.llPageController.visibility =
                        if (activity.adapter.items.size <= 1)
                            View.INVISIBLE else View.VISIBLE
                    activity.deleteIndex = curIndex
                    activity.adapter.items = activity.getItemData()
                    // Falls back to a full refresh if the single-item removal notification throws.
                    try {
                        activity.adapter.notifyItemRemoved(curIndex)
                    } catch (e: Exception) {
                        activity.adapter.notifyDataSetChanged()
                    }
                    if (activity.deleteIndex >= 0) {
                        // Keeps the selection in range after a removal: deleting index 2 of 3
                        // pages leaves 2 pages, so page 1 is selected.
                        if (activity.deleteIndex >= activity.sourceList.size) {
                            activity.deleteIndex = activity.sourceList.size - 1
                        }
                        activity.viewBinding.vpCrop.setCurrentItem(activity.deleteIndex, false)
                        activity.refreshViewPageBtn(activity.deleteIndex)
                        activity.deleteIndex = -1
                    }
                }
            }

        }

        override fun onCancel() {
        }
    }


    /**
     * 滤镜点击
     */
    class FilterSelected(
        private val activity: CropPreviewActivity,
        private val ds: DsActivityCropResultBinding
    ) :
        (FilterData) -> Unit {
        /**
         * A tap on a filter applies it at once: to every page when "all" is on, otherwise only to
         * the current page.
         */
        override fun invoke(filterData: FilterData) {
            activity.curFilterType.value = filterData.filterType
            if (activity.filterAllSelected.value) {
                val ordinal = filterData.filterType.ordinal
                // getItemData returns a new list, so assigning it makes the adapter see a changed
                // list; in one-side mode it holds a single CertModel, which gets the filter.
                val list = activity.getItemData()
                list.forEach { v ->
                    if (v is CertModel) {
                        v.filterIndex = ordinal
                    } else if (v is CropSingleModel) {
                        v.filterIndex = ordinal
                    }
                }
                activity.adapter.items = list
                AdapterUtils.notifyAdapterChanged(activity.adapter)
            } else {
                activity.adapter.items.getOrNull(ds.vpCrop.currentItem)?.let {
                    if (it is CertModel) {
                        it.filterIndex = filterData.filterType.ordinal
                        AdapterUtils.notifyItemChangedSafely(activity.adapter, ds.vpCrop.currentItem)
                    } else if (it is CropSingleModel) {
                        it.filterIndex = filterData.filterType.ordinal
                        AdapterUtils.notifyItemChangedSafely(activity.adapter, ds.vpCrop.currentItem)
                    }
                }
            }
        }
    }

    /**
     * Once set, every later OCR callback on this screen returns without effect, since nothing in
     * this class clears the flag.
     */
    private class LoadingCancel(val activity: CropPreviewActivity) :
        () -> Unit {
        override fun invoke() {
            activity.cancelTaskTag = true
            activity.ocrViewModel.cancel()
        }
    }

    private inner class FilterConfirm(
        private val activity: CropPreviewActivity,
        private val ds: DsActivityCropResultBinding
    ) :
        () -> Unit {
        /**
         * The panel is hidden before the filter is applied, so changePageLayout restores the
         * mosaic and filter buttons.
         */
        override fun invoke() {
            val ordinal = activity.curFilterType.value.ordinal
            ds.cvFilter.visibility = View.GONE
            activity.changePageLayout(ds.cvFilter.visibility == View.VISIBLE)
            if (activity.filterAllSelected.value) {
                val list = activity.getItemData()
                list.forEach { v ->
                    if (v is CertModel) {
                        v.filterIndex = ordinal
                    } else if (v is CropSingleModel) {
                        v.filterIndex = ordinal
                    }
                }
                activity.adapter.items = list
                AdapterUtils.notifyAdapterChanged(activity.adapter)
            } else {
                activity.adapter.items.getOrNull(ds.vpCrop.currentItem)?.let {
                    if (it is CertModel) {
                        it.filterIndex = ordinal
                        AdapterUtils.notifyItemChangedSafely(activity.adapter, ds.vpCrop.currentItem)
                    } else if (it is CropSingleModel) {
                        it.filterIndex = ordinal
                        AdapterUtils.notifyItemChangedSafely(activity.adapter, ds.vpCrop.currentItem)

                    }
                }
            }
        }

    }

    private fun initListener() {
        binding {
            adapter.backup = {
                    item ->
                        item.compositeCoordinate = DoScan.getClipDataObj()
            }
            selectType = ListAdapter.MOSAIC_TYPE
            // Deletes all rows through SqlDbUtils each time the listeners are set up.
            SqlDbUtils.getInst(this@CropPreviewActivity).deleteAll()
            // start() does not put this extra, so it is false when the screen is opened through
            // start().
            isDelete = intent.getBooleanExtra("isDelete", false)
            ocrRout.setOnClickListener {
                goToScanResultPage()
            }
            btnReturn.setOnClickListener {
                finish()
            }
            btnDelete.setOnClickListener {
                showNormalConfirmDialog(
                    title = resources.getString(R.string.ds_tip),
                    content = resources.getString(R.string.scannerfragment_str_06),
                    confirmCallback = DeleteCallback(this@CropPreviewActivity, this)
                )
            }
            btnNext.setOnClickListener {
                if (isIdCardOrBankCard()) {
                    // Asks for confirmation before continuing when recognition found only one
                    // side.
                    if (oneSide) {
                        showMessageConfirmDialog(
                            title = resources.getString(R.string.ds_tip),
                            content = this@CropPreviewActivity.resources.getString(R.string.certificate_view_one_side),
                            confirmCallback = {
                                goToScanResultPage()
                            }
                        )
                    } else {
                        goToScanResultPage()
                    }
                } else {
                    goToScanResultPage()
                }

            }
            btnFilter.setOnClickListener {
                doFilterVisibleClick()
            }
            filterSelector.onFilterSelected = FilterSelected(this@CropPreviewActivity, this)
            this.swAllSelect.onCheckedChangeListener = { c, _ ->
                filterAllSelected.value = c
            }
            btnConfirm.setOnClickListener {
                FilterConfirm(this@CropPreviewActivity, this).invoke()
            }
            swAllSelectMosaic.onCheckedChangeListener = { checked, _ ->
                //是否全选打马
                selectType =
                    if (checked) ListAdapter.MOSAIC_TYPE_ALL else ListAdapter.MOSAIC_TYPE
            }
            flCrop.isVisible = true
        }

        //身份证，银行卡 的导航栏
        viewBinding.btnTakeAgain.setOnClickListener {
            doTakeAgainClick()
        }
    }


    /**
     * Lazy, so the callback object is created when initView first registers it; the discard dialog
     * is only shown while the pager is visible.
     */
    private val onBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewBinding.vpCrop.isVisible) {
                    showNormalConfirmDialog(
                        title = getString(R.string.ds_tip),
                        content = if (scannerType == ScannerType.CardVertical || scannerType == ScannerType.Passport) getString(
                            R.string.scanner_preview_return_content_one
                        ) else getString(R.string.scannerfragment_str_06),
                        confirmCallback = {
                            LiveEventBus.get().with("ChangeDataList").postValue(null)
                            finish()
                        }
                    )
                } else
                    finish()
            }
        }
    }

    /**
     * 跳转证件提取结果页面
     */
    private fun goToScanResultPage() {
        //身份证正反面
        if (isIdCardOrBankCard()) {
            // Only entered when at least two entries are recorded and one of the first two is not
            // a two-element pair.
            if (ConcurrentModelList != null && ConcurrentModelList.isNotEmpty() && ConcurrentModelList.size > 1) {

                if (ConcurrentModelList[0].size != 2 || ConcurrentModelList[1].size != 2) {

                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {

                            // IdCard never matches this list and takes the else branch below.
                            if (scannerType == ScannerType.CardVertical
                                || scannerType == ScannerType.BankCard
                                || scannerType == ScannerType.DriverLicense
                                || scannerType == ScannerType.VehicleLicense
                            ) {
                                RemoteOCR.localOCR(sourceList,
                                    object : OcrInterface {


                                        override fun onComplete(result: MutableList<MutableMap<String, *>>?) {
                                            if (cancelTaskTag) {
                                                return
                                            }
                                            if (isDelete) {
                                                // Each path becomes the name from isIdCardNext() in
                                                // the file's own directory with its extension kept,
                                                // for example a/img.jpg with name N gives a/N.jpg.
                                                sourceList.forEachIndexed { index, cropSingleModel ->
                                                    val fileName = File(sourceList[index].imgPath!!)
                                                        .let {
                                                            val src = ScannerImageResetNameUtils.isIdCardNext()
                                                            "${
                                                                it.parentFile?.absolutePath
                                                                    ?: FilePathUtils.getExternalFilesDirPath()
                                                            }${File.separator}$src${
                                                                if (!it.name.substringAfterLast(
                                                                        '.'
                                                                    )
                                                                        .isNullOrBlank()
                                                                ) ".${
                                                                    it.name.substringAfterLast(
                                                                        '.'
                                                                    )
                                                                }" else ""
                                                            }"
                                                        }
                                                    val addFileName =
                                                        File(sourceList[index].originImgPath!!)
                                                            .let {
                                                                "${it.parentFile?.absolutePath}${File.separator}${
                                                                    ScannerImageResetNameUtils.isIdCardNext()
                                                                }${
                                                                    if (!it.name.substringAfterLast('.')
                                                                            .isNullOrBlank()
                                                                    ) ".${
                                                                        it.name.substringAfterLast(
                                                                            '.'
                                                                        )
                                                                    }" else ""
                                                                }"
                                                            }
                                                    // Removing the target from the current path leaves
                                                    // blank text when the path already equals the
                                                    // target, and such paths, or ones containing "_Old",
                                                    // are left unchanged.
                                                    val s =
                                                        sourceList[index].imgPath.replace(fileName, "")
                                                    if (s.isNullOrBlank() || s.contains("_Old")) {
                                                    } else sourceList[index].imgPath = fileName
                                                    val s2 = sourceList[index].originImgPath!!.replace(
                                                        addFileName, ""
                                                    )
                                                    if (s2.isNullOrBlank() || s2.contains("_Old")) {
                                                    } else sourceList[index].originImgPath = addFileName
                                                }
                                            } else {
                                                sourceList.forEachIndexed { index, cropSingleModel ->
                                                    cropSingleModel.imgPath =
                                                        ScannerUtil.getNewFilePath(
                                                            sourceList,
                                                            scannerType,
                                                            index,
                                                            oldList
                                                        )
                                                    cropSingleModel.originImgPath =
                                                        ScannerUtil.getNewOriFilePath(
                                                            this@CropPreviewActivity,
                                                            sourceList,
                                                            scannerType,
                                                            index,
                                                            oldList
                                                        )

                                                }
                                            }

                                            var hasFaceRotation = ArrayList<Int>()

                                            val certificateImages: ArrayList<String> = ArrayList()
                                            val originCertificateImages: ArrayList<String> =
                                                ArrayList()
                                            val originCertificateData: ArrayList<CompositeCoordinate?> =
                                                ArrayList()
                                            // certificateImages and the three other lists are
                                            // filled on separate conditions, so an empty
                                            // originImgPath makes them differ in length.
                                            sourceList.forEachIndexed { i, cropSingleModel ->
                                                if (!cropSingleModel.imgPath.isNullOrEmpty()) certificateImages.add(
                                                    cropSingleModel.imgPath
                                                )
                                                if (!cropSingleModel.originImgPath.isNullOrEmpty()) {
                                                    originCertificateImages.add(
                                                        cropSingleModel.originImgPath
                                                    )
                                                    // Depends on oldList staying index-aligned with
                                                    // sourceList; the coordinate from oldList is kept as
                                                    // the object passed on, and the current model's
                                                    // values are written into it.
                                                    var obj: CompositeCoordinate? =
                                                        oldList[i].compositeCoordinate
                                                    if (obj == null) {
                                                        obj = cropSingleModel.compositeCoordinate
                                                    } else {
                                                        obj.rotation = cropSingleModel.rotation
                                                        obj.angle = cropSingleModel.angle
                                                        //旋转之后 原有坐标改变  防止引用对象导致  直接赋值
                                                        if (obj.allCoordinates?.size == 4)
                                                            for (p in 0..3) {
                                                                obj.allCoordinates!![p].x =
                                                                    cropSingleModel.compositeCoordinate?.allCoordinates?.get(
                                                                        p
                                                                    )?.x ?: 0.0F
                                                                obj.allCoordinates!![p].y =
                                                                    cropSingleModel.compositeCoordinate?.allCoordinates?.get(
                                                                        p
                                                                    )?.y ?: 0.0F
                                                            }
                                                    }
                                                    originCertificateData.add(
                                                        obj
                                                    )

                                                    // An odd number of quarter turns records the marker
                                                    // 2 instead of the degree: rotation 90 or 270 gives
                                                    // 2, rotation 180 gives rotationDegree.
                                                    if (cropSingleModel.rotation / 90 % 2 != 0)
                                                        hasFaceRotation.add(
                                                            2
                                                        ) else hasFaceRotation.add(
                                                        cropSingleModel.rotationDegree
                                                    )
                                                }
                                            }

                                            // Opens the result page only for single-side ID
                                            // capture with exactly two images.
                                            if (CameraConfig.getPhotoTakeType() == CameraTakeType.ID_CARD_SIDE.ordinal &&
                                                certificateImages.size == 2 &&
                                                certificateImages.size != 0 &&
                                                originCertificateImages.size != 0
                                            ) {
                                                //去完成界面
                                                AppUtils.hxStatistics(
                                                    this@CropPreviewActivity,
                                                    StatisticsEventType.ps_idcard_style_result,
                                                    null
                                                )
                                                AppUtils.hxStatistics(
                                                    this@CropPreviewActivity,
                                                    StatisticsEventType.ps_idcard_result,
                                                    null
                                                )
                                                CameraResultActivity
                                                    .start(
                                                        this@CropPreviewActivity,
                                                        certificateImages,
                                                        originCertificateImages, emptyList<String>()
                                                        , hasFaceRotation,
                                                        originCertificateData,
                                                        CameraMode.SCAN, scannerType.ordinal
                                                    )
                                            }

                                            // Cleared after each run so the next recognition
                                            // starts with an empty record.
                                            ConcurrentModelList.clear()

                                            // With one image in single-side mode the screen closes
                                            // without opening the result page.
                                            if (!isDelete && CameraConfig.getPhotoTakeType() == CameraTakeType.ID_CARD_SIDE.ordinal &&
                                                certificateImages.size == 1
                                            ) {
                                                finish()
                                            }

                                        }

                                        // message is cast to String, so any other type throws
                                        // here.
                                        override fun onFailed(error: Int, message: Any?) {
                                            if (cancelTaskTag) {
                                                return
                                            }
                                            //显示错误提示
                                            (message as String).toast()
                                        }
                                    })
                            } else {

                                // Every model must have a compositeCoordinate, since it is read
                                // with !! below.
                                val ConcurrentModelItemList = sourceList

                                val certificateImages: ArrayList<String> = ArrayList()
                                val originCertificateImages: ArrayList<String> = ArrayList()
                                val originCertificateData: ArrayList<CompositeCoordinate> =
                                    ArrayList()
                                ConcurrentModelItemList.forEachIndexed { index, model ->
                                    certificateImages.add(model.imgPath)
                                    originCertificateImages.add(model.originImgPath ?: "")
                                    originCertificateData.add(model.compositeCoordinate!!)
                                }
                                if (originCertificateImages.size != 0 && certificateImages.size != 0) {
                                    // The rotation list cast relies on the Kotlin standard
                                    // library's map returning an ArrayList.
                                    CameraResultActivity.start(
                                        this@CropPreviewActivity,
                                        certificateImages,
                                        originCertificateImages, emptyList<String>(),
                                        sourceList.map { it.rotationDegree } as ArrayList<Int>,
                                        originCertificateData ?: arrayListOf(),
                                        CameraMode.SCAN
                                    )
                                }
                                if (isIntegration && CameraConfig.isFromYWBox()) {
                                    SnackbarUtils.show(this@CropPreviewActivity, R.string.save_success)
                                }

                            }
                            // Cleared after both branches have started their work so the next
                            // entry starts with an empty record.
                            ConcurrentModelList.clear()
                        }

                    }

                }
            }

        }


    }


    private fun doTakeAgainClick() {
        if (scannerType == ScannerType.CardVertical || scannerType == ScannerType.Passport) {
            showNormalConfirmDialog(
                title = getString(R.string.ds_tip),
                content = getString(R.string.scanner_preview_return_content_one),
                confirmCallback = {
                    //返回相机界面清空数据缓存
                    LiveEventBus.get().with("ChangeDataList").postValue(null)
                    finish()
                }
            )
        } else finish()
    }


    /**
     * A null coordinate leaves textPosition as it is.
     */
    private fun initIdCardInfo(
        viewBinding: DsActivityCropResultBinding,
        coordinate: CompositeCoordinate?
    ) {
        coordinate?.let {
            val aspectRatio = coordinate.getAspectRatio()
            //如果是身份证，且宽高比基本吻合（0.618左右，已进行过裁边），展示尺寸
            if (aspectRatio in (0.612..0.624)
                && (scannerType == ScannerType.IdCard || scannerType == ScannerType.CardVertical)
            ) {
                viewBinding.textPosition.text =
                    "${PDFUtil.ID_CARD_WIDTH.toString()} x ${PDFUtil.ID_CARD_HEIGHT.toString()} mm"
                viewBinding.textPosition.isVisible = true
            } else {
                viewBinding.textPosition.isVisible = false
            }
        }
    }


    /**
     * 初始化预览列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initViewPager() {
        // Only the first call sets up the pager and its listeners; later calls only replace the
        // items.
        if (viewBinding.vpCrop.adapter == null) {
            viewBinding.vpCrop.adapter = adapter
            viewBinding.textPosition.isVisible = false
            adapter.items = sourceList
            if (sourceList.size > 1) {
                viewBinding.llPageController.visibility = VISIBLE
            } else {
                viewBinding.llPageController.visibility = INVISIBLE
            }
            // sourceList[0] is read below, so at least one image is required; an empty list throws
            // and initView only logs it.
            if (isIdCardOrBankCard()) {
                initIdCardInfo(viewBinding, sourceList[0].compositeCoordinate)
                adapter.newCoor = sourceList[0].compositeCoordinate
                // Posted to the main looper so OCR registration runs after the current
                // initialization has returned.
                Handler(Looper.getMainLooper()).post {
                    registerOcrCallBack()
                }

            } else refreshPagesTextView(0)
            viewBinding.bottomFunLayer.changeCoorAndReset(
                width = sourceList[0].coordinate?.x?.toInt() ?: 0,
                height = sourceList[0].coordinate?.y?.toInt() ?: 0,
            )
            adapter.reset {
                viewBinding.bottomFunLayer.tlAllCrop(
                    width = it.x.toInt(),
                    height = it.y.toInt(),
                )
            }
            viewBinding.bottomFunLayer.init(
                scannerType,
                intent.getIntExtra(FROM_CLASSIFY, -1),
                filterAllSelected
            )
            // bindPosition and the crop frame follow the selected page; a page without a
            // coordinate resets the frame to 0 x 0.
            viewBinding.vpCrop.doOnPageSelected {
                adapter.bindPosition = it
                viewBinding.bottomFunLayer.changeCoorAndReset(
                    width = sourceList[it].coordinate?.x?.toInt() ?: 0,
                    height = sourceList[it].coordinate?.y?.toInt() ?: 0,
                )
                refreshViewPageBtn(it)

            }
        } else {
            adapter.items = sourceList
        }
    }

    /**
     * Does nothing when there are no images or no per-type list, and only runs recognition when
     * exactly one image of this type is recorded.
     */
    private fun registerOcrCallBack() {
        lifecycleScope.launch {
            val imgPaths = sourceList.map { it.imgPath }
            if (imgPaths.isEmpty()) {
                return@launch
            }

            //根据证件类型获取对应的图片列表
            val imageByType: MutableList<String> =
                ScannerPreviewActivity.getImageByType(
                    scannerType
                ) ?: return@launch


            //身份证只有一个面
            if (imageByType.isNotEmpty() && imageByType.size == 1) {

                // After a quality warning from a previous result, recognition is not started
                // again.
                if (bizWarn) {
                    return@launch
                }

                val oldOcr =
                    ScannerPreviewActivity.getOcrTypeByType(scannerType)
                launch {
                    showLoadDialog(
                        title = getString(R.string.id_card_load_text),
                        cancelable = false
                    )
                    //识别
                    if (scannerType == ScannerType.IdCard) {
                        RemoteOCR.certificateDetection(
                            imageByType[0], ConcurrentModelList, object :
                                OcrInterface {
                                override fun onComplete(map: MutableList<MutableMap<String, *>>?) {
                                    if (cancelTaskTag) {
                                        return
                                    }
                                    //识别成功 关闭识别弹框
                                    release()
                                    // ClassType is read from the first result only; BizWarn counts
                                    // only when QualityInfo maps it to true.
                                    checkClass =
                                        map?.getOrElse(0) { null }
                                            ?.get("ClassType") as String?
                                    bizWarn =
                                        (map?.getOrElse(0) {
                                            null
                                        }
                                            ?.get("QualityInfo") as Map<*, *>?)?.get(
                                            "BizWarn"
                                        ) == true
                                    // A back side is turned by a further 90 degrees on top of its
                                    // angle: angle 0 gives radian π/2, about 1.5708.
                                    if ("Negative" == checkClass) {
                                        sourceList[0].imgPath = imageByType[0]
                                        if (sourceList[0].compositeCoordinate != null) {
                                            sourceList[0].compositeCoordinate?.radian =
                                                Math.toRadians(
                                                    90.toDouble()
                                                        .plus((sourceList[0].compositeCoordinate!!.angle)).toDouble()
                                                ).toFloat()

                                            sourceList[0].compositeCoordinate?.turnCoordinate()
                                            // Rotation is requested after a 100 ms delay, once the
                                            // coordinate has been turned.
                                            lifecycleScope.launch {
                                                delay(100)
                                                RemoteOCR.certificateRotate(sourceList[0])
                                            }
                                        }

                                        viewBinding.vpCrop.setCurrentItem(0, false)
                                    } else if (imageByType.size == 1) {
                                        refreshPagesTextView(viewBinding.vpCrop.currentItem)
                                    }

                                    val cardType: Int =
                                        if (scannerType == ScannerType.CardVertical) {
                                            CameraTakeType.ID_CARD_SIDE.ordinal
                                        } else {
                                            CameraTakeType.BANK_CARD_SIDE.ordinal
                                        }
                                    // Each result adds a [path, class type] pair; the list size
                                    // after adding decides whether it fills side 0 or side 1.
                                    ConcurrentModelList.add(listOf(imageByType[0], checkClass))

                                    if (ConcurrentModelList.size == 1) {
                                        val take =
                                            if ((scannerType == ScannerType.IdCard) && (CameraConfig.getPhotoTakeType() == CameraTakeType.ID_CARD_DOUBLE.ordinal)
                                                && scannerType.ordinal == oldOcr
                                            ) ConcurrentModelList[0][1]
                                            else ConcurrentModelList[0][0]
                                        adapter.checkClass[0] = take as String
                                        adapter.items = sourceList
                                        //完成后 直接去完成界面
                                        if (CameraConfig.getPhotoTakeType() == cardType) {
                                            //去完成界面
                                            CameraResultActivity
                                                .start(
                                                    this@CropPreviewActivity,
                                                    ArrayList<String>(imageByType)
                                                    ,
                                                    ArrayList(sourceList.map { it.originImgPath ?: "" }),
                                                    emptyList(),
                                                    sourceList.map { it.rotationDegree } as ArrayList<Int>,
                                                    CertSizeHelper.certSizeList as ArrayList<CompositeCoordinate?>,
                                                    CameraMode.SCAN, scannerType.ordinal
                                                )

                                            // The preview closes once the result page is started,
                                            // and return skips the rest of the callback.
                                            finish()


                                            return
                                        }
                                    } else if (ConcurrentModelList.size == 2) {
                                        val take =
                                            if (CameraConfig.getPhotoTakeType() == CameraTakeType.ID_CARD_DOUBLE.ordinal
                                                && scannerType.ordinal == oldOcr

                                            ) ConcurrentModelList[1][1]
                                            else ConcurrentModelList[1][0]
                                        adapter.checkClass[1] = take as String
                                        adapter.items = sourceList
                                        //完成后 直接去完成界面
                                        if (CameraConfig.getPhotoTakeType() == cardType) {
                                            //证件信息去完成界面
                                            release()
                                            CameraResultActivity
                                                .start(
                                                    this@CropPreviewActivity,
                                                    ArrayList<String>(imageByType)
                                                    ,
                                                    ArrayList(sourceList.map { it.originImgPath ?: "" }),
                                                    emptyList<String>(),
                                                    sourceList.map { it.rotationDegree } as ArrayList<Int>,
                                                    CertSizeHelper.certSizeList as ArrayList<CompositeCoordinate?>,
                                                    CameraMode.SCAN, scannerType.ordinal
                                                )
                                            finish()
                                        }
                                        // Returns whether or not the result page was opened.
                                        return
                                    }


                                }

                                // The loading dialog is released before the tip; for double-sided
                                // ID capture, confirming reopens the camera in single-side mode
                                // with counters reset.
                                override fun onFailed(error: Int, message: Any?) {
                                    if (cancelTaskTag) {
                                        return
                                    }
                                    release()
                                    certTipDialog(message) {
                                        if (scannerType == ScannerType.IdCard && CameraConfig.getPhotoTakeType() == CameraTakeType.ID_CARD_DOUBLE.ordinal) {
                                            RouterUtil.navigateToCamera(
                                                this@CropPreviewActivity,
                                                CameraTakeType.ID_CARD_SIDE.ordinal,
                                                resetTimes = true,
                                                isFirstTime = true
                                            )
                                        } else finish()

                                    }
                                }
                            })
                    } else {
                        RemoteOCR.localOCR(sourceList, object : OcrInterface {

                            override fun onComplete(result: MutableList<MutableMap<String, *>>?) {
                                if (cancelTaskTag) {
                                    return
                                }
                                // Results are matched in reverse: with 2 images and 2 results,
                                // image 0 gets result[1] and image 1 gets result[0]; a missing
                                // result leaves that image without an entry.
                                for (index in imageByType.indices) {
                                    result?.getOrElse(result.size - 1 - index) { null }?.let {
                                        adapter.orcResultMap[imageByType[index]] = it
                                    }
                                }
                                adapter.items = sourceList
                                release()
                            }

                            override fun onFailed(error: Int, message: Any?) {
                                if (cancelTaskTag) {
                                    return
                                }
                                //显示错误提示
                                (message as String).toast()
                                release()
                            }
                        })
                    }

                }
            }
        }
    }

    /**
     * 刷新页面的文本框
     */
    private fun refreshPagesTextView(position: Int) =
        viewBinding.run {
            // Card types show the side label for the page, others a 1-based number: page 0 of 3
            // shows "1" and "/3".
            if (sourceList.isNotEmpty()) {
                if (isIdCardOrBankCard()) {
                    //正面还是反面
                    textIndex.text = adapter.checkClass.getOrElse(position) {
                        ""
                    }
                } else textIndex.text =
                    "${position + 1}"
                // For IdCard textCount is left as it is.
                if (this@CropPreviewActivity.scannerType != ScannerType.IdCard)
                    textCount.text = "/${sourceList.size}"
            } else {
                textIndex.text = ""
                textCount.text = ""
            }
        }

    /**
     * 切换页面后刷新页码
     */
    private fun refreshViewPageBtn(position: Int) {
        refreshPagesTextView(position)
    }

    /**
     * In one-side mode all pages are wrapped into one CertModel page; the list is copied, the
     * models are shared.
     */
    private fun getItemData(): MutableList<Any> {
        return if (oneSide) {
            mutableListOf<Any>(CertModel(sourceList.toMutableList<Any>(), scannerType = scannerType.ordinal)).apply {
                if (!hasTwoSide) {
                    viewBinding.textIndex.text = ""
                    viewBinding.textIndex.visibility = INVISIBLE
                }
            }
        } else {
            sourceList.toMutableList()
        }
    }

    /**
     * 开启滤镜界面
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun doFilterVisibleClick(isClick: Boolean = false) {
        viewBinding.run {
            adapter.selectClick(vpCrop.currentItem, isClick)
            if (cvFilter.visibility == GONE) {
                //获取当前页面的滤镜编码
                val curFilterIndex = adapter.getFilterIndex(vpCrop.currentItem, isClick)
                curFilterType.value = FilterConstants.getFilterTypeByIndex(curFilterIndex)
                cvFilter.visibility = VISIBLE
            } else cvFilter.visibility = GONE
            changePageLayout(cvFilter.visibility == VISIBLE)

        }
    }

    /**
     * 控制编辑模式的各种控件显示/隐藏
     */
    private fun changePageLayout(isFilterEdit: Boolean) {
        viewBinding.btnMosaic.setImageLevelVisible(!isFilterEdit)
        viewBinding.btnFilter.setImageLevelVisible(!isFilterEdit)
    }

    /**
     * 是否是身份证或银行卡
     */
    private fun isIdCardOrBankCard(): Boolean {
        return scannerType == ScannerType.IdCard || scannerType == ScannerType.BankCard
    }

    /**
     * true switches to the mosaic editing controls, false restores mosaic and filter buttons.
     */
    private fun changeMosaicControl(b: Boolean) {
        viewBinding.run {
            btnMosaic.visibility = if (b) View.GONE else View.VISIBLE
            btnStartMosaic.visibility = if (b) View.VISIBLE else View.GONE
            btnFilter.visibility = if (b) View.GONE else View.VISIBLE
            btnExit.visibility = if (b) View.VISIBLE else View.GONE
        }
    }


}
